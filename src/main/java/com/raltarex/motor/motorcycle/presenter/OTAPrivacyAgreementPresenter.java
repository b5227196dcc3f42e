/*
 * Submits the OTA upgrade schedule for a vehicle once the privacy agreement is accepted, then
 * closes the screen with a result. The loader is shown first and hidden in doFinally, however the
 * request ends. On success the view finishes with true when atTime is positive and false
 * otherwise; for example, atTime 0 gives false.
 */
package com.raltarex.motor.motorcycle.presenter;

import com.raltarex.motor.base.presenter.ComIovPresenter;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.motorcycle.repo.MotoRepository;
import com.raltarex.motor.motorcycle.view.OTAPrivacyAgreementView;

public class OTAPrivacyAgreementPresenter extends ComIovPresenter<OTAPrivacyAgreementView> {

    public void setPrivacyAgreement(String vid, long atTime) {
        showLoading();
        MotoRepository.getInstance()
                .scheduleOtaUpgrade(vid, atTime)
                .doFinally(this::hideLoading)
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        if (isSuccess(response)) {
                            view.finishWithResult(atTime > 0);
                        } else {
                            // Only the success branch finishes the view. Neither a failure
                            // response nor an error closes it.
                            showResponseError(response);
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
