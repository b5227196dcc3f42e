/*
 * Pages through a vehicle's maintenance records. The vehicle id is read from the intent during
 * pre-setup. Each loadData call asks the presenter for the base class's current page for that
 * vehicle. Tapping a row opens the details route and passes the record id under "id", the same key
 * the details screen reads.
 */
package com.raltarex.motor.motorcycle.view;

import com.alibaba.android.arouter.launcher.ARouter;
import com.raltarex.motor.base.view.BaseTitleBtnRefreshView;
import com.raltarex.motor.lib.base.adapter.OnItemClickListener;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.adapter.MaintenanceAdapter;
import com.raltarex.motor.motorcycle.entity.MaintenanceBean;
import com.raltarex.motor.motorcycle.presenter.MaintenanceListPresenter;

public class MaintenanceListView extends BaseTitleBtnRefreshView<MaintenanceAdapter, MaintenanceListPresenter> {

    public String vehicleId;


    @Override
    public int getTitleRes() {
        return R.string.maintenanceRecordTxt;
    }

    @Override
    public void loadData() {
        // vehicleId comes from onBeforeSetup; if the intent lacks "vehicle_id", it is null here.
        mPresenter.loadMaintenances(page, vehicleId);
    }

    @Override
    public void onBeforeSetup() {
        super.onBeforeSetup();
        vehicleId = getIntent().getStringExtra("vehicle_id");
    }

    @Override
    public void onSetupView() {
        super.onSetupView();
        // The listener is attached after the base setup has run, and the item passed to it
        // supplies the id for the routed screen.
        adapter.setOnItemClickListener(new OnItemClickListener<MaintenanceBean>() {
            @Override
            public void onItemClick(MaintenanceBean item, int i) {
                ARouter.getInstance()
                       .build("/vehicle/maintenanceDetails")
                       .withString("id", item.getId())
                       .navigation();
            }
        });
    }



}
