/*
 * Binds the vehicle info route to MotorcycleInfoView, with every behaviour inherited from the
 * shared base activity.
 */
package com.raltarex.motor.motorcycle.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.base.ComBaseIovActivity;
import com.raltarex.motor.motorcycle.view.MotorcycleInfoView;

@Route(path = "/vehicle/info", extras = 999)
public class MotorcycleInfoActivity extends ComBaseIovActivity<MotorcycleInfoView> {
}
