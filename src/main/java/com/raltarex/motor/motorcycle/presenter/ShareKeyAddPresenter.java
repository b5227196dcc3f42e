/*
 * Creates a shared key after encrypting the recipient's contact. submitWithVerification passes the
 * contact to the inherited encipher. Its callback writes the result into the request as an email
 * or a phone number, then sends the request. A successful reply shows a tip, a server rejection
 * shows the response's error, and a transport failure shows the weak-signal message.
 */
package com.raltarex.motor.motorcycle.presenter;

import com.raltarex.motor.base.presenter.PasswordBasePresenter;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.motorcycle.entity.ShareKeyAddRequest;
import com.raltarex.motor.motorcycle.repo.MotoRepository;
import com.raltarex.motor.motorcycle.view.ShareKeyAddView;

/**
 * 分享钥匙添加 Presenter
 */
public class ShareKeyAddPresenter extends PasswordBasePresenter<ShareKeyAddView> {

    /**
     * 提交分享钥匙请求
     *
     * @param shareKeyRequest 分享钥匙请求
     * @param contact         联系方式
     * @param type            0 为邮箱，其他为手机号
     */
    public void submitWithVerification(ShareKeyAddRequest shareKeyRequest, String contact, int type) {
        // Nothing is sent until this callback runs, so the request always carries the encrypted
        // value and never the plain contact.
        encipher(contact, encryptionResult -> {
            applyContact(type, shareKeyRequest, encryptionResult);
        });
    }

    public final void applyContact(int type, ShareKeyAddRequest shareKeyRequest, String encryptionResult) {
        // Only 0 selects email; any other value, for example 1 or -1, stores the result as a phone
        // number.
        if (type == 0) {
            shareKeyRequest.setEmail(encryptionResult);
        } else {
            shareKeyRequest.setPhone(encryptionResult);
        }

        submitRequest(shareKeyRequest);
    }

    public final void submitRequest(ShareKeyAddRequest shareKeyRequest) {
        // The loading indicator is hidden when the call terminates, whether it succeeds or fails.
        MotoRepository.getInstance().addShareKey(shareKeyRequest)
                .doFinally(this::hideLoading)
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        if (isSuccess(response)) {
                            view.showShareSuccessTip();
                        } else {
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
