/*
 * View contract that receives a vehicle status bean to display.
 */
package com.raltarex.motor.motorcycle.view;

import com.raltarex.motor.lib.base.presenter.IBaseIovView;
import com.raltarex.motor.motorcycle.entity.VehicleStatusBean;

public interface IVehicleStatusView extends IBaseIovView {
    void showVehicleStatus(VehicleStatusBean vehicleStatusBean);
}
