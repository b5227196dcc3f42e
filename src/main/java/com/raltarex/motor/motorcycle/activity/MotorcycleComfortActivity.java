/*
 * Hosts MotorcycleComfortView at the comfort route and replaces the inherited activity title with
 * the comfortableness string resource.
 */
package com.raltarex.motor.motorcycle.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.base.ComBaseIovActivity;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.view.MotorcycleComfortView;

@Route(path = "/vehicle/comfort", extras = 999)
public class MotorcycleComfortActivity extends ComBaseIovActivity<MotorcycleComfortView> {

    @Override
    public String getActivityTitle() {
        return ResourcesUtils.getString2(R.string.comfortablenessTxt);
    }
}
