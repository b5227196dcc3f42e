/*
 * Completes the forgot-password flow. The new password is enciphered, written into the caller's
 * ForgetPasswordRequest, and submitted through AccountRepository.forgetPassword. Success sends the
 * user straight to login with no confirmation dialog. A failed response shows its error, and a
 * stream error shows the weak-signal message.
 */
package com.raltarex.motor.account.presenter.password;

import com.raltarex.motor.account.entity.ForgetPasswordRequest;
import com.raltarex.motor.account.repo.AccountRepository;
import com.raltarex.motor.account.view.impl.SetPasswordView;
import com.raltarex.motor.base.presenter.PasswordBasePresenter;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;

/**
 * 用户找回密码...
 */

public class ReSetPasswordPresenter extends PasswordBasePresenter<SetPasswordView> {

    public void verifyAndResetPassword(String password, ForgetPasswordRequest request) {
        encipher(password, pwd -> applyNewPassword(request, pwd));
    }

    /**
     * 应用新密码
     *
     * @param request
     * @param pwd
     */
    private void applyNewPassword(ForgetPasswordRequest request, String pwd) {
        // Mutates the caller's request in place, so the same object afterwards holds the
        // enciphered password rather than any earlier value.
        request.setPassword(pwd);
        submitForgetPassword(request);
    }


    /**
     * 提交找回密码请求
     *
     * @param request
     */
    private void submitForgetPassword(ForgetPasswordRequest request) {
        // hideLoading is chained through doFinally, so it fires whether the request succeeds,
        // returns a failed response or errors.
        AccountRepository.getInstance().forgetPassword(request)
                .compose(getSecondaryTransformer())
                .doFinally(this::hideLoading)
                .subscribe(new SimpleObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse o) {
                        super.onNext(o);
                        if (isSuccess(o)) {
                            view.logoutToLogin();
                        } else {
                            showResponseError(o);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Any Throwable from the stream, not only a network failure, ends in the
                        // same weak-signal message.
                        showWeakSignalMessage();
                    }
                });
    }
}
