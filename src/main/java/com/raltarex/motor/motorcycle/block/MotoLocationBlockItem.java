/*
 * Home-page location block holding a second-Bluetooth flag, an owner flag and an address string.
 * Every constructor that takes a vid creates it as not full, while the no-argument form keeps the
 * base default of true. Defaults are Bluetooth false, owner true and address null.
 */
package com.raltarex.motor.motorcycle.block;

import com.raltarex.motor.base.block.base.IIovSingleBlockItem;

public class MotoLocationBlockItem extends MotoHomeBaseBlock implements IIovSingleBlockItem {
    private boolean vehicleBluetooth2 = false;
    private boolean isOwner = true;
    private String addressStr;

    public String getAddressStr() {
        return addressStr;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public boolean isVehicleBluetooth2() {
        return vehicleBluetooth2;
    }

    public void setAddressStr(String addressStr) {
        this.addressStr = addressStr;
    }

    public void setOwner(boolean owner) {
        isOwner = owner;
    }

    public void setVehicleBluetooth2(boolean vehicleBluetooth2) {
        this.vehicleBluetooth2 = vehicleBluetooth2;
    }

    /**
     * Leaves isOwner at its default of true.
     */
    public MotoLocationBlockItem(String vid, boolean vehicleBluetooth2) {
        super(vid, false);
        this.vehicleBluetooth2 = vehicleBluetooth2;
    }

    public MotoLocationBlockItem(String vid, boolean vehicleBluetooth2, boolean isOwner) {
        super(vid, false);
        this.vehicleBluetooth2 = vehicleBluetooth2;
        this.isOwner = isOwner;
    }

    public MotoLocationBlockItem(String vid) {
        super(vid, false);
    }

    public MotoLocationBlockItem() {
    }
}
