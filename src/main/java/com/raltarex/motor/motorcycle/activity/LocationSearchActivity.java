/*
 * Hosts LocationSearchListView full-screen at the address search route. There is no activity title
 * and the title text is null, and both bars overlay the content.
 */
package com.raltarex.motor.motorcycle.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.base.ComBaseIovActivity;
import com.raltarex.motor.motorcycle.view.LocationSearchListView;

@Route(path = "/vehicle/addressSearch", extras = 999)
public class LocationSearchActivity extends ComBaseIovActivity<LocationSearchListView> {
    @Override
    public void finish() {
        // The map fragment is released before the base finish, so it is torn down while the view
        // still exists.
        if(mBaseIovView != null){
            mBaseIovView.releaseMapFragment();
        }
        super.finish();
    }

    @Override
    public boolean isNeedActivityTitle() {
        return false;
    }

    @Override
    public String getActivityTitle() {
        return null;
    }

    @Override
    public boolean isActionBarOverlay() {
        return true;
    }

    @Override
    public boolean isStatusBarOverlay() {
        return true;
    }
}
