/*
 * Holds one upgrade's details: id, status text, vehicleVersion, content, upgradeDetails, and two
 * int progress values, downloadProgress and progress. Every field is set and read directly with no
 * checks.
 */
package com.raltarex.motor.motorcycle.entity;

import java.io.Serializable;

public class OtaUpgradeDetailBean implements Serializable {
    private String content;
    /**
     * downloadProgress and progress are separate ints with no range check here, and both read 0
     * until set.
     */
    private int downloadProgress;
    private String id;
    private int progress;
    /**
     * status is free text, and nothing here limits it to a fixed set of values.
     */
    private String status;
    private String upgradeDetails;
    private String vehicleVersion;

    public OtaUpgradeDetailBean() {
    }

    public String getContent() {
        return this.content;
    }

    public int getDownloadProgress() {
        return this.downloadProgress;
    }

    public String getId() {
        return this.id;
    }

    public int getProgress() {
        return this.progress;
    }

    public String getStatus() {
        return this.status;
    }

    public String getUpgradeDetails() {
        return this.upgradeDetails;
    }

    public String getVehicleVersion() {
        return this.vehicleVersion;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpgradeDetails(String upgradeDetails) {
        this.upgradeDetails = upgradeDetails;
    }

    public void setVehicleVersion(String vehicleVersion) {
        this.vehicleVersion = vehicleVersion;
    }
}
