/*
 * Hosts MotorcycleBindView. When opened with is_register true, it adds a skip button that sends
 * the user on to the emergency contact step.
 */
package com.raltarex.motor.motorcycle.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.base.ComBaseIovActivity;
import com.raltarex.motor.lib.uikit.widget.IovToolbar;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.view.MotorcycleBindView;

@Route(path = "/vehicle/bind", extras = 999)
public class MotorcycleBindActivity extends ComBaseIovActivity<MotorcycleBindView> {
    @Override
    public void initTitle(IovToolbar toolbar) {
        super.initTitle(toolbar);
        // A missing extra defaults to false, so the skip button appears only when a caller
        // explicitly passes true.
        boolean isRegister = getIntent().getBooleanExtra("is_register", false);
        if (toolbar != null && isRegister) {
            toolbar.addMenuView(getMenuView(R.string.skipTxt, view -> {
                if (mBaseIovView != null) {
                    mBaseIovView.navigateToEmergencyContact();
                }
            }));
        }
    }
}
