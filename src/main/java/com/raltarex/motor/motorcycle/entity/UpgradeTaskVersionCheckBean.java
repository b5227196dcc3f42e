/*
 * Holds an upgrade check result as plain fields: a canUpgrade flag, a message, a task version, a
 * vehicle version and the vehicle id. No checking or comparison happens here.
 */
package com.raltarex.motor.motorcycle.entity;

import java.io.Serializable;

public class UpgradeTaskVersionCheckBean implements Serializable {

    /**
     * This is a primitive boolean, so it reads false until it is set. Its getter uses the is
     * prefix (isCanUpgrade), which JavaBeans introspection maps to the property canUpgrade.
     */
    private boolean canUpgrade;
    private String message;
    /**
     * Both versions are kept as strings, and this class never compares them.
     */
    private String taskVersion;
    private String vehicleVersion;
    private String vid;

    public String getMessage() {
        return message;
    }

    public String getTaskVersion() {
        return taskVersion;
    }

    public String getVehicleVersion() {
        return vehicleVersion;
    }

    public String getVid() {
        return vid;
    }

    public boolean isCanUpgrade() {
        return canUpgrade;
    }

    public void setCanUpgrade(boolean canUpgrade) {
        this.canUpgrade = canUpgrade;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTaskVersion(String taskVersion) {
        this.taskVersion = taskVersion;
    }

    public void setVehicleVersion(String vehicleVersion) {
        this.vehicleVersion = vehicleVersion;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
