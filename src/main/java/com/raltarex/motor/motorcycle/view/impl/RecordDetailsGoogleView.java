/*
 * Draws a recorded ride on a Google map. showRoute keeps the point list in the public records
 * field, clears the map, and places start and end icons through addMarker. It then draws one
 * polyline through all points and fits the camera to them. Points are used as given, with no
 * coordinate conversion. If showRoute runs while googleMap is null, it only stores the list, and
 * onMapReady replays it once the map is ready.
 */
package com.raltarex.motor.motorcycle.view.impl;

import model.GpsPoint;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.raltarex.motor.base.view.BaseGoogleMapView;
import com.raltarex.motor.motorcycle.view.RecordDetailsView;

import java.util.ArrayList;
import java.util.List;

import res.ColorRes;
import res.DimenRes;
import res.DrawableRes;

import util.ResourceUtils;

public class RecordDetailsGoogleView extends BaseGoogleMapView implements RecordDetailsView {
    @Override
    public boolean isIndoorEnabled() {
        return false;
    }

    @Override
    public void showRoute(List<GpsPoint> records) {
        if (records == null || records.isEmpty() || records.size() < 2) return;
        // Stored before the googleMap check so an early call is not lost; onMapReady reads this
        // field later.
        this.records = records;
        if (googleMap == null) return ;
        // Clearing first removes markers and lines from any earlier call, so a replay from
        // onMapReady or a second showRoute leaves only one route.
        googleMap.clear();
        List<LatLng> latLngs = new ArrayList<>();
        for (int i = 0; i < records.size(); i++) {
            // With four points, index 0 gets the start icon, index 3 the end icon, and 1 and 2
            // only join the polyline.
            if (i == 0) {
                addMarker(records.get(i).getLatitude(), records.get(i).getLongitude(), DrawableRes.ic_icon_map_line_start);
            } else if (i == records.size() - 1) {
                addMarker(records.get(i).getLatitude(), records.get(i).getLongitude(), DrawableRes.ic_icon_map_line_end);
            }
            latLngs.add(new LatLng(records.get(i).getLatitude(), records.get(i).getLongitude()));
        }
        googleMap.addPolyline(new PolylineOptions().addAll(latLngs).width(ResourceUtils.getDimensionPixelSize(DimenRes.dp_4)).color(ResourceUtils.getColor(ColorRes.clr_19BE33)));
        // The camera fits every point of the route with 24dp padding.
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        // Every polyline vertex goes into the bounds. With at least two points the builder is
        // never empty, which build requires.
        for (LatLng latLng : latLngs) {
            boundsBuilder.include(latLng);
        }
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), ResourceUtils.getDimensionPixelSize(DimenRes.dp_24));
        googleMap.moveCamera(cameraUpdate);
    }

    public void addMarker(double lat, double lng, int drawableId) {
        if (googleMap == null) return;
        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(lat, lng));
        options.title("").snippet("");
        options.draggable(false);
        options.icon(BitmapDescriptorFactory.fromResource(drawableId));
        // Centres the icon on the coordinate so the badge sits on the line's end.
        options.anchor(0.5f, 0.5f);
        googleMap.addMarker(options);
    }

    /**
     * Last list passed to showRoute, including one that could not be drawn yet; null until the
     * first such call.
     */
    public List<GpsPoint> records;
    // Draws a route that was set before the map became ready.
    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        // The base class handling runs before the replay, and showRoute draws only once googleMap
        // is non-null.
        super.onMapReady(googleMap);
        if (records != null) {
            showRoute(records);
        }
    }
}
