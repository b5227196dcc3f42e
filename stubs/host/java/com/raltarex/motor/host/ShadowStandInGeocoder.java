/*
 * Host stand-in (Robolectric) for the phone's geocoding service: it knows the places the start
 * command or a test gives it (addPlace). A name search answers the places whose name or address
 * holds the text; a lookup at a point answers the places within 20 km, the nearest first.
 */
package com.raltarex.motor.host;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

@Implements(Geocoder.class)
public class ShadowStandInGeocoder {
    private static final float NEAR_METRES = 20_000;
    private static final List<Address> places = new ArrayList<>();

    public static void addPlace(String name, double latitude, double longitude, String address) {
        Address place = new Address(Locale.getDefault());
        place.setFeatureName(name);
        place.setLatitude(latitude);
        place.setLongitude(longitude);
        place.setAddressLine(0, address);
        places.add(place);
    }

    @Resetter
    public static void reset() {
        places.clear();
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // A latitude or longitude out of range is searched like any other, where Android's
        // geocoder throws IllegalArgumentException for it.
        return places.stream()
                .filter(place -> distance(place, latitude, longitude) <= NEAR_METRES)
                .sorted(Comparator.comparingDouble(place -> distance(place, latitude, longitude)))
                .limit(maxResults)
                .collect(Collectors.toList());
    }

    @Implementation
    protected void getFromLocation(double latitude, double longitude, int maxResults, Geocoder.GeocodeListener listener) {
        // The listener hears inside the call, on the caller's thread, where Android's geocoder
        // answers later from another thread.
        listener.onGeocode(getFromLocation(latitude, longitude, maxResults));
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) {
        String text = name.toLowerCase(Locale.ROOT);
        return places.stream()
                .filter(place -> place.getFeatureName().toLowerCase(Locale.ROOT).contains(text)
                        || place.getAddressLine(0).toLowerCase(Locale.ROOT).contains(text))
                .limit(maxResults)
                .collect(Collectors.toList());
    }

    @Implementation
    protected void getFromLocationName(String name, int maxResults, Geocoder.GeocodeListener listener) {
        listener.onGeocode(getFromLocationName(name, maxResults));
    }

    private static float distance(Address place, double latitude, double longitude) {
        float[] metres = new float[1];
        Location.distanceBetween(latitude, longitude, place.getLatitude(), place.getLongitude(), metres);
        return metres[0];
    }
}
