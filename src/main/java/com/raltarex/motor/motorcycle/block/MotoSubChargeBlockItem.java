/*
 * Block item holding two integer readings, the computed SOC value and the charging threshold, each
 * written only through its own setter.
 */
package com.raltarex.motor.motorcycle.block;

import com.raltarex.motor.base.block.base.IIovSingleBlockItem;

public class MotoSubChargeBlockItem extends MotoHomeBaseBlock implements IIovSingleBlockItem {
    /**
     * Stays 0 until setCalculatedSocValue runs; no range is enforced, so any int is accepted.
     */
    private int calculatedSocValue;// SOC值
    private int chargingThreshold;//充电阀值

    public MotoSubChargeBlockItem() {
    }

    public MotoSubChargeBlockItem(String mLabelName) {
        super(mLabelName);
    }

    public int getCalculatedSocValue() {
        return calculatedSocValue;
    }

    public int getChargingThreshold() {
        return chargingThreshold;
    }

    public void setCalculatedSocValue(int calculatedSocValue) {
        this.calculatedSocValue = calculatedSocValue;
    }

    public void setChargingThreshold(int chargingThreshold) {
        this.chargingThreshold = chargingThreshold;
    }
}
