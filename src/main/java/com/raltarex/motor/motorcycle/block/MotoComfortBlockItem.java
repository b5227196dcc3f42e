/*
 * Holds heated-handlebar and heated-seat parameter beans for a home-page block. Both beans stay
 * null until their setters run.
 */
package com.raltarex.motor.motorcycle.block;

import com.raltarex.motor.base.block.base.IIovSingleBlockItem;
import com.raltarex.motor.motorcycle.entity.HeatHandleBarParaBean;
import com.raltarex.motor.motorcycle.entity.ReserveBaseParaBean;

public class MotoComfortBlockItem extends MotoHomeBaseBlock implements IIovSingleBlockItem {
    private HeatHandleBarParaBean heatHandleBar;
    private ReserveBaseParaBean heatSeat;

    public HeatHandleBarParaBean getHeatHandleBar() {
        return heatHandleBar;
    }

    public ReserveBaseParaBean getHeatSeat() {
        return heatSeat;
    }

    public void setHeatHandleBar(HeatHandleBarParaBean heatHandleBar) {
        this.heatHandleBar = heatHandleBar;
    }

    public void setHeatSeat(ReserveBaseParaBean heatSeat) {
        this.heatSeat = heatSeat;
    }

    public MotoComfortBlockItem(String vid) {
        // Passing false makes isFull report not full unless setFull changes it; the no-argument
        // constructor keeps the base default of true.
        super(vid, false);
    }

    public MotoComfortBlockItem() {
    }
}
