/*
 * Routed screen for safe driving that hosts SafetyDriveView through the base activity, asks for no
 * activity title, and lays its content under both the status bar and the action bar.
 */
package com.raltarex.motor.motorcycle.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.base.ComBaseIovActivity;
import com.raltarex.motor.motorcycle.view.SafetyDriveView;

/**
 * 功能说明 -- 安全行驶
 */
@Route(path = "/vehicle/safetyDrive", extras = 999)
public class SafetyDriveActivity extends ComBaseIovActivity<SafetyDriveView> {

    @Override
    public String getActivityTitle() {
        return null;
    }

    @Override
    public boolean isNeedActivityTitle() {
        return false;
    }

    @Override
    public boolean isStatusBarOverlay() {
        return true;
    }

    @Override
    public boolean isActionBarOverlay() {
        return true;
    }
}
