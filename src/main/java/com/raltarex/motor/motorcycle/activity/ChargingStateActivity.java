/*
 * Binds the charge state route to ChargingStateView, with every behaviour inherited from the
 * shared base activity.
 */
package com.raltarex.motor.motorcycle.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.base.ComBaseIovActivity;
import com.raltarex.motor.motorcycle.view.ChargingStateView;

@Route(path = "/vehicle/chargeState", extras = 999)
public class ChargingStateActivity extends ComBaseIovActivity<ChargingStateView> {
}
