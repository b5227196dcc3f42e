/*
 * Holds a record count, a mileage and a bind time for a driving-record home block. Count and
 * mileage are boxed types and start null; bindTime starts at 0.
 */
package com.raltarex.motor.motorcycle.block;

import com.raltarex.motor.base.block.base.IIovSingleBlockItem;

public class MotoDrivingRecordBlockItem extends MotoHomeBaseBlock implements IIovSingleBlockItem {
    private Integer recordCount;
    private Double mileage;
    private long bindTime;

    public long getBindTime() {
        return bindTime;
    }

    public Double getMileage() {
        return mileage;
    }

    public Integer getRecordCount() {
        return recordCount;
    }

    public void setBindTime(long bindTime) {
        this.bindTime = bindTime;
    }

    public void setMileage(Double mileage) {
        this.mileage = mileage;
    }

    public void setRecordCount(Integer recordCount) {
        this.recordCount = recordCount;
    }

    public MotoDrivingRecordBlockItem(String vid) {
        // Passing false makes the block report not full unless setFull changes it.
        super(vid, false);
    }
    public MotoDrivingRecordBlockItem() {
    }
}
