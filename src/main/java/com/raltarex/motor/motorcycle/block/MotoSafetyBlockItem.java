/*
 * Block item that carries one VehicleBeanWithConfig, given at construction, and exposes it through
 * a getter; nothing in the class changes it afterwards.
 */
package com.raltarex.motor.motorcycle.block;

import com.raltarex.motor.base.block.base.IIovSingleBlockItem;
import com.raltarex.motor.motorcycle.entity.VehicleBeanWithConfig;

public class MotoSafetyBlockItem extends MotoHomeBaseBlock implements IIovSingleBlockItem {
    private VehicleBeanWithConfig mDefaultMoto;

    /**
     * Leaves mDefaultMoto null, so getmDefaultMoto returns null for blocks made this way.
     */
    public MotoSafetyBlockItem() {
    }

    public MotoSafetyBlockItem(String title, VehicleBeanWithConfig vehicleBeanWithConfig) {
        super(title, false);
        mDefaultMoto = vehicleBeanWithConfig;
    }

    public VehicleBeanWithConfig getmDefaultMoto() {
        return mDefaultMoto;
    }
}
