/*
 * Immutable coordinate pair fixed at construction; with no setters, a different point always needs
 * a new instance.
 */
package com.raltarex.motor.entity.map;

import java.io.Serializable;

/**
 * A point on the map (a fence's centre).
 */
public class PointLocationBean implements Serializable {
    private double lat;
    private double lng;

    public PointLocationBean(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
