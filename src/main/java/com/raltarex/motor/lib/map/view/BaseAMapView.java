/*
 * Hosts an AMap MapView: onComplete creates and configures the map, lifecycle events are forwarded
 * to it, and a single reusable marker is kept. The last known position is held in location,
 * written both by the map's own location-change callback and by LocationHelper updates started
 * from onClickLocation, and read by getCurrentLocation. Subclasses adjust behaviour by overriding
 * isLocationSupported, moveToLocation and onComplete.
 */
package com.raltarex.motor.lib.map.view;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.raltarex.motor.base.group.map.listener.DefaultLocationListener;
import com.raltarex.motor.base.group.map.manage.LocationHelper;
import com.raltarex.motor.base.group.map.view.IMapBaseView;
import com.raltarex.motor.lib.amap.R;
import com.raltarex.motor.lib.amap.R2;
import com.raltarex.motor.lib.base.presenter.IBaseIovPresenter;

/**
 * 高德地图视图基类
 */
public class BaseAMapView<P extends IBaseIovPresenter> extends IMapBaseView<P> implements AMap.OnMyLocationChangeListener {

    /**
     * Assigned by BaseAMapView_ViewBinding and set back to null on unbind, which is why later
     * methods check it for null.
     */
    @BindView(R2.id.view_motorcycle_amap_view)
    protected MapView mMapView;

    public Marker locationMarker;
    public Location location;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_motorcycle_amap_view;
    }

    @Override
    public void onComplete() {
        // The MapView must receive onCreate before getMap is used; no saved state is passed.
        mMapView.onCreate(null);
        mMapView.getMap().setMapType(3);

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Positioning repeats every 2000 ms with the blue dot hidden, while setMyLocationEnabled
        // below still starts locating, so onMyLocationChange keeps receiving fixes.
        myLocationStyle.myLocationType(1);
        myLocationStyle.interval(2000);
        myLocationStyle.showMyLocation(false);
        mMapView.getMap().setMyLocationStyle(myLocationStyle);
        mMapView.getMap().getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示，非必需设置。
        mMapView.getMap().setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        mMapView.getMap().addOnMyLocationChangeListener(this);
        mMapView.getMap().getUiSettings().setMyLocationButtonEnabled(false); //隐藏默认的定位按钮
        mMapView.getMap().getUiSettings().setScaleControlsEnabled(false);  //比例尺按钮
        mMapView.getMap().getUiSettings().setZoomControlsEnabled(false);  //缩放按钮

        // Only when the subclass allows it does the screen request a LocationHelper fix and centre
        // the camera on it.
        if (isLocationSupported()) {
            onClickLocation();
        }
    }

    @Override
    public void onMyLocationChange(Location location) {
        this.location = location;
    }

    @Override
    public void destroyMapView() {
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    public void showMarker(Double lat, Double lon, Integer res) {
        if (lat != null && lon != null && mMapView != null) {
            // A marker already on the map is only moved; res is used just when the marker is first
            // created, so passing a different icon on later calls does not change it.
            if (locationMarker != null) {
                locationMarker.setPosition(new LatLng(lat, lon));
                return;
            }
            MarkerOptions motorRedOptions = new MarkerOptions();
            motorRedOptions.position(new LatLng(lat, lon));
            motorRedOptions.title("").snippet("");
            motorRedOptions.draggable(false);
            motorRedOptions.icon(BitmapDescriptorFactory.fromResource(res));
            motorRedOptions.setFlat(true);
            // The centre anchor puts the icon's middle on the point, and setFlat lays it on the
            // map plane.
            motorRedOptions.anchor(0.5f, 0.5f);
            locationMarker = mMapView.getMap().addMarker(motorRedOptions);
        }
    }

    @Override
    public void clearMarker() {
        if (locationMarker != null) {
            locationMarker.remove();
            // Clearing the reference makes the next showMarker create a new marker instead of
            // moving the removed one.
            locationMarker = null;
        }
    }

    @Override
    public Location getCurrentLocation() {
        // Null until a first fix arrives from either source.
        return location;
    }

    @Override
    public void moveToLocation(double latitude, double longitude) {
        //移动到某处
        if (mMapView != null) {
            // Always zooms to level 12 while moving.
            mMapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 12));
        }
    }

    @Override
    public void onClickLocation() {
        // The listener stores each fix and moves the camera to it; moveToLocation is overridable,
        // so subclass behaviour runs here too.
        LocationHelper.getInstance().startUpdates(new DefaultLocationListener() {
            @Override
            public void onLocation(Location bdLocation) {
                BaseAMapView.this.location = bdLocation;
                moveToLocation(bdLocation.getLatitude(), bdLocation.getLongitude());
            }
        }, getActivity(), false);
    }


    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        super.onPause(owner);
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        super.onResume(owner);
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        super.onDestroy(owner);
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }
}
