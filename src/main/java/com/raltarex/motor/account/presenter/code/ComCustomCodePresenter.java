/*
 * Checks an entered code against the general verification endpoints and hands the resulting
 * session id to a subclass. sendCodeTo picks the mail or phone check from whether the request has
 * an email. On a successful response with data it calls onCodeVerified; on failure or a transport
 * error it hides loading and shows an error. createSendObservable uses the same email test to
 * choose which send endpoint issues the code.
 */
package com.raltarex.motor.account.presenter.code;

import android.text.TextUtils;

import com.raltarex.motor.account.entity.CheckVerifyCodeRequest;
import com.raltarex.motor.account.entity.SendVerifyCodeRequest;
import com.raltarex.motor.account.entity.VerifyCodeResponse;
import com.raltarex.motor.account.presenter.VerificationBasePresenter;
import com.raltarex.motor.account.repo.AccountRepository;
import com.raltarex.motor.account.view.IVerificationCodeView;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;

import io.reactivex.rxjava3.core.Observable;

public abstract class ComCustomCodePresenter<V extends IVerificationCodeView> extends VerificationBasePresenter<V> {
    @Override
    public void sendCodeTo(SendVerifyCodeRequest request_this, String code) {
        // The phone check is built first and replaced only when an email is present, so a null or
        // empty email falls back to checkVerifyCode.
        Observable observable = AccountRepository.getInstance().checkVerifyCode(new CheckVerifyCodeRequest(request_this, code));
        if (!TextUtils.isEmpty(request_this.getEmail())) {
            observable = AccountRepository.getInstance().checkMailVerifyCode(new CheckVerifyCodeRequest(request_this, code));
        }
        if (observable != null) {
            observable.compose(getSecondaryTransformer()).subscribe(new SimpleObserver<BaseResponse<VerifyCodeResponse>>() {
                @Override
                public void onNext(BaseResponse response) {
                    super.onNext(response);
                    // isSuccessWithData gates the cast: the data is read as VerifyCodeResponse
                    // only on that branch, and its session id goes to the subclass along with the
                    // original request.
                    if (isSuccessWithData(response)) {
                        onCodeVerified(request_this, ((VerifyCodeResponse) response.getData()).getSessionId());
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
        Observable observable = AccountRepository.getInstance().sendVerifyCode(request);
        if (!TextUtils.isEmpty(request.getEmail())) {
            observable = AccountRepository.getInstance().sendMailVerifyCode(request);
        }
        return observable;
    }

    /**
     * Called only after a successful check. request is the same object given to sendCodeTo, so
     * subclasses can still tell mail from phone.
     */
    public abstract void onCodeVerified(SendVerifyCodeRequest request, String sessionId);
}
