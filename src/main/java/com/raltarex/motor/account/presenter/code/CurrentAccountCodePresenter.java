/*
 * Adds two steps to the inherited code sending: it keeps each request as it goes out, and when
 * sending succeeds it routes to the code screen with that request, the view's verify type and its
 * account text. The request field is set only in createSendObservable, so that call has to come
 * before onSendSuccess, or the code screen receives a null request.
 */
package com.raltarex.motor.account.presenter.code;

import com.alibaba.android.arouter.launcher.ARouter;
import com.raltarex.motor.account.entity.SendVerifyCodeRequest;
import com.raltarex.motor.account.view.IVerificationCodeView;

import io.reactivex.rxjava3.core.Observable;

/**
 * Sends a code to the account's current mail or phone and, once it is sent, opens the code screen
 * with the same type (1200/1201), where CurrentCodePresenter checks it.
 */
public class CurrentAccountCodePresenter<V extends IVerificationCodeView> extends CurrentCodePresenter<V> {

    /**
     * The request last sent, with its enciphered account, handed on to the code screen for resends.
     */
    public SendVerifyCodeRequest request;

    @Override
    public Observable createSendObservable(SendVerifyCodeRequest request) {
        // The request is stored before delegating, so it is already in place when the success
        // callback builds the route.
        this.request = request;
        return super.createSendObservable(request);
    }

    /**
     * The view supplies type_key and account_str, for example 1200 and the unmasked current e-mail
     * from CurrentAccountView. The next screen therefore runs the same flow against the real
     * account.
     */
    @Override
    public void onSendSuccess() {
        // The countdown runs on the code screen, not here.
        ARouter.getInstance().build("/account/verificationCode")
                .withSerializable("send_verify_code_request", request)
                .withInt("type_key", view.getVerifyType())
                .withString("account_str", view.getAccountText())
                .navigation();
    }
}
