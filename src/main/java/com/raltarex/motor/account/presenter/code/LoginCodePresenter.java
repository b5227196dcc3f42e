/*
 * Logs in with a one-time code and then loads the account before entering the main screen.
 * sendCodeTo builds a LoginRequest from the device id and the code, choosing phone or mail
 * credentials. On a token response it stores the token through LoginManager and, after a delay,
 * calls loadAccountAndEnterMain. That method fetches the current user, saves it, opens the main
 * route in a cleared task and finishes this activity. Errors at either step show a message and
 * keep the user on this screen.
 */
package com.raltarex.motor.account.presenter.code;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.raltarex.motor.account.constant.GrantTypeEnum;
import com.raltarex.motor.account.entity.LoginRequest;
import com.raltarex.motor.account.entity.SendVerifyCodeRequest;
import com.raltarex.motor.account.presenter.VerificationBasePresenter;
import com.raltarex.motor.account.repo.AccountRepository;
import com.raltarex.motor.account.view.IVerificationCodeView;
import com.raltarex.motor.base.entity.OauthToken;
import com.raltarex.motor.base.repo.PublicRepository;
import com.raltarex.motor.base.utils.AccountInfoUtils;
import com.raltarex.motor.base.utils.DeviceUtils;
import com.raltarex.motor.base.utils.LoginManager;
import com.raltarex.motor.entity.account.AccountInfo;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;

import io.reactivex.rxjava3.core.Observable;

public class LoginCodePresenter<V extends IVerificationCodeView> extends VerificationBasePresenter<V> {

    @Override
    public void sendCodeTo(SendVerifyCodeRequest request, String code) {
        LoginRequest codeLoginBean = new LoginRequest();
        // The device id is attached to every code login, whichever contact type is used.
        codeLoginBean.setDevice_uid(DeviceUtils.getInstance().getDeviceId());
        codeLoginBean.setCode(code);
        // Phone takes precedence: when both are set the SMS grant with the international code is
        // used, and the mail grant runs only when the phone is null or empty.
        if (!TextUtils.isEmpty(request.getPhone())) {
            codeLoginBean.setUsername(request.getPhone());
            codeLoginBean.setInternationalCode(request.getInternationalCode());
            codeLoginBean.setGrant_type(GrantTypeEnum.mobile_sms.getKey());
        } else {
            codeLoginBean.setUsername(request.getEmail());
            codeLoginBean.setGrant_type(GrantTypeEnum.mail_code.getKey());
        }
        // Paired with doFinally below, which hides loading when the login stream completes or
        // fails.
        showLoading();
        AccountRepository.getInstance().login(codeLoginBean)
                .compose(getSecondaryTransformer())
                .doFinally(this::hideLoading)
                .subscribe(new SimpleObserver<BaseResponse<OauthToken>>() {
                    private void onLoginSucceeded() {
                        loadAccountAndEnterMain();
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        if (isSuccessWithData(response)) {
                            // The token is handed to LoginManager before the account load is
                            // scheduled, so login state is already recorded when getCurrentUser
                            // runs.
                            LoginManager.getInstance().login((OauthToken) response.getData());
                            // Defers the account load to the main thread after the default delay
                            // rather than starting it inside this callback.
                            postOnMainWithDefaultDelay(this::onLoginSucceeded);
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

    @Override
    public Observable createSendObservable(SendVerifyCodeRequest request) {
        // Same rule as the other code presenters: a non-empty email selects the mail send
        // endpoint, otherwise the phone one.
        Observable observable = AccountRepository.getInstance().sendVerifyCode(request);
        if (!TextUtils.isEmpty(request.getEmail())) {
            observable = AccountRepository.getInstance().sendMailVerifyCode(request);
        }
        return observable;
    }

    /**
     * Second step of login: the main screen is opened only after the current user has been fetched
     * and saved.
     */
    public void loadAccountAndEnterMain() {
        PublicRepository.getInstance().getCurrentUser().doFinally(this::hideLoading).compose(getSecondaryTransformer()).subscribe(new SimpleObserver<BaseResponse<AccountInfo>>() {
            @Override
            public void onNext(BaseResponse response) {
                super.onNext(response);
                if (isSuccessWithData(response)) {
                    AccountInfoUtils.saveAccountInfo((AccountInfo) response.getData());
                    Postcard postcard = ARouter.getInstance().build("/main/index");
                    // NEW_TASK with CLEAR_TASK clears the existing task before launching, so the
                    // login screens are not left behind the main screen.
                    postcard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // sc_from and the verify type tell the main route how it was reached.
                    postcard.withString("sc_from", "/account/login");
                    postcard.withInt("type_key", view.getVerifyType());
                    postcard.navigation();

                    view.getActivity().setResult(Activity.RESULT_OK);
                    view.getActivity().finish();
                } else {
                    // A failed account fetch leaves the token stored in LoginManager but keeps the
                    // user on this screen.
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
