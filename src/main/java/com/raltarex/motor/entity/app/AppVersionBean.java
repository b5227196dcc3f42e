/*
 * Holds one app-version record as a plain serializable bean: a numeric code, a version string, a
 * list of description lines, a download URL and a must-upgrade flag. Each field is read and
 * written only through its getter and setter, with no checks, defaults or derived values.
 */
package com.raltarex.motor.entity.app;

import java.io.Serializable;
import java.util.List;

public class AppVersionBean implements Serializable {
    /**
     * Stays 0 until setCode is called.
     */
    private int code;
    private List<String> description;
    private String downloadUrl;
    private boolean mustUpgrade;   //服务器端告诉是否是必须升级，false 不升级 true 必须升级
    private String version;

    public int getCode() {
        return this.code;
    }

    /**
     * Returns the stored list reference itself, or null if it was never set.
     */
    public List<String> getDescription() {
        return this.description;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public String getVersion() {
        return this.version;
    }

    public boolean isMustUpgrade() {
        return this.mustUpgrade;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDescription(List<String> description) {
        this.description = description;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setMustUpgrade(boolean mustUpgrade) {
        this.mustUpgrade = mustUpgrade;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
