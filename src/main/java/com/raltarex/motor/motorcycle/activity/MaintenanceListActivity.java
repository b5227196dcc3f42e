/*
 * Binds the maintenance list route to MaintenanceListView, with every behaviour inherited from the
 * shared base activity.
 */
package com.raltarex.motor.motorcycle.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.base.ComBaseIovActivity;
import com.raltarex.motor.motorcycle.view.MaintenanceListView;

@Route(path = "/vehicle/maintenanceList", extras = 999)
public class MaintenanceListActivity extends ComBaseIovActivity<MaintenanceListView> {
}
