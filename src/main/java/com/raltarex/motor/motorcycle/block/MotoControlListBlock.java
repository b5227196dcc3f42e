/*
 * Home-page list block whose data list is the vehicle's control entries, with a fixed index of 97.
 * getDataList and getMotoControlData return the same stored list reference, which is null until
 * set.
 */
package com.raltarex.motor.motorcycle.block;

import com.raltarex.motor.base.block.base.IIovListBlockItem;
import com.raltarex.motor.motorcycle.entity.MotoControlData;

import java.util.List;

public class MotoControlListBlock extends MotoHomeBaseBlock implements IIovListBlockItem<MotoControlData> {
    private List<MotoControlData> motoControlData;

    public MotoControlListBlock() {
    }

    @Override
    public List<MotoControlData> getDataList() {
        return motoControlData;
    }

    public List<MotoControlData> getMotoControlData() {
        return motoControlData;
    }

    public void setMotoControlData(List<MotoControlData> motoControlData) {
        this.motoControlData = motoControlData;
    }

    /**
     * Keeps the base full flag at true.
     */
    public MotoControlListBlock(String vid, List<MotoControlData> motoControlData) {
        super(vid);
        this.motoControlData = motoControlData;
    }

    @Override
    public int getIovIndex() {
        return 97;
    }
}
