/*
 * Lets the user place a geofence on an AMap map by panning. Every camera change recenters the
 * fence on the map target, redraws a circle or a rectangle around it, and restarts an 800 ms timer
 * that asks the presenter for that spot's address. setCircleRadius and setFenceSize switch between
 * the two shapes and remove the other shape's overlays. setAddress and applyAddress store an
 * address and show it as the location marker's title. Nothing follows panning until onComplete
 * installs the camera listener.
 */
package com.raltarex.motor.motorcycle.view.impl;

import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.raltarex.motor.base.view.BaseAMapView;
import com.raltarex.motor.motorcycle.view.FenceEditor;

import contract.FenceAddContract;

import geometry.AMapFenceShapes;

import java.util.List;
import java.util.stream.Collectors;

import model.CoordinatePoint;

import presenter.FenceAddPresenter;

import res.Colors;

import utils.DensityUtils;
import utils.ResUtils;

/**
 * 高德地图，围栏添加地图
 */
public class FenceAddAMapView extends BaseAMapView<FenceAddPresenter> implements FenceEditor, FenceAddContract {

    /**
     * Current fence center. It is null until the first setCenter call, and the draw methods skip
     * while it is null.
     */
    public LatLng center;
    public Polyline polyline;
    public Circle circle;
    public Polygon polygon;
    /**
     * Written only by drawPolygon. It holds the last rectangle's points, including the extra
     * closing point, or null, and keeps them even after a switch to circle mode.
     */
    public List<CoordinatePoint> fencePoints;
    public boolean circleMode = true;
    /**
     * Radius in kilometres. drawCircle multiplies it by 1000, so the default 3 becomes a 3000 m
     * circle.
     */
    public int circleRadius = 3;
    public int fenceWidth = 3;
    public int fenceHeight = 3;
    public String address;
    /**
     * Created without a looper argument, so it posts to the looper of the thread that builds this
     * view.
     */
    public final Handler handler = new Handler();

    public final Runnable reverseGeocodeTask = new Runnable() {
        @Override
        public void run() {
            // Reads center when the task runs, not when it is posted, so it looks up the center
            // that was current when panning stopped.
            if (mPresenter != null) {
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
        // An empty addr is replaced by fallbackAddress. The result is stored even if it is also
        // empty, but it is only shown when it is non-empty and the location marker exists.
        if (TextUtils.isEmpty(addr)) {
            addr = fallbackAddress;
        }
        this.address = addr;
        if (!TextUtils.isEmpty(address) && locationMarker != null) {
            showAddressInfo(address);
        }
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public void setFenceSize(int width, int height) {
        // Switches to rectangle mode first, so later setCenter calls redraw the rectangle. Without
        // a center, only the size is remembered.
        circleMode = false;
        if (circle != null) {
            circle.remove();
            circle = null;
        }
        this.fenceWidth = width;
        this.fenceHeight = height;
        if (center != null) {
            drawPolygon(center, fenceWidth, fenceHeight);
        }
    }

    @Override
    public void setCircleRadius(int circleRadius) {
        circleMode = true;
        this.circleRadius = circleRadius;
        if (polygon != null) {
            polygon.remove();
            polygon = null;
        }
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
        if (center != null) {
            drawCircle(center, this.circleRadius);
        }
    }

    @Override
    public void onLocationSelected(double lat, double lng) {
        super.onLocationSelected(lat, lng);
        setCenter(new LatLng(lat, lng));
    }

    /**
     * newCenter must be non-null. Removing the pending task before posting it again means a burst
     * of camera changes produces a single lookup, for the center held 800 ms after the last call.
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
     * Reuses the existing circle by moving and resizing it, so repeated calls during panning add
     * no new overlays. For example, km 5 sets a 5000 m radius.
     */
    public final void drawCircle(LatLng center, int km) {
        if (center == null || mMapView == null) {
            return;
        }
        if (circle != null) {
            circle.setCenter(center);
            circle.setRadius(km * 1000.0);
        } else {
            CircleOptions options = new CircleOptions();
            options.center(center);
            options.radius(km * 1000.0);
            options.fillColor(ResUtils.getColor(Colors.clr_F08108_20));
            options.strokeWidth(DensityUtils.dp2px(1.0F));
            options.strokeColor(ResUtils.getColor(Colors.clr_F08108));
            options.setStrokeDottedLineType(0);
            circle = mMapView.getMap().addCircle(options);
        }
    }

    public final void drawPolygon(LatLng center, int width, int height) {
        if (center == null || mMapView == null) {
            return;
        }
        List<LatLng> points = AMapFenceShapes.rectangle(center, width, height);
        LatLng tempLatLng = points.get(0);
        // Appends a copy of the first corner shifted by 1e-7 degrees in latitude and longitude, so
        // the polyline ends back at its start and draws the closing edge. As a result, fencePoints
        // holds one more point than rectangle returned.
        LatLng latLng = new LatLng(tempLatLng.latitude + 0.0000001, tempLatLng.longitude + 0.0000001);
        points.add(latLng);

        fencePoints = points.stream().map(p -> new CoordinatePoint(p.latitude, p.longitude)).collect(Collectors.toList());

        // Updates in place only when both overlays exist; otherwise it creates a new pair. The
        // polygon gives the fill with a transparent stroke, and the dotted polyline gives the
        // border.
        if (polygon != null && polyline != null) {
            polygon.setPoints(points);
            polyline.setPoints(points);
        } else {
            PolygonOptions options = new PolygonOptions();
            options.addAll(points);
            options.fillColor(ResUtils.getColor(Colors.clr_F08108_20));
            options.strokeColor(Color.TRANSPARENT);
            polygon = mMapView.getMap().addPolygon(options);

            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.addAll(points);
            polylineOptions.width(DensityUtils.dp2px(1.0F)).color(ResUtils.getColor(Colors.clr_F08108));
            polylineOptions.setDottedLine(true);
            polylineOptions.geodesic(false);
            polylineOptions.setDottedLineType(PolylineOptions.DOTTEDLINE_TYPE_SQUARE);
            polylineOptions.lineJoinType(PolylineOptions.LineJoinType.LineJoinRound);
            polyline = mMapView.getMap().addPolyline(polylineOptions);
        }
    }

    /**
     * Throws NullPointerException if called before any center is set.
     */
    @Override
    public CoordinatePoint getCenterPoint() {
        return new CoordinatePoint(center.latitude, center.longitude);
    }

    public final void showAddressInfo(String msg) {
        if (!TextUtils.isEmpty(msg) && locationMarker != null) {
            // Keeps up to 15 characters. For example, a 20-character address shows its first 15
            // characters followed by "...".
            String showTxt = msg.length() > 15
                    ? msg.substring(0, 15) + "..."
                    : msg;
            locationMarker.setTitle(showTxt);
            locationMarker.showInfoWindow();
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        if (mMapView != null) {
            mMapView.getMap().moveCamera(CameraUpdateFactory.zoomTo(12));
            // Both moves in progress and finished moves recenter the fence, so the shape follows
            // the map center while the user drags.
            mMapView.getMap().setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    setCenter(cameraPosition.target);
                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    setCenter(cameraPosition.target);
                }
            });
            mMapView.getMap().setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker marker) {
                    return null;
                }

                @Override
                public View getInfoContents(Marker marker) {
                    return null;
                }
            });
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner lifecycleOwner) {
        // Drops a pending lookup so it cannot reach the presenter after the view is destroyed.
        handler.removeCallbacks(reverseGeocodeTask);
        super.onDestroy(lifecycleOwner);
    }
}
