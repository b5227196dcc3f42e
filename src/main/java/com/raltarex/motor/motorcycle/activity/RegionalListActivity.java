/*
 * Binds the regional list route to RegionalListView; unlike the other routes here, no extras value
 * is given.
 */
package com.raltarex.motor.motorcycle.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.base.ComBaseIovActivity;
import com.raltarex.motor.motorcycle.view.RegionalListView;

@Route(path = "/vehicle/regionalList")
public class RegionalListActivity extends ComBaseIovActivity<RegionalListView> {

}
