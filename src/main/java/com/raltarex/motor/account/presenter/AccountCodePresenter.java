/*
 * Sends a verification code through LoginCodePresenter. On success it opens the verification-code
 * screen instead of running the parent's success handling. The last send request is kept so it can
 * be passed to that screen.
 */
package com.raltarex.motor.account.presenter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.raltarex.motor.account.entity.SendVerifyCodeRequest;
import com.raltarex.motor.account.presenter.code.LoginCodePresenter;
import com.raltarex.motor.account.view.IVerificationCodeView;

import io.reactivex.rxjava3.core.Observable;

/**
 * 账号验证码
 */
public class AccountCodePresenter<V extends IVerificationCodeView> extends LoginCodePresenter<V> {

    public SendVerifyCodeRequest request;


    @Override
    public Observable createSendObservable(SendVerifyCodeRequest request) {
        // Stored before delegating because onSendSuccess takes no parameter but needs the request
        // for navigation.
        this.request = request;
        return super.createSendObservable(request);
    }

    @Override
    public void onSendSuccess() {
        // Falls back to 1000 when there is no view or the view reports -1.
        int type;
        if (view != null && view.getVerifyType() != -1){
            type = view.getVerifyType();
        }else {
            type = 1000;
        }
        // Forwards the request, the type, the view's account text and the session_id extra of the
        // current activity's intent to the next screen.
        ARouter.getInstance().build("/account/verificationCode")
                    .withSerializable("send_verify_code_request",request)
                    .withInt("type_key", type)
                    .withString("account_str", view.getAccountText())
                    .withString("session_id", view.getActivity().getIntent().getStringExtra("session_id"))
                    .navigation();
    }
}
