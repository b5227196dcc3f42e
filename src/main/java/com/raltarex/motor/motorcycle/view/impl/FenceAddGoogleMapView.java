/*
 * Google Maps version of the fence editor. Panning recenters the fence on the camera target,
 * redraws a circle or a rectangle, and restarts an 800 ms address lookup through the presenter.
 * The rectangle is a single Polygon with a dashed stroke, and only moves in progress drive
 * setCenter, since there is no finish callback. Drawing waits for googleMap, and onMapReady
 * installs the camera listener.
 */
package com.raltarex.motor.motorcycle.view.impl;

import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.raltarex.motor.base.view.BaseGoogleMapView;
import com.raltarex.motor.motorcycle.view.FenceEditor;

import contract.FenceAddContract;

import geometry.GoogleFenceShapes;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import model.CoordinatePoint;

import presenter.FenceAddPresenter;

import res.Colors;

import utils.DensityUtils;
import utils.ResUtils;

/**
 * 谷歌地图，围栏添加地图
 */
public class FenceAddGoogleMapView extends BaseGoogleMapView<FenceAddPresenter> implements FenceEditor, FenceAddContract {

    /**
     * Null until setCenter or setFenceSize sets it. The draw methods skip while it is null.
     */
    public LatLng center;
    public Circle circle;
    public Polygon polygon;
    public Marker marker;
    /**
     * Written only by drawPolygon. It holds the last rectangle's corners, or null if no rectangle
     * has been drawn, and keeps them after a switch to circle mode.
     */
    public List<CoordinatePoint> fencePoints;
    public boolean circleMode = true;
    /**
     * Kilometres, so 3 gives a 3000 m circle.
     */
    public int circleRadius = 3;
    public int fenceWidth = 3;
    public int fenceHeight = 3;
    public String address;
    public final Handler handler = new Handler();

    public final Runnable reverseGeocodeTask = new Runnable() {
        @Override
        public void run() {
            if (mPresenter != null) {
                // Reads center at run time, so the lookup uses the position held 800 ms after
                // panning stops.
                mPresenter.queryAddress(center.latitude, center.longitude);
            }
        }
    };

    @Override
    public List<CoordinatePoint> getFencePoints() {
        return fencePoints;
    }

    @Override
    public boolean isCameraLocked() {
        return false;
    }

    @Override
    public void setAddress(String addr) {
        this.address = addr;
        showAddressInfo(addr);
    }

    @Override
    public void applyAddress(String addr, String fallbackAddress) {
        // An empty addr falls back to fallbackAddress. The address is stored either way, but it is
        // only shown when it is non-empty and marker is set.
        if (TextUtils.isEmpty(addr)) {
            addr = fallbackAddress;
        }
        this.address = addr;
        if (!TextUtils.isEmpty(address) && marker != null) {
            showAddressInfo(address);
        }
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public void setFenceSize(int width, int height) {
        circleMode = false;
        if (circle != null) {
            circle.remove();
            circle = null;
        }
        this.fenceWidth = width;
        this.fenceHeight = height;
        // With no center yet, falls back to the last known device location so the rectangle can
        // appear before the map is moved. If neither exists, only the size is saved.
        if(null == center) {
            if(null != currentLocation) {
                center = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            }
        }
        if (center != null) {
            drawPolygon(center, fenceWidth, fenceHeight);
        }
    }

    @Override
    public void setCircleRadius(int circleRadius) {
        // Circle mode makes later setCenter calls draw circles. The rectangle polygon is removed
        // first so the two shapes never show together.
        circleMode = true;
        this.circleRadius = circleRadius;
        if (polygon != null) {
            polygon.remove();
            polygon = null;
        }
        if (center != null) {
            drawCircle(center, this.circleRadius);
        }
    }

    @Override
    public void onLocationSelected(double lat, double lng) {
        super.onLocationSelected(lat, lng);
        setCenter(center = new LatLng(lat, lng));
    }

    /**
     * newCenter must be non-null. Cancelling and then reposting the task means a burst of camera
     * moves produces one lookup, for the center held 800 ms after the last move.
     */
    public final void setCenter(LatLng newCenter) {
        center = newCenter;
        updateLocationMarker(center.latitude, center.longitude);
        handler.removeCallbacks(reverseGeocodeTask);
        handler.postDelayed(reverseGeocodeTask, 800);
        if (circleMode) {
            drawCircle(center, circleRadius);
        } else {
            drawPolygon(center, fenceWidth, fenceHeight);
        }
    }

    /**
     * Does nothing until the map is ready. After that, the first call creates the circle and later
     * calls only move and resize it.
     */
    public final void drawCircle(LatLng center, int km) {
        if (center == null || googleMap == null) {
            return;
        }
        if (circle != null) {
            circle.setCenter(center);
            // 这里是km，乘1000转为m
            circle.setRadius(km * 1000.0);
        } else {
            CircleOptions options = new CircleOptions();
            options.center(center);
            // 这里是km，乘1000转为m
            options.radius(km * 1000.0);
            options.fillColor(ResUtils.getColor(Colors.clr_F08108_20));
            options.strokeWidth(DensityUtils.dp2px(1.0F));
            options.strokeColor(ResUtils.getColor(Colors.clr_F08108));
            circle = googleMap.addCircle(options);
            // The dashed pattern, a 2 dp gap and a 2 dp dash, is set only when the circle is
            // created; later updates keep it.
            circle.setStrokePattern(Arrays.asList(new Gap(DensityUtils.dp2px(2.0F)), new Dash(DensityUtils.dp2px(2.0F))));
        }
    }

    public final void drawPolygon(LatLng center, int width, int height) {
        if (center == null || googleMap == null) {
            return;
        }
        // No closing point is appended here, because a Polygon closes its own outline.
        List<LatLng> points = GoogleFenceShapes.rectangle(center, width, height);

        fencePoints = points.stream().map(p -> new CoordinatePoint(p.latitude, p.longitude)).collect(Collectors.toList());

        if (polygon != null) {
            polygon.setPoints(points);
        } else {
            // 更新地图上的矩形围栏数据
            PolygonOptions options = new PolygonOptions();
            options.addAll(points);
            options.fillColor(ResUtils.getColor(Colors.clr_F08108_20));
            options.strokeColor(ResUtils.getColor(Colors.clr_F08108));
            options.strokeWidth(DensityUtils.dp2px(1.0F));
            options.strokePattern(Arrays.asList(new Gap(DensityUtils.dp2px(2.0F)), new Dash(DensityUtils.dp2px(2.0F))));
            polygon = googleMap.addPolygon(options);
        }
    }

    /**
     * Throws NullPointerException if no center has been set.
     */
    @Override
    public CoordinatePoint getCenterPoint() {
        return new CoordinatePoint(center.latitude, center.longitude);
    }

    public final void showAddressInfo(String msg) {
        if (!TextUtils.isEmpty(msg) && marker != null) {
            // Titles longer than 15 characters are cut to 15 characters plus "...".
            String showTxt = msg.length() > 15
                    ? msg.substring(0, 15) + "..."
                    : msg;
            marker.setTitle(showTxt);
            marker.showInfoWindow();
        }
    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        super.onMapReady(googleMap);
        if (this.googleMap != null) {
            this.googleMap.moveCamera(CameraUpdateFactory.zoomTo(12));
            // Fires repeatedly while the camera moves, and each call recenters the fence on the
            // current camera target.
            this.googleMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
                @Override
                public void onCameraMove() {
                    setCenter(FenceAddGoogleMapView.this.googleMap.getCameraPosition().target);
                }
            });
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner lifecycleOwner) {
        // Cancels a pending lookup so it does not run after the view is destroyed.
        handler.removeCallbacks(reverseGeocodeTask);
        super.onDestroy(lifecycleOwner);
    }
}
