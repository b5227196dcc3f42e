/*
 * Shows a motorcycle's position on the map as one flat marker that is reused and re-centred on
 * each update, and can also follow the device's location when asked. The converted position and
 * the marker are kept in public fields, so later calls to addMotorcyclePos move the same marker
 * instead of adding another one.
 */
package com.raltarex.motor.lib.map.view;

import android.location.Location;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.raltarex.motor.base.group.map.channel.MotorcyclePosMapInterface;
import com.raltarex.motor.base.group.map.listener.DefaultLocationListener;
import com.raltarex.motor.base.group.map.manage.LocationHelper;
import com.raltarex.motor.lib.amap.R;
import com.raltarex.motor.lib.utils.GpsUtils;

/**
 * 摩托车位置地图
 */
public class MotoPosAMapView extends BaseAMapView implements MotorcyclePosMapInterface {

    @Override
    public void showMarker(Double latitude, Double longitude, Integer iconRes) {
        // The info window of the inherited locationMarker is switched off after the base call, so
        // tapping it opens no popup; the null check covers locationMarker being unset.
        super.showMarker(latitude, longitude, iconRes);
        if (locationMarker != null) {
            locationMarker.setInfoWindowEnable(false);
        }
    }

    @Override
    public void onClickLocation() {
        // Each fix is stored in the inherited location field, drawn with showMapPoint, and then
        // the camera is moved to it.
        LocationHelper.getInstance().startUpdates(new DefaultLocationListener() {
            @Override
            public void onLocation(Location location) {
                MotoPosAMapView.this.location = location;
                showMapPoint(location.getLatitude(), location.getLongitude());
                moveToLocation(MotoPosAMapView.this.location.getLatitude(),
                        MotoPosAMapView.this.location.getLongitude());
            }
        }, getActivity(), false);

    }

    /**
     * Last motorcycle position after coordinate conversion; null until addMotorcyclePos first gets
     * past its checks.
     */
    public LatLng position;
    /**
     * The single motorcycle marker, created on the first addMotorcyclePos and only repositioned
     * after that.
     */
    public Marker marker;

    @Override
    public void onComplete() {
        super.onComplete();
        if (mMapView != null) {
            // Zoom is set to level 12 once the base setup completes; nothing happens when mMapView
            // is null.
            mMapView.getMap().moveCamera(CameraUpdateFactory.zoomTo(12f));
        }

    }

    @Override
    public boolean isLocationSupported() {
        return false;
    }

    @Override
    public void addMotorcyclePos(double lat, double lng) {
        if (mMapView == null) {
            return;
        }
        // The input is converted with GpsUtils.wgsToGcj, using index 0 as latitude and index 1 as
        // longitude; a result of any other length drops the update.
        double[] doubles = GpsUtils.wgsToGcj(lat, lng);
        if (doubles.length != 2) {
            return;
        }
        position = new LatLng(doubles[0], doubles[1]);
        moveToLocation(position.latitude, position.longitude);
        // The camera has already moved; an existing marker is only repositioned, so repeated calls
        // never stack markers.
        if (marker != null ) {
            marker.setPosition(position);
            return;
        }

        MarkerOptions options = new MarkerOptions();
        options.position(position);
        options.title("").snippet("");
        options.draggable(false);
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.img_moto_location_point));
        options.setFlat(true);
        // Anchor 0.5/0.5 centres the icon on the point, and flat keeps it lying on the map plane.
        options.anchor(0.5f, 0.5f);
        marker = mMapView.getMap().addMarker(options);
        marker.setInfoWindowEnable(false);
    }

}
