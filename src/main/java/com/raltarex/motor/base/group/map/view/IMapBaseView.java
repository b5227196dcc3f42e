/*
 * Abstract map screen whose subclasses supply marker drawing, camera movement, cleanup and the
 * handling of the location button. showMapPoint routes through showMarker with a fixed pin
 * drawable. getCurrentLocation reports no location and isLocationSupported reports true unless a
 * subclass overrides them.
 */
package com.raltarex.motor.base.group.map.view;

import android.location.Location;

import com.raltarex.motor.base.R;
import com.raltarex.motor.base.view.ComBaseIovView;
import com.raltarex.motor.lib.base.presenter.IBaseIovPresenter;

public abstract class IMapBaseView<P extends IBaseIovPresenter> extends ComBaseIovView<P> {
    /**
     * 在地图上显示一个点
     *
     * @param lat
     * @param lng
     */
    public void showMapPoint(Double lat, Double lng) {
        showMarker(lat, lng, R.mipmap.ic_com_icon_map_point);
    }
    public abstract void showMarker(Double lat, Double lng, Integer markRes);

    public abstract void clearMarker();

    public abstract void destroyMapView();

    public abstract void moveToLocation(double latitude, double longitude);

    public Location getCurrentLocation() {
        return null;
    }

    public boolean isLocationSupported() {
        return true;
    }

    public abstract void onClickLocation();
}
