/*
 * Wraps a single upgradeTaskVehicleId, set through the one-argument constructor or the setter, and
 * left null by the no-argument constructor.
 */
package com.raltarex.motor.motorcycle.entity;

import java.io.Serializable;

public class OtaUpgradeVehicleBean implements Serializable {
    private String upgradeTaskVehicleId;

    public OtaUpgradeVehicleBean() {
    }

    public OtaUpgradeVehicleBean(String upgradeTaskVehicleId) {
        this.upgradeTaskVehicleId = upgradeTaskVehicleId;
    }

    public String getUpgradeTaskVehicleId() {
        return this.upgradeTaskVehicleId;
    }

    public void setUpgradeTaskVehicleId(String upgradeTaskVehicleId) {
        this.upgradeTaskVehicleId = upgradeTaskVehicleId;
    }
}
