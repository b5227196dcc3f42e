/*
 * Holds one language entry as read-only values; with no setters or constructor, its fields stay
 * null and version 0 unless something sets them reflectively, such as deserialization.
 */
package com.raltarex.motor.entity.app;

import java.io.Serializable;

/**
 * A language the server offers: its code, its own name, and the version and address of its
 * language pack.
 */
public class LanguageBean implements Serializable {
    private String lang;
    private String name;
    private String url;
    private int version;

    public String getLang() {
        return lang;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getVersion() {
        return version;
    }
}
