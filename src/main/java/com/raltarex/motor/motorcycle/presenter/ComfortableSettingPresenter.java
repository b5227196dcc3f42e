/*
 * Builds the option lists for a comfort-heating reservation screen and submits the reservation as
 * one control command. hourStatus and minuteStatus turn an integer into a labelled
 * ComfortableStatusBean, and hourOptions and minuteOptions map them over fixed value lists.
 * gearLevels returns three icon-backed beans valued 1 to 3. submitHeatReserve packs the seat,
 * handlebar and appointment parameters into a single ControlRequest, sends it through
 * MotoRepository, and on success closes the hosting activity with RESULT_OK.
 */
package com.raltarex.motor.motorcycle.presenter;

import android.app.Activity;

import com.raltarex.motor.base.presenter.ComIovPresenter;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.entity.ComfortableStatusBean;
import com.raltarex.motor.motorcycle.entity.ControlRequest;
import com.raltarex.motor.motorcycle.entity.HeatHandleBarParaBean;
import com.raltarex.motor.motorcycle.entity.ReserveAppointmentBean;
import com.raltarex.motor.motorcycle.entity.ReserveBaseParaBean;
import com.raltarex.motor.motorcycle.repo.MotoRepository;
import com.raltarex.motor.motorcycle.util.ReserveUtils;
import com.raltarex.motor.motorcycle.view.ComfortableSettingView;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * @className ComfortableSettingPresenter
 */
public class ComfortableSettingPresenter extends ComIovPresenter<ComfortableSettingView> {
    /**
     * The label comes from ReserveUtils.getWeekDayName of the same integer, while the bean keeps
     * the raw number; e.g. 3 yields a bean whose text is getWeekDayName(3) and whose value is 3.
     */
    public static ComfortableStatusBean hourStatus(Integer integer) {
        String day = ReserveUtils.getWeekDayName(integer);
        return new ComfortableStatusBean(day, integer);
    }

    public static ComfortableStatusBean minuteStatus(Integer integer) {
        // The label is the number followed by the minutesTxt resource text, e.g. 20 becomes "20"
        // plus that text, and 20 is kept as the value.
        String day = integer + ResourcesUtils.getString2(R.string.minutesTxt);
        return new ComfortableStatusBean(day, integer);
    }

    public List gearLevels() {
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove gear entries.
        List<ComfortableStatusBean> gears = Arrays.asList(
                new ComfortableStatusBean(R.drawable.ic_confortable_gear_levele_1, 1),
                new ComfortableStatusBean(R.drawable.ic_confortable_gear_levele_2, 2),
                new ComfortableStatusBean(R.drawable.ic_confortable_gear_levele_3, 3));
        return gears;
    }

    public List hourOptions() {
        List hours = Arrays.asList(0, 1, 2, 3, 4, 5, 6);
        // Each of the seven values 0 to 6 goes through hourStatus in order, so the result always
        // holds seven beans.
        List dataList = ((List<Integer>) hours).stream().map(ComfortableSettingPresenter::hourStatus).collect(Collectors.toList());
        return dataList;
    }

    public List minuteOptions() {
        List minutes = Arrays.asList(15, 20, 25, 30);
        // Gives four beans in the order 15, 20, 25, 30.
        List dataList = ((List<Integer>) minutes).stream().map(ComfortableSettingPresenter::minuteStatus).collect(Collectors.toList());
        return dataList;
    }

    public void submitHeatReserve(String vehicleId, ReserveBaseParaBean seatPara, HeatHandleBarParaBean handleBarPara, ReserveAppointmentBean appointment) {
        ControlRequest controlRequest = new ControlRequest(vehicleId);
        controlRequest.setType("setHeatReserve");
        // "reservation" is set to 2, and the remaining keys carry the three parameter beans as
        // given.
        controlRequest.addOperation("reservation", 2);
        controlRequest.addOperation("heatHandleBarPara", handleBarPara);
        controlRequest.addOperation("heatSeatPara", seatPara);
        controlRequest.addOperation("appointment", appointment);
        // hideLoading runs in doFinally, so the loading indicator clears on success, on an error
        // response, on a transport failure or on dispose.
        MotoRepository.getInstance().sendControlCommand(controlRequest).doFinally(this::hideLoading)
                .compose(getSecondaryTransformer()).subscribe(new SimpleObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                super.onNext(response);
                if (isSuccess(response)) {
                    // RESULT_OK is set before finish so the calling screen can tell a saved
                    // reservation from a back-press.
                    view.getActivity().setResult(Activity.RESULT_OK);
                    view.getActivity().finish();
                    return;
                }
                // A non-success response keeps the screen open and shows the server's error.
                showResponseError(response);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Transport failures show the weak-signal message instead of a server error.
                showWeakSignalMessage();
            }
        });
    }
}
