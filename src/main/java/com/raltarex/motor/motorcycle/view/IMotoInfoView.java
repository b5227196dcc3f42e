/*
 * View contract that receives vehicle info together with its configuration for display.
 */
package com.raltarex.motor.motorcycle.view;

import com.raltarex.motor.lib.base.presenter.IBaseIovView;
import com.raltarex.motor.motorcycle.entity.VehicleBeanWithConfig;

public interface IMotoInfoView extends IBaseIovView {
    void showVehicleInfo(VehicleBeanWithConfig vehicleInfo);
}
