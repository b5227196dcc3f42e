/*
 * Serializable track for a vid that holds locations as a list of strings; their format is not
 * parsed or checked here.
 */
package com.raltarex.motor.motorcycle.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述： 行程轨迹
 *
 */
public class DrivingTrackBean implements Serializable {
    private List<String> locations;
    private String vid;

    public List<String> getLocations() {
        return locations;
    }

    public String getVid() {
        return vid;
    }

    public void setLocations(List<String> locations) {
        this.locations = locations;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
