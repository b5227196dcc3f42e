/*
 * Carries a title and an upgradeTaskVehicleId as plain Strings with getters and setters. Both stay
 * null until set.
 */
package com.raltarex.motor.motorcycle.entity;

import java.io.Serializable;

public class OtaLatestUpgradeBean implements Serializable {
    private String title;
    /**
     * The same upgradeTaskVehicleId field also appears in OtaScheduleUpgradeBean and
     * OtaUpgradeVehicleBean.
     */
    private String upgradeTaskVehicleId;

    public OtaLatestUpgradeBean() {
    }

    public String getTitle() {
        return this.title;
    }

    public String getUpgradeTaskVehicleId() {
        return this.upgradeTaskVehicleId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpgradeTaskVehicleId(String upgradeTaskVehicleId) {
        this.upgradeTaskVehicleId = upgradeTaskVehicleId;
    }
}
