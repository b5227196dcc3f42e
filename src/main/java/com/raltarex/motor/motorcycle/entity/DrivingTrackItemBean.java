/*
 * Holds one track point with all four parts kept as unparsed strings. The no-argument constructor
 * leaves every field null.
 */
package com.raltarex.motor.motorcycle.entity;

/**
 * One point of a trip's track, as the server sends it: "time,latitude,longitude,speed".
 */
public class DrivingTrackItemBean {
    private String time;
    private String latitude;
    private String longitude;
    private String speed;

    public DrivingTrackItemBean() {
    }

    /**
     * Arguments follow the order time, latitude, longitude, speed; swapping them is not detected.
     */
    public DrivingTrackItemBean(String time, String latitude, String longitude, String speed) {
        this.time = time;
        this.latitude = latitude;
        this.longitude = longitude;
        this.speed = speed;
    }

    public String getTime() {
        return time;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getSpeed() {
        return speed;
    }
}
