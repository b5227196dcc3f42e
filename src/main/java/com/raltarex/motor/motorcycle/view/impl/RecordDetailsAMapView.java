/*
 * Draws a recorded ride on an AMap map view. showRoute converts each point to the map's coordinate
 * system and places start and end icons through addMarker2. It then draws the whole track as one
 * polyline and moves the camera to fit it. The conversion writes back into the caller's GpsPoint
 * objects, so the list holds converted coordinates after the call. Nothing is drawn or converted
 * while mMapView is null.
 */
package com.raltarex.motor.motorcycle.view.impl;

import model.GpsPoint;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.raltarex.motor.base.view.BaseAMapView;
import com.raltarex.motor.motorcycle.view.RecordDetailsView;

import java.util.ArrayList;
import java.util.List;

import res.ColorRes;
import res.DimenRes;
import res.DrawableRes;

import util.CoordinateUtils;
import util.ResourceUtils;

public class RecordDetailsAMapView extends BaseAMapView implements RecordDetailsView {
    @Override
    public boolean isIndoorEnabled() {
        return false;
    }

    // Converts the point in place to the coordinate system shown on the map.
    public static void convertCoordinates(GpsPoint r) {
        double[] gpsGoogle = CoordinateUtils.toMapCoordinates(r.getLatitude(), r.getLongitude());
        r.setLatitude(gpsGoogle[0]);
        r.setLongitude(gpsGoogle[1]);
    }

    @Override
    public void showRoute(List<GpsPoint> records) {
        // A route needs at least two points; with fewer, or before mMapView exists, the call
        // returns without touching the points.
        if (records == null || records.isEmpty() || records.size() < 2 || mMapView == null) return;
        // Conversion runs before any LatLng is built, so the markers, polyline and bounds all use
        // the converted values.
        records.forEach(RecordDetailsAMapView::convertCoordinates);
        List<LatLng> latLngs = new ArrayList<>();
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        for (int i = 0; i < records.size(); i++) {
            // Only the first and last index get an icon: with five points, index 0 gets the start
            // icon, index 4 the end icon, and 1 to 3 none. Because there are at least two points,
            // the two indexes never coincide.
            if (i == 0) {
                addMarker2(records.get(i).getLatitude(), records.get(i).getLongitude(), DrawableRes.ic_icon_map_line_start);
            } else if (i == records.size() - 1) {
                addMarker2(records.get(i).getLatitude(), records.get(i).getLongitude(), DrawableRes.ic_icon_map_line_end);
            }
            latLngs.add(new LatLng(records.get(i).getLatitude(), records.get(i).getLongitude()));
            // latLngs.get(i) is the point just added, since exactly one entry is added per index.
            boundsBuilder.include(latLngs.get(i));
        }
        mMapView.getMap().addPolyline(new PolylineOptions().addAll(latLngs).width(ResourceUtils.getDimensionPixelSize(DimenRes.dp_4)).color(ResourceUtils.getColor(ColorRes.clr_19BE33)));
        // Bounds include every point of the route. Padding is 24dp.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), ResourceUtils.getDimensionPixelSize(DimenRes.dp_24));
        mMapView.getMap().moveCamera(cameraUpdate);
    }

    public void addMarker2(double lat, double lng, int drawableId) {
        if (mMapView == null) return;
        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(lat, lng));
        options.title("").snippet("");
        options.draggable(false);
        options.icon(BitmapDescriptorFactory.fromResource(drawableId));
        options.setFlat(true);
        // Centring the icon on the coordinate puts the start and end badges right on the ends of
        // the line.
        options.anchor(0.5f, 0.5f);
        mMapView.getMap().addMarker(options);
    }
}
