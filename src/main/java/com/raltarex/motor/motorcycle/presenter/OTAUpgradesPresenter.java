/*
 * Loads the detail of an OTA upgrade task for the view, and starts an upgrade that is followed by
 * a fresh load of that detail. requestUpgrade calls upgradeVehicle and, in doFinally, schedules
 * reloadDetail through postOnMainWithDefaultDelay. The detail is therefore fetched again after the
 * request ends, whether it succeeded, failed or errored. reloadDetail just delegates to
 * loadUpgradeDetail.
 */
package com.raltarex.motor.motorcycle.presenter;

import com.raltarex.motor.base.presenter.ComIovPresenter;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.motorcycle.entity.OtaUpgradeDetailBean;
import com.raltarex.motor.motorcycle.repo.MotoRepository;
import com.raltarex.motor.motorcycle.view.OTAUpgradesView;

public class OTAUpgradesPresenter extends ComIovPresenter<OTAUpgradesView> {

    /**
     * Hides the loader in doFinally on every outcome; no showLoading call is made here.
     */
    public void loadUpgradeDetail(String taskId) {
        MotoRepository.getInstance()
                .getUpgradeTaskDetail(taskId)
                .doFinally(this::hideLoading)
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseResponse<OtaUpgradeDetailBean>>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        if (isSuccessWithData(response)) {
                            // The cast is needed because onNext receives a raw BaseResponse, and
                            // it runs only after isSuccessWithData passes.
                            view.showUpgradeDetail((OtaUpgradeDetailBean) response.getData());
                        } else {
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

    public final void reloadDetail(String taskId) {
        loadUpgradeDetail(taskId);

    }

    public final void postReload(String taskId) {
        // The reload is posted to the main thread after the base class's default delay rather than
        // run inline.
        postOnMainWithDefaultDelay(() -> reloadDetail(taskId));
    }

    public void requestUpgrade(String taskId) {
        MotoRepository.getInstance()
                .upgradeVehicle(taskId)
                .doFinally(() -> postReload(taskId))
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        // A success shows nothing here; the delayed reload is what updates the
                        // view.
                        if (!isSuccess(response)) {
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
