/*
 * Supplies the virtual vehicle's list of record months, which always holds exactly one entry: the
 * previous calendar month.
 */
package com.raltarex.motor.motorcycle.presenter.virtual;

import com.raltarex.motor.motorcycle.entity.RecordTimeData;
import com.raltarex.motor.motorcycle.presenter.DrivingRecordPresenter;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class VirtualDrivingRecordPresenter extends DrivingRecordPresenter {
    @Override
    public List getRecordMonths(long timestamp) {
        //假数据，只返回上个月
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        // Calendar.MONTH is zero-based, hence the +1. In January the -1 rolls back to December of
        // the prior year, giving month 12. The timestamp argument is not used.
        return Collections.singletonList(new RecordTimeData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1));
    }
}
