/*
 * Completes a QR-code login for a vehicle by sending the scanned ticket to the repository. If the
 * server accepts it, the view closes. A rejection shows the server's error, and a transport
 * failure shows the weak-signal message.
 */
package com.raltarex.motor.motorcycle.presenter;

import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.motorcycle.base.ComMotoPresenter;
import com.raltarex.motor.motorcycle.repo.MotoRepository;
import com.raltarex.motor.motorcycle.view.VehicleLoginView;

/**
 * 车辆登录页面的 Presenter
 */
public class VehicleLoginPresenter extends ComMotoPresenter<VehicleLoginView> {

    /**
     * The ticket is sent as-is in a single-entry map under the key qrCodeTicket.
     */
    public void loginWithQrCode(String qrCodeTicket) {
        MotoRepository.getInstance().submitConsent(buildStringMap("qrCodeTicket", qrCodeTicket))
                .doFinally(this::hideLoading)
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        if (isSuccess(response)) {
                            // The view only closes on success; on failure the user stays on this
                            // screen.
                            view.close();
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
}
