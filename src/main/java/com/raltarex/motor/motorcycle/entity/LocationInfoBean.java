/*
 * Serializable location that holds latitude and longitude as strings, with a unit string, a status
 * flag and a display name for each axis. Values pass through setters and getters unchanged, with
 * no numeric parsing or range check.
 */
package com.raltarex.motor.motorcycle.entity;

import java.io.Serializable;

/**
 * 功能描述： 定位信息
 *
 */
public class LocationInfoBean implements Serializable {
    /**
     * Coordinates stay strings, so a caller that needs numbers must parse them and handle null or
     * malformed text itself.
     */
    private String latitude;
    private String longitude;
    private String unit;
    private boolean status;
    private String longitudeName; //经度名称
    private String latitudeName; //纬度名称

    public String getLatitude() {
        return latitude;
    }

    public String getLatitudeName() {
        return latitudeName;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLongitudeName() {
        return longitudeName;
    }

    public String getUnit() {
        return unit;
    }

    public boolean isStatus() {
        return status;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLatitudeName(String latitudeName) {
        this.latitudeName = latitudeName;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLongitudeName(String longitudeName) {
        this.longitudeName = longitudeName;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
