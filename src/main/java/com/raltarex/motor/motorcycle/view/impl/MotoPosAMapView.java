/*
 * Shows the vehicle's live position on an AMap map. updatePosition converts the incoming
 * coordinates, passes them to the base onLocationSelected, and moves a single vehicle marker,
 * creating it on first use. A location button requests the device location and sends it through
 * the same base hooks. The info window of the base location marker is turned off.
 */
package com.raltarex.motor.motorcycle.view.impl;

import android.location.Location;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.raltarex.motor.base.view.BaseAMapView;
import com.raltarex.motor.motorcycle.view.MotoPositionView;

import listener.OnLocationResultListener;

import location.LocationHelper;

import res.Drawables;

import utils.CoordinateUtils;

/**
 * 高德地图，显示车当前位置
 */
public class MotoPosAMapView extends BaseAMapView implements MotoPositionView {
    public LatLng position;
    public Marker marker;

    @Override
    public boolean isCameraLocked() {
        return false;
    }

    /**
     * 实时更新车位置
     */
    @Override
    public void updatePosition(double lat, double lng) {
        if (mMapView == null) {
            return;
        }
        // Coordinates pass through CoordinateUtils.convert. If the result is not exactly two
        // values, latitude and longitude, the update is dropped.
        double[] ret = CoordinateUtils.convert(lat, lng);
        if (ret.length != 2) {
            return;
        }
        position = new LatLng(ret[0], ret[1]);
        onLocationSelected(position.latitude, position.longitude);

        // The marker is created once, and later updates only move it.
        if (null != marker) {
            marker.setPosition(position);
            return;
        }
        MarkerOptions options = new MarkerOptions();
        options.position(position);
        options.title("").snippet("");
        options.draggable(false);
        options.icon(BitmapDescriptorFactory
                .fromResource(Drawables.img_moto_location_point));
        // A flat marker with a centered anchor, so the middle of the icon sits on the position.
        options.setFlat(true);

        options.anchor(0.5f, 0.5f);
        marker = mMapView.getMap().addMarker(options);
        // Disables the info window for the vehicle marker, whose title and snippet are empty.
        marker.setInfoWindowEnable(false);
    }

    /**
     * 定位
     */
    @Override
    public void showLocation(Double latitude, Double longitude,
                                    Integer zoom) {
        super.showLocation(latitude, longitude, zoom);
        if (locationMarker != null) {
            locationMarker.setInfoWindowEnable(false);
        }
    }

    /**
     * 点击定位
     */
    @Override
    public void onClickLocation() {
        LocationHelper.getInstance().requestLocation(
                new OnLocationResultListener() {
                    @Override
                    public void onLocationResult(Location loc) {
                        // Stores the fix in the shared currentLocation before moving the location
                        // marker.
                        currentLocation = loc;
                        updateLocationMarker(currentLocation.getLatitude(), currentLocation.getLongitude());
                        onLocationSelected(currentLocation.getLatitude(), currentLocation.getLongitude());
                    }
                },
                getActivity(), false);
    }

    @Override
    public void onComplete() {
        super.onComplete();
        if (mMapView != null) {
            mMapView.getMap().moveCamera(CameraUpdateFactory.zoomTo(12));
        }
    }
}
