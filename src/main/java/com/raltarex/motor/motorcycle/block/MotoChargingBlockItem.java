/*
 * Home-page block carrying a vehicle's charge information and a charging threshold. It reports a
 * fixed index of 94 and always reports itself as full. Constructors take the vehicle id and
 * optionally the charge info and the threshold. The no-argument form leaves vid null.
 */
package com.raltarex.motor.motorcycle.block;

import com.raltarex.motor.base.block.base.IIovSingleBlockItem;
import com.raltarex.motor.motorcycle.entity.ChargeInfoBean;

public class MotoChargingBlockItem extends MotoHomeBaseBlock implements IIovSingleBlockItem {
    private ChargeInfoBean mChargeInfo;
    /**
     * Stays 0 when a constructor without a threshold argument is used.
     */
    private int chargingThreshold;

    public int getChargingThreshold() {
        return chargingThreshold;
    }

    public ChargeInfoBean getmChargeInfo() {
        return mChargeInfo;
    }

    public void setChargingThreshold(int chargingThreshold) {
        this.chargingThreshold = chargingThreshold;
    }

    public void setmChargeInfo(ChargeInfoBean mChargeInfo) {
        this.mChargeInfo = mChargeInfo;
    }

    public MotoChargingBlockItem(String vid, ChargeInfoBean chargeInfo, int chargingThreshold) {
        super(vid);
        this.mChargeInfo = chargeInfo;
        this.chargingThreshold = chargingThreshold;
    }

    public MotoChargingBlockItem(String vid, ChargeInfoBean mChargeInfo) {
        super(vid);
        this.mChargeInfo = mChargeInfo;
    }

    public MotoChargingBlockItem(String vid) {
        super(vid);
    }

    public MotoChargingBlockItem() {
    }

    @Override
    public int getIovIndex() {
        return 94;
    }

    @Override
    public boolean isFull() {
        // Overrides the base flag, so this returns true even after setFull(false).
        return true;
    }
}
