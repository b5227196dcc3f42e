/*
 * Does no set-up of its own: initMap only logs whether the platform geocoder exists, and nothing
 * it does affects later calls.
 */
package com.raltarex.motor.lib.map.gmap;

import android.location.Geocoder;

import com.blankj.utilcode.util.LogUtils;

/**
 * Google 地图初始化: the map init of the release (Google channel) build. Location and geocoding
 * there run on Android's own LocationManager and Geocoder, which need neither a key nor a privacy
 * call, so initMap only checks that the platform has a geocoding backend.
 */
public class GoogleMapInit {

    /**
     * Called by ChannelUtils through reflection with a null target, so it must stay static. The
     * key would be for the Maps SDK, which this build does not contain; it is not used. Failures
     * are only logged.
     */
    public static void initMap(String googleMapKey) {
        // Geocoder.isPresent is a static check of the platform; no Geocoder instance is created
        // here, and a false result does not stop later lookups from being attempted.
        try {
            // Without a backend every Geocoder lookup comes back empty, so the address search
            // shows no results.
            if (Geocoder.isPresent()) {
                LogUtils.i("GoogleMapInit.initMap() called successfully - Geocoder present");
            } else {
                LogUtils.e("GoogleMapInit.initMap(): no Geocoder backend on this device, address search will find nothing");
            }
        } catch (Exception e) {
            LogUtils.e("GoogleMapInit.initMap() failed: " + e.toString());
        }
    }
}
