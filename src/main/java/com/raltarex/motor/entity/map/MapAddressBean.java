/*
 * Pairs a building string with an address string in a serializable bean. It is filled either
 * through the two-argument constructor or through the no-argument constructor followed by the
 * setters.
 */
package com.raltarex.motor.entity.map;

import java.io.Serializable;

public class MapAddressBean implements Serializable {

    private String buildingStr;
    private String addressStr;

    public MapAddressBean(String buildingStr, String addressStr){
        this.buildingStr = buildingStr;
        this.addressStr = addressStr;
    }

    public String getAddressStr() {
        return addressStr;
    }

    public String getBuildingStr() {
        return buildingStr;
    }

    public void setAddressStr(String addressStr) {
        this.addressStr = addressStr;
    }

    public void setBuildingStr(String buildingStr) {
        this.buildingStr = buildingStr;
    }

    /**
     * Leaves both strings null, so the setters must fill them.
     */
    public MapAddressBean() {

    }
}
