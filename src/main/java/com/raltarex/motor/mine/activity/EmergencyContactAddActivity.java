/*
 * Hosts EmergencyContactAddView and sets the toolbar title. When started with the boolean extra
 * "is_register" set to true, it also adds a skip button to the toolbar.
 */
package com.raltarex.motor.mine.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.base.ComBaseIovActivity;
import com.raltarex.motor.lib.uikit.widget.IovToolbar;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.mine.R;
import com.raltarex.motor.mine.view.EmergencyContactAddView;

/**
 * Adds an emergency contact; opened after a vehicle's binding ("is_register"), it can be skipped.
 */
@Route(path = "/user/emergencyContactAdd", extras = 999)
public class EmergencyContactAddActivity extends ComBaseIovActivity<EmergencyContactAddView> {
    @Override
    public String getActivityTitle() {
        return ResourcesUtils.getString2(R.string.addEmergencyContactTxt);
    }

    @Override
    public void initTitle(IovToolbar toolbar) {
        super.initTitle(toolbar);
        // The extra defaults to false, so a caller that does not pass it gets no skip button; the
        // contact list's add button is one such caller.
        boolean isRegister = getIntent().getBooleanExtra("is_register", false);
        if (toolbar != null && isRegister) {
            // Skip finishes without setting a result, so a caller waiting for RESULT_OK sees the
            // screen as cancelled.
            toolbar.addMenuView(getMenuView(R.string.skipTxt, view -> finish()));
        }
    }
}
