/*
 * Binds the maintenance details route to MaintenanceDetailsView, with every behaviour inherited
 * from the shared base activity.
 */
package com.raltarex.motor.motorcycle.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.base.ComBaseIovActivity;
import com.raltarex.motor.motorcycle.view.MaintenanceDetailsView;

@Route(path = "/vehicle/maintenanceDetails", extras = 999)
public class MaintenanceDetailsActivity extends ComBaseIovActivity<MaintenanceDetailsView> {
}
