/*
 * Hosts ElectronicFenceAddView full-screen. There is no activity title and the title text is null,
 * and both the action bar and the status bar overlay the content.
 */
package com.raltarex.motor.motorcycle.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.base.ComBaseIovActivity;
import com.raltarex.motor.motorcycle.view.ElectronicFenceAddView;

@Route(path = "/vehicle/addElectronicFence", extras = 999)
public class ElectronicFenceAddActivity extends ComBaseIovActivity<ElectronicFenceAddView> {
    @Override
    public void finish() {
        // The view's map fragment is released before the base finish runs, while the view is still
        // reachable.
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
