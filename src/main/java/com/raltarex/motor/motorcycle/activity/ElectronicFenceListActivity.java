/*
 * Binds the electronic fence list route to ElectronicFenceListView, with every behaviour inherited
 * from the shared base activity.
 */
package com.raltarex.motor.motorcycle.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.base.ComBaseIovActivity;
import com.raltarex.motor.motorcycle.view.ElectronicFenceListView;

@Route(path = "/vehicle/electronicFenceList", extras = 999)
public class ElectronicFenceListActivity extends ComBaseIovActivity<ElectronicFenceListView> {
}
