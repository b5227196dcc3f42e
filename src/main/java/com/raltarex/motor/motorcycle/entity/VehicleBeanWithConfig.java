/*
 * Extends VehicleEntity with one extra field, a list of ModelConfigBean entries.
 */
package com.raltarex.motor.motorcycle.entity;

import com.raltarex.motor.entity.vehicle.VehicleEntity;

import java.util.List;

public class VehicleBeanWithConfig extends VehicleEntity {
    /**
     * The list is null until set. The setter keeps the caller's list reference, so later changes
     * to that list show through the getter.
     */
    private List<ModelConfigBean> vehicleModelConfigList;

    public List<ModelConfigBean> getVehicleModelConfigList() {
        return vehicleModelConfigList;
    }

    public void setVehicleModelConfigList(List<ModelConfigBean> vehicleModelConfigList) {
        this.vehicleModelConfigList = vehicleModelConfigList;
    }
}
