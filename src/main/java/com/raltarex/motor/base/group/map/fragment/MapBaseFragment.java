/*
 * Gives map fragments thin wrappers that pass centering, map teardown, the locate action,
 * current-location lookup and point or marker display to the inherited view mBaseIovView. Each
 * wrapper checks the view for null first, so calls made before a view is attached do nothing, and
 * getMyLocation returns null then.
 */
package com.raltarex.motor.base.group.map.fragment;

import android.location.Location;

import com.raltarex.motor.base.base.ComBaseIovFragment;
import com.raltarex.motor.base.group.map.view.IMapBaseView;

public class MapBaseFragment<View extends IMapBaseView> extends ComBaseIovFragment<View> {

    public void moveCenter(double latitude, double longitude) {
        if (mBaseIovView != null) {
            mBaseIovView.moveToLocation(latitude, longitude);
        }
    }

    public void doFinish() {
        if (mBaseIovView != null) {
            mBaseIovView.destroyMapView();
        }
    }

    public void onClickLocation() {
        if (mBaseIovView != null) {
            mBaseIovView.onClickLocation();
        }
    }

    public Location getMyLocation() {
        if (mBaseIovView != null) {
            return mBaseIovView.getCurrentLocation();
        }
        return null;
    }


    /**
     * 添加缩放影圆圈
     */
    public void addCirclePoint(double latitude, double longitude) {
        if (mBaseIovView != null) {
            mBaseIovView.showMapPoint(latitude, longitude);
        }
    }

    /**
     * 添加缩放影圆圈
     */
    public void addCirclePoint(double latitude, double longitude,Integer shapeRes) {
        // Unlike the two-argument overload, this calls showMarker rather than showMapPoint and
        // passes shapeRes unchanged, null included.
        if (mBaseIovView != null) {
            mBaseIovView.showMarker(latitude, longitude,shapeRes);
        }
    }
}
