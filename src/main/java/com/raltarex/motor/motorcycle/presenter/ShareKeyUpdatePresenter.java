/*
 * Sends an edited shared key to the repository and turns the outcome into view feedback: a success
 * tip, the server's error message, or the weak-signal message on transport failure. The loading
 * indicator is hidden in every case.
 */
package com.raltarex.motor.motorcycle.presenter;

import com.raltarex.motor.base.presenter.ComIovPresenter;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.motorcycle.entity.ShareKeyUpdateRequest;
import com.raltarex.motor.motorcycle.repo.MotoRepository;
import com.raltarex.motor.motorcycle.view.ShareKeyUpdateView;

/**
 * Keeps no state of its own; the view, the loading helpers and the response checks all come from
 * ComIovPresenter.
 */
public class ShareKeyUpdatePresenter extends ComIovPresenter<ShareKeyUpdateView> {

    /**
     * 提交分享钥匙请求
     *
     * @param request 分享钥匙请求
     */
    public void updateShareKey(ShareKeyUpdateRequest request) {
        MotoRepository.getInstance().updateShareKey(request)
                .doFinally(this::hideLoading)
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        if (isSuccess(response)) {
                            view.showShareSuccessTip();
                        } else {
                            // The request is rejected by the server, so its own message is shown
                            // instead of a generic one.
                            showResponseError(response);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        showWeakSignalMessage();
                    }
                });
    }
}
