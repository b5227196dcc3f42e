/*
 * Verifies a code sent to the account's current phone or mail before a contact change. Sending and
 * checking both call the current-contact endpoints and choose mail when the request has an email.
 * A successful check yields a session id, which navigateToBindAccount forwards to the bind-account
 * route. The route's type_key is set to the matching change type.
 */
package com.raltarex.motor.account.presenter.code;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.raltarex.motor.account.entity.CheckVerifyCodeRequest;
import com.raltarex.motor.account.entity.SendVerifyCodeRequest;
import com.raltarex.motor.account.entity.VerifyCodeResponse;
import com.raltarex.motor.account.presenter.VerificationBasePresenter;
import com.raltarex.motor.account.repo.AccountRepository;
import com.raltarex.motor.account.view.IVerificationCodeView;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;

import io.reactivex.rxjava3.core.Observable;

public class CurrentCodePresenter<V extends IVerificationCodeView> extends VerificationBasePresenter<V> {

    @Override
    public void sendCodeTo(SendVerifyCodeRequest codeRequest, String code) {
        // These endpoints check the existing contact, not a new one. The email test picks the mail
        // check exactly as in createSendObservable below, so a code sent to mail is also checked
        // against mail.
        Observable observable = AccountRepository.getInstance().checkCurrentPhoneCode(new CheckVerifyCodeRequest(codeRequest, code));
        if (!TextUtils.isEmpty(codeRequest.getEmail())) {
            observable = AccountRepository.getInstance().checkCurrentMailCode(new CheckVerifyCodeRequest(codeRequest, code));
        }
        if (observable != null) {
            observable.compose(getSecondaryTransformer()).subscribe(new SimpleObserver<BaseResponse<VerifyCodeResponse>>() {
                @Override
                public void onNext(BaseResponse response) {
                    super.onNext(response);
                    if (isSuccessWithData(response)) {
                        // The session id from the check is what later proves the old contact was
                        // verified when the change request is made.
                        navigateToBindAccount(((VerifyCodeResponse) response.getData()).getSessionId());
                    } else {
                        hideLoading();
                        showResponseError(response);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    hideLoading();
                    showWeakSignalMessage();
                }
            });
        }
    }

    @Override
    public Observable createSendObservable(SendVerifyCodeRequest request) {
        Observable observable = AccountRepository.getInstance().sendCurrentPhoneCode(request);
        if (!TextUtils.isEmpty(request.getEmail())) {
            observable = AccountRepository.getInstance().sendCurrentMailCode(request);
        }
        return observable;
    }

    public void navigateToBindAccount(String sessionId) {
        // 1200 (current mail) leads to changing the mail (1202), otherwise the phone (1203)
        int typeKey = 1203;
        // Example: verify type 1200 routes with type_key 1202; any other value routes with 1203.
        if (view.getVerifyType() == 1200) {
            typeKey = 1202;
        }
        // The session id travels as the session_id extra that BindAccountCodePresenter reads from
        // its intent. Unlike the other success paths, this activity is not finished here.
        ARouter.getInstance()
                .build("/account/bindAccount")
                .withString("session_id", sessionId)
                .withInt("type_key", typeKey)
                .navigation();
    }
}
