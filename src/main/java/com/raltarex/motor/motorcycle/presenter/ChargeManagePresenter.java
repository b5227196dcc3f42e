/*
 * Sends a charging-limit command for a vehicle through MotoRepository. Whatever the outcome, it
 * then hides the loading state and posts a MotorcycleRefreshEvent so listeners reload vehicle
 * data.
 */
package com.raltarex.motor.motorcycle.presenter;

import com.raltarex.motor.base.presenter.ComIovPresenter;
import com.raltarex.motor.entity.event.MotorcycleRefreshEvent;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.rx.RxBus;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.motorcycle.entity.ControlRequest;
import com.raltarex.motor.motorcycle.repo.MotoRepository;
import com.raltarex.motor.motorcycle.view.ChargeManageView;

import io.reactivex.rxjava3.functions.Action;

public class ChargeManagePresenter extends ComIovPresenter<ChargeManageView> {

    public void setChargeSoc(String vehicleId, int soc) {
        // The command is named "setChargingSoc" and has a single "soc" operation holding the limit
        // as given, with no range check here.
        final ControlRequest request = new ControlRequest(vehicleId, "setChargingSoc");
        request.addOperation("soc", soc);
        sendControl(request);
    }

    public final void sendControl(ControlRequest controlRequest) {
        MotoRepository.getInstance().sendControlCommand(controlRequest)
            .doFinally(new Action() {
                @Override
                public void run() {
                    hideLoading();
                    RxBus.getInstance().post(new MotorcycleRefreshEvent());
                }
            })
            .compose(getSecondaryTransformer())
            .subscribe(new SimpleObserver<BaseResponse>() {
                @Override
                public void onNext(BaseResponse baseResponse) {
                    super.onNext(baseResponse);
                    // A response that arrives but is not successful shows the server's error.
                    // Transport errors show the weak-signal message instead.
                    if(!isSuccess(baseResponse)){
                        showResponseError(baseResponse);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    showWeakSignalMessage();
                }
            });
    }
}
