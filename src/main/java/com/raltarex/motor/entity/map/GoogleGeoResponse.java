/*
 * Wraps one page of place results: a list of GoogleGeoBean entries plus a token string. Both are
 * null until set, and the class has no paging logic of its own.
 */
package com.raltarex.motor.entity.map;

import java.io.Serializable;
import java.util.List;

public class GoogleGeoResponse implements Serializable {
    private String nextPageToken;
    private List<GoogleGeoBean> places;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public List<GoogleGeoBean> getPlaces() {
        return places;
    }

    public void setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
    }

    public void setPlaces(List<GoogleGeoBean> places) {
        this.places = places;
    }
}
