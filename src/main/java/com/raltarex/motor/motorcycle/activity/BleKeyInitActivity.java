/*
 * Hosts BleKeyInitView at the bleInit route as a modal screen without an activity title, over a
 * transparent window background. Both overlay flags return whatever the base class decides.
 */
package com.raltarex.motor.motorcycle.activity;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.base.ComBaseIovActivity;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.view.BleKeyInitView;

@Deprecated
@Route(path = "/vehicle/bleInit", extras = 999)
public class BleKeyInitActivity extends ComBaseIovActivity<BleKeyInitView> {

    @Override
    public Drawable getWindowBackground() {
        // A transparent color drawable lets whatever lies beneath this window show through around
        // the view's own content.
        return  new ColorDrawable(ResourcesUtils.getColor2(R.color.clr_transparent));
    }

    @Override
    public boolean isActionBarOverlay() {
        return super.isActionBarOverlay();
    }

    @Override
    public boolean isStatusBarOverlay() {
        return super.isStatusBarOverlay();
    }

    @Override
    public boolean isModalType() {
        return true;
    }

    @Override
    public boolean isNeedActivityTitle() {
        return false;
    }
}
