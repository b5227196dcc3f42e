package com.raltarex.motor.motorcycle.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.base.ComBaseIovActivity;
import com.raltarex.motor.motorcycle.view.VehicleLoginView;

/**
 * 功能说明 -- 登录车辆
 */
@Route(path = "/vehicle/vehicleLogin", extras = 999)
public class VehicleLoginActivity extends ComBaseIovActivity<VehicleLoginView> {

}
