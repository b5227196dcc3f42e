/*
 * Carries one search hit as plain strings and presents it through IPosData, so a list of hits can
 * be shown wherever IPosData is expected.
 */
package com.raltarex.motor.entity.map;

import java.io.Serializable;

/**
 * A place found by a map search: its name, address and position.
 */
public class RaltarexGeoBean implements IPosData, Serializable {
    private String name;
    private String address;
    /**
     * Latitude and longitude are text and stay null until set, so a reader must check them before
     * parsing them as numbers.
     */
    private String latitude;
    private String longitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * The title IPosData asks for is the name field; the bean keeps no separate title.
     */
    @Override
    public String getAddressTitle() {
        return name;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
