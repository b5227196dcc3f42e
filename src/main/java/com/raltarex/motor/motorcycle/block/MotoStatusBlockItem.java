/*
 * Mutable holder for a vehicle block: the nickname, the default vehicle and a second Bluetooth
 * flag are set at construction, while the status data arrives later through setStatusBean.
 */
package com.raltarex.motor.motorcycle.block;

import com.raltarex.motor.base.block.base.IIovSingleBlockItem;
import com.raltarex.motor.motorcycle.entity.VehicleBeanWithConfig;
import com.raltarex.motor.motorcycle.entity.VehicleStatusBean;

public class MotoStatusBlockItem extends MotoHomeBaseBlock implements IIovSingleBlockItem {
    /**
     * Null until setStatusBean is called, because no constructor sets it.
     */
    private VehicleStatusBean mStatusBean;// 车辆状态数据
    private String mVehicleNickname;// 车辆昵称
    private VehicleBeanWithConfig mDefaultMoto;// 默认车辆
    private boolean vehicleBluetooth2;

    /**
     * Leaves every field at its default: null references and false.
     */
    public MotoStatusBlockItem() {
    }

    /**
     * The last parameter, though named vehicleBluetooth, is stored as the default vehicle that
     * getmDefaultMoto returns.
     */
    public MotoStatusBlockItem(String title, String vehicleNickname, boolean vehicleBluetooth2, VehicleBeanWithConfig vehicleBluetooth) {
        super(title, false);
        mVehicleNickname = vehicleNickname;
        this.vehicleBluetooth2 = vehicleBluetooth2;
        mDefaultMoto = vehicleBluetooth;
    }

    public VehicleStatusBean getStatusBean() {
        return mStatusBean;
    }

    public String getVehicleNickname() {
        return mVehicleNickname;
    }

    public VehicleBeanWithConfig getmDefaultMoto() {
        return mDefaultMoto;
    }

    public boolean isVehicleBluetooth2() {
        return vehicleBluetooth2;
    }

    public void setStatusBean(VehicleStatusBean statusBean) {
        mStatusBean = statusBean;
    }

    public void setVehicleBluetooth2(boolean vehicleBluetooth2) {
        this.vehicleBluetooth2 = vehicleBluetooth2;
    }

    public void setVehicleNickname(String vehicleNickname) {
        mVehicleNickname = vehicleNickname;
    }

    /**
     * Replaces the default vehicle; the argument is not checked for null.
     */
    public void setmDefaultMoto(VehicleBeanWithConfig vehicleBluetooth) {
        mDefaultMoto = vehicleBluetooth;
    }
}
