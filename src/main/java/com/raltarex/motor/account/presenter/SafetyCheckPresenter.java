/*
 * Checks the user's current password. checkPasswordInput encrypts the typed text, and
 * submitSafetyCheck sends it under the "password" key of a map. On success the encrypted value is
 * handed back to the view through finishWithPassword. A failed response shows the server's error,
 * and a stream error shows a weak-signal message.
 */
package com.raltarex.motor.account.presenter;

import com.raltarex.motor.account.repo.AccountRepository;
import com.raltarex.motor.account.view.impl.SafetyCheckView;
import com.raltarex.motor.base.presenter.PasswordBasePresenter;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;

/**
 * 安全验证
 */
public class SafetyCheckPresenter extends PasswordBasePresenter<SafetyCheckView> {

    /**
     * Encryption completes before anything is submitted. The raw input is never sent.
     */
    public void checkPasswordInput(String input) {
        encipher(input, new EncipherListener() {
            @Override
            public void onEncrypted(String data) {
                submitSafetyCheck(data);
            }
        });
    }

    /**
     * 提交密码校验
     * @param encryptedPassword 加密密码
     */
    public final void submitSafetyCheck(final String encryptedPassword){
        // Loading is hidden when the stream ends, on success or error.
        AccountRepository.getInstance().checkPassword(buildStringMap("password",encryptedPassword))
                .doFinally(this::hideLoading)
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseResponse>() {
                    @Override
                    public void onNext(final BaseResponse response) {
                        super.onNext(response);
                        if (isSuccess(response)) {
                            // The view receives the encrypted password, not the typed text.
                            view.finishWithPassword(encryptedPassword);
                        } else {
                            showResponseError(response);
                        }
                    }

                    @Override
                    public void onError(final Throwable e) {
                        super.onError(e);
                        showWeakSignalMessage();
                    }
                });

    }

}
