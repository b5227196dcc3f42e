/*
 * Builds the months that can be picked for driving records, newest first. The range runs from the
 * month of recordStartTime, or from 720 days back when it is -1, up to the current month. A
 * Calendar is walked one month at a time, each month is prepended, and the result is capped at 24
 * entries.
 */
package com.raltarex.motor.motorcycle.presenter;

import com.blankj.utilcode.util.TimeUtils;
import com.raltarex.motor.base.presenter.ComIovPresenter;
import com.raltarex.motor.lib.utils.DateTimeUtils;
import com.raltarex.motor.motorcycle.entity.RecordTimeData;
import com.raltarex.motor.motorcycle.view.DrivingRecordView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

/**
 * @className DrivingRecordPresenter
 */
public class DrivingRecordPresenter extends ComIovPresenter<DrivingRecordView> {

    public List getRecordMonths(long recordStartTime) {
        List<RecordTimeData> months = new ArrayList<>();
        Calendar endCalendar = Calendar.getInstance();
        // Formatting now as "yyyy-MM" and parsing it back truncates the current time to the first
        // instant of the current month.
        long currentTimeMillis = TimeUtils.string2Millis(DateTimeUtils.formatTimeMillis(System.currentTimeMillis(), "yyyy-MM"), "yyyy-MM");
        endCalendar.setTimeInMillis(currentTimeMillis);
        Calendar startCalendar = Calendar.getInstance();
        //查询的开始时间如果晚于查询的结束时间则返回
        if (recordStartTime > System.currentTimeMillis()) {
            Date date = TimeUtils.millis2Date(recordStartTime);
            // Date.getYear counts from 1900 and getMonth from 0, hence the +1900 and +1.
            return Collections.singletonList(new RecordTimeData(date.getYear() + 1900, date.getMonth() + 1));
        }
        if (recordStartTime == -1L) {
            // -1 means no start time was given, so the range starts 720 days before the current
            // month's first instant, about 23.7 months back.
            startCalendar.setTimeInMillis(currentTimeMillis - 720L * 24 * 3600 * 1000);
        } else {
            // The given start is likewise truncated to the start of its month before the walk.
            startCalendar.setTimeInMillis(TimeUtils.string2Millis(TimeUtils.millis2String(recordStartTime, "yyyy-MM "), "yyyy-MM"));
        }
        // Each month strictly before the current month is prepended. E.g. a start in month 3 with
        // current month 5 adds 3, then 4, giving [4, 3]; the line after the loop then adds 5,
        // giving [5, 4, 3].
        while (endCalendar.after(startCalendar)) {
            System.out.println(startCalendar.get(Calendar.YEAR) + "-" + (startCalendar.get(Calendar.MONTH) + 1));
            months.add(0, new RecordTimeData(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH) + 1));
            startCalendar.add(Calendar.MONTH, 1);
        }
        // The current month is added separately because the loop stops before reaching it.
        months.add(0, new RecordTimeData(endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH) + 1));
        // Keeps the 24 newest months, since the list is ordered newest first.
        if (months.size() > 24) {
            return months.stream().limit(24).collect(Collectors.toList());
        }
        return months;
    }
}
