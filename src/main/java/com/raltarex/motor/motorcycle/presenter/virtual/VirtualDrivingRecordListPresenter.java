/*
 * Serves driving records for the virtual vehicle. The record page still comes from the server, but
 * the monthly statistics are generated locally from random daily mileage for the previous calendar
 * month. Each day's duration and power use are derived from its mileage, and the totals are pushed
 * to the view synchronously.
 */
package com.raltarex.motor.motorcycle.presenter.virtual;

import com.raltarex.motor.base.model.BasePageResponse;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.motorcycle.entity.DrivingDailyBean;
import com.raltarex.motor.motorcycle.entity.DrivingRecordBean;
import com.raltarex.motor.motorcycle.entity.DrivingStatisticsMonthBean;
import com.raltarex.motor.motorcycle.entity.RecordTimeData;
import com.raltarex.motor.motorcycle.presenter.DrivingRecordListPresenter;
import com.raltarex.motor.motorcycle.repo.MotoRepository;
import com.raltarex.motor.motorcycle.view.DrivingRecordListView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class VirtualDrivingRecordListPresenter extends DrivingRecordListPresenter {
    private static final int VELO = 66;//假定平均时速(km/h)

    @Override
    public void loadDrivingRecords(int pageIndex, String vid, RecordTimeData recordTimeData) {
        HashMap map = buildDefaultPageParams(pageIndex);
        map.put("vid", vid);
        // Year and month are joined without padding, so month 3 of year Y gives Y followed by "3",
        // and month 11 gives Y followed by "11".
        map.put("ym", "" + recordTimeData.getYear() + recordTimeData.getMonth());
        MotoRepository.getInstance().getDrivingRecordPage(map)
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BasePageResponse<DrivingRecordBean>>() {
                    @Override
                    public void onNext(BasePageResponse response) {
                        super.onNext(response);
                        // A failure, missing data or a transport error all end in showData(null),
                        // so the view has a single empty path to handle.
                        if (isSuccessWithData(response)) {
                            ((DrivingRecordListView) view).showData(response.getDataList());
                        } else {
                            ((DrivingRecordListView) view).showData(null);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        ((DrivingRecordListView) view).showData(null);
                    }
                });
    }

    @Override
    public void loadMonthlyStatistics(String vid, RecordTimeData recordTimeData) {
        DrivingStatisticsMonthBean drivingStatisticsMonthBean = new DrivingStatisticsMonthBean();
        Calendar calendar = Calendar.getInstance();

        // The day count comes from the previous calendar month, whatever month recordTimeData
        // names; ym below still uses recordTimeData.
        calendar.add(Calendar.MONTH, -1);//上个月

        int day = calendar.getActualMaximum(Calendar.DATE);
        int year = calendar.get(Calendar.YEAR);
        // Appends to the bean's own daily list, so getDailyList() must return a non-null,
        // modifiable list; the list is set back on the bean afterwards.
        List<DrivingDailyBean> list = drivingStatisticsMonthBean.getDailyList();
        double totalMileage = 0;
        long totalDurationTime = 0;
        double totalPowerConsumption = 0;
        for (int i = 1; i <= day; i++) {
            // Math.random gives a daily mileage in the range [0, 100).
            float mileage = (float) (Math.random() * 100);
            DrivingDailyBean drivingDailyBean = new DrivingDailyBean();
            drivingDailyBean.setTotalMileage(mileage);
            // Day labels are the year followed by a two-digit day, with no month: day 7 gives the
            // year then "07", and day 15 gives the year then "15".
            if (i < 10) {
                drivingDailyBean.setDay(year + "0" + i);
            } else {
                drivingDailyBean.setDay("" + year + i);
            }

            list.add(drivingDailyBean);
            totalMileage += mileage;
            // Driving time in milliseconds at 66 km/h: 33 km gives 33 × 3,600,000 / 66 = 1,800,000
            // ms, which is half an hour. Power is counted as 0.25 per km.
            totalDurationTime += (long) (mileage * 60 * 60 * 1000 / VELO);
            totalPowerConsumption += mileage * 0.25f;
        }
        drivingStatisticsMonthBean.setDailyList(list);

        drivingStatisticsMonthBean.setTotalMileage(totalMileage);
        drivingStatisticsMonthBean.setTotalPowerConsumption(totalPowerConsumption);
        // One trip is counted per day, so a 30-day month reports 30 trips.
        drivingStatisticsMonthBean.setTripCount(day);

        drivingStatisticsMonthBean.setVid(vid);
        drivingStatisticsMonthBean.setYm("" + recordTimeData.getYear() + recordTimeData.getMonth());
        drivingStatisticsMonthBean.setTotalDurationTime(totalDurationTime);
        ((DrivingRecordListView) view).showMonthStatistics(drivingStatisticsMonthBean);
        // The view gets the statistics synchronously, without any request, before loading is
        // hidden.
        hideLoading();
    }
}
