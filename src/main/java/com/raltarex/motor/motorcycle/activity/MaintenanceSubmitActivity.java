/*
 * Hosts MaintenanceSubmitView and adds a text menu to the toolbar that opens the maintenance list
 * for the same vehicle. The vehicle id is taken from this activity's intent and forwarded.
 */
package com.raltarex.motor.motorcycle.activity;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.raltarex.motor.base.base.ComBaseIovActivity;
import com.raltarex.motor.lib.uikit.widget.IovToolbar;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.view.MaintenanceSubmitView;

@Route(path = "/vehicle/maintenanceAdd", extras = 999)
public class MaintenanceSubmitActivity extends ComBaseIovActivity<MaintenanceSubmitView> {

    @Override
    public void initTitle(IovToolbar toolbar) {
        super.initTitle(toolbar);
        if (toolbar != null) {
            // Read once while the title is built and captured by the listener; if the intent has
            // no vehicle_id extra, the value is null and is forwarded as null.
            final String vehicleId = getIntent().getStringExtra("vehicle_id");
            // Two trailing spaces pad the menu label.
            String s = ResourcesUtils.getString2(R.string.maintenanceRecordTxt) + "  ";
            toolbar.setMenu(s, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the list route, passing the id under the same vehicle_id key that this
                    // activity reads.
                    ARouter.getInstance().build("/vehicle/maintenanceList")
                            .withString("vehicle_id", vehicleId)
                            .navigation();
                }
            });
        }
    }
}
