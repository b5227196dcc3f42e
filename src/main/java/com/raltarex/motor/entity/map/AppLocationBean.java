/*
 * Mutable holder of one coordinate pair as doubles; both start at 0.0, so an unset bean reads as
 * the point 0,0 rather than as missing.
 */
package com.raltarex.motor.entity.map;

import java.io.Serializable;

/**
 * A latitude and longitude, as a track point.
 */
public class AppLocationBean implements Serializable {
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
