/*
 * Immutable holder of one vehicle id, set once in the constructor and read through getVid.
 */
package com.raltarex.motor.motorcycle.entity;

import java.io.Serializable;

/**
 * The vehicle a control command is for; sent as the request's "identifier".
 */
public class ControlIdentifierBean implements Serializable {
    private final String vid;

    public ControlIdentifierBean(String vid) {
        this.vid = vid;
    }

    public String getVid() {
        return vid;
    }
}
