/*
 * Binds the vehicle list route to MotorcycleListView, with every behaviour inherited from the
 * shared base activity.
 */
package com.raltarex.motor.motorcycle.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.base.ComBaseIovActivity;
import com.raltarex.motor.motorcycle.view.MotorcycleListView;

@Route(path = "/vehicle/list", extras = 999)
public class MotorcycleListActivity extends ComBaseIovActivity<MotorcycleListView> {
}
