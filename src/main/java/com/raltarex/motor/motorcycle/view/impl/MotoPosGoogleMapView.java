/*
 * Shows the vehicle's live position on a Google map by moving one vehicle marker, created on first
 * use. Positions that arrive before the map is ready are remembered and replayed from onMapReady.
 * Coordinates are used as given. A location button sends the device location through the base
 * marker and onLocationSelected.
 */
package com.raltarex.motor.motorcycle.view.impl;

import android.location.Location;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.raltarex.motor.base.view.BaseGoogleMapView;
import com.raltarex.motor.motorcycle.view.MotoPositionView;

import listener.OnLocationResultListener;

import location.LocationHelper;

import res.Drawables;

/**
 * 谷歌地图，显示车当前位置
 */
public class MotoPosGoogleMapView extends BaseGoogleMapView implements MotoPositionView {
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
        // Saved before the map check, so an update that arrives while googleMap is null is not
        // lost.
        position = new LatLng(lat, lng);
        if(null == googleMap) {
            return;
        }
        onLocationSelected(position.latitude, position.longitude);
        // Created once; later updates only move it.
        if (null != marker) {
            marker.setPosition(position);
            return;
        }
        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(lat, lng));
        options.title("").snippet("");
        options.draggable(false);
        options.icon(BitmapDescriptorFactory
                .fromResource(Drawables.img_moto_location_point));
        // Centers the icon on the position.
        options.anchor(0.5f, 0.5f);
        marker = googleMap.addMarker(options);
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
                        // Keeps the fix in the shared currentLocation before the marker and the
                        // selection are updated.
                        currentLocation = loc;
                        updateLocationMarker(currentLocation.getLatitude(), currentLocation.getLongitude());
                        onLocationSelected(currentLocation.getLatitude(), currentLocation.getLongitude());
                    }
                },
                getActivity(), true);
    }

    @Override
    public void onComplete() {
        super.onComplete();
        if (googleMap != null) {
            googleMap.moveCamera(CameraUpdateFactory.zoomTo(12));
        }
    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        super.onMapReady(googleMap);
        // 刷新一下车当前位置
        if(null != position) {
            // Replays the last position received before the map was ready. This creates the
            // vehicle marker, because the earlier call returned early.
            updatePosition(position.latitude, position.longitude);
        }
    }
}
