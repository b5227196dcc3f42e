/*
 * Hosts MotoPinSetView full-screen at the pin set route. There is no activity title and the title
 * text is null, and both the action bar and the status bar overlay the content.
 */
package com.raltarex.motor.motorcycle.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.base.ComBaseIovActivity;
import com.raltarex.motor.motorcycle.view.MotoPinSetView;

@Route(path = "/vehicle/pinSet", extras = 999)
public class MotoPinSetActivity extends ComBaseIovActivity<MotoPinSetView> {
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
