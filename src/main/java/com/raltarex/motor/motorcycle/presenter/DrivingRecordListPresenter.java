/*
 * Loads one page of driving records and the monthly statistics for a vehicle and a chosen month.
 * Both requests key the month as the year followed by the month number with no zero padding. Any
 * failed or empty response, and any transport error, passes null to the view, so one empty-state
 * path covers every failure.
 */
package com.raltarex.motor.motorcycle.presenter;

import com.raltarex.motor.base.model.BasePageResponse;
import com.raltarex.motor.base.presenter.ComIovPresenter;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.motorcycle.entity.DrivingRecordBean;
import com.raltarex.motor.motorcycle.entity.DrivingStatisticsMonthBean;
import com.raltarex.motor.motorcycle.entity.RecordTimeData;
import com.raltarex.motor.motorcycle.repo.MotoRepository;
import com.raltarex.motor.motorcycle.view.DrivingRecordListView;

import java.util.HashMap;

public class DrivingRecordListPresenter extends ComIovPresenter<DrivingRecordListView> {
    public void loadDrivingRecords(int page, String vehicleId, RecordTimeData time) {
        // Starts from the base paging parameters for the given page and adds vid and ym.
        HashMap params = buildDefaultPageParams(page);
        params.put("vid", vehicleId);
        // The "" forces string concatenation rather than integer addition. With no zero padding,
        // month 5 appends "5" and month 11 appends "11", so the key length varies.
        params.put("ym", time.getYear() + "" + time.getMonth());
        MotoRepository.getInstance().getDrivingRecordPage(params)
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BasePageResponse<DrivingRecordBean>>() {
                    @Override
                    public void onNext(BasePageResponse response) {
                        super.onNext(response);
                        // Only a successful response with data fills the list; otherwise showData
                        // receives null.
                        if (isSuccessWithData(response)) {
                            view.showData(response.getDataList());
                        } else {
                            view.showData(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A transport failure also passes null, so the view treats it like an
                        // empty result.
                        view.showData(null);
                    }
                });
    }

    public void loadMonthlyStatistics(String vehicleId, RecordTimeData time) {
        MotoRepository.getInstance()
                .getMonthlyDrivingStatistics(vehicleId, time.getYear() + "" + time.getMonth())
                .compose(getSecondaryTransformer())
                .doFinally(this::hideLoading)
                .subscribe(new SimpleObserver<BaseResponse<DrivingStatisticsMonthBean>>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        if (isSuccessWithData(response)) {
                            // A successful response with data is cast to
                            // DrivingStatisticsMonthBean for the view.
                            view.showMonthStatistics((DrivingStatisticsMonthBean) response.getData());
                        } else {
                            view.showMonthStatistics(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On error the view receives null statistics, as it does for a failed
                        // response.
                        view.showMonthStatistics(null);
                    }
                });
    }
}
