/*
 * Hosts MotorcycleConditionView at the condition route, showing a close icon in place of the
 * default back icon.
 */
package com.raltarex.motor.motorcycle.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.base.ComBaseIovActivity;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.view.MotorcycleConditionView;

@Route(path = "/vehicle/condition", extras = 999)
public class MotorcycleConditionActivity extends ComBaseIovActivity<MotorcycleConditionView> {

    @Override
    public int getBackIcon() {
        return R.drawable.ic_com_icon_close;
    }
}
