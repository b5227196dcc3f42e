/*
 * Sends scanned QR code text to the server. On a successful reply with data, it opens the vehicle
 * login route with the returned ticket and closes the scanner. Any failure restarts scanning, and
 * the server message or a weak-signal notice is shown.
 */
package com.raltarex.motor.base.presenter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.raltarex.motor.base.repo.PublicRepository;
import com.raltarex.motor.base.view.ScanQrCodeView;
import com.raltarex.motor.entity.app.QrCodeLoginScanBean;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;

public class ScanQrCodePresenter extends ComIovPresenter<ScanQrCodeView> {

    public void handleQrCodeScan(String qrCode) {
        // The code is sent in a string map under "qrCodeData". No loading view is opened, though
        // hideLoading still runs when the stream ends.
        PublicRepository.getInstance().scanQrCode(buildStringMap("qrCodeData", qrCode))
            .compose(getSecondaryTransformer())
            .doFinally(this::hideLoading)
            .subscribe(new SimpleObserver<BaseResponse<QrCodeLoginScanBean>>() {
                @Override
                public void onNext(BaseResponse<QrCodeLoginScanBean> response) {
                    super.onNext(response);
                    // The ticket is passed to the route under "details_key", and the scanner is
                    // closed only after navigation has been started.
                    if (isSuccessWithData(response)) {
                        ARouter.getInstance().build("/vehicle/vehicleLogin")
                            .withString("details_key",response.getData().getQrCodeTicket())
                            .navigation();
                        view.finish();
                    }else {
                        view.restartScan();
                        showResponseError(response);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    showWeakSignalMessage();
                    view.restartScan();
                }
            });
    }
}
