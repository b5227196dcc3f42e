/*
 * Hosts MotorcyclePosView full-screen at the pos route. There is no activity title and the title
 * text is null, and both bars overlay the content.
 */
package com.raltarex.motor.motorcycle.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.base.ComBaseIovActivity;
import com.raltarex.motor.motorcycle.view.MotorcyclePosView;

@Route(path = "/vehicle/pos", extras = 999)
public class MotorcyclePosActivity extends ComBaseIovActivity<MotorcyclePosView> {


    @Override
    public void finish() {
        // Finishes the view's map fragment before the base finish, while the view can still be
        // reached.
        if(mBaseIovView != null){
            mBaseIovView.finishMapFragment();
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
