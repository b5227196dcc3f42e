/*
 * Submits the entered code for the change-or-bind account step. sendCodeTo wraps the send request
 * and code into a BindAccountRequest and picks a repository call from the view's verify type. On
 * success it routes to the bind-success screen and closes the current activity with RESULT_OK.
 * createSendObservable supplies the call that sends the code in the first place, using the mail
 * endpoint whenever the request carries an email.
 */
package com.raltarex.motor.account.presenter.code;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.raltarex.motor.account.entity.BindAccountRequest;
import com.raltarex.motor.account.entity.SendVerifyCodeRequest;
import com.raltarex.motor.account.presenter.VerificationBasePresenter;
import com.raltarex.motor.account.repo.AccountRepository;
import com.raltarex.motor.account.view.IVerificationCodeView;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;

import io.reactivex.rxjava3.core.Observable;

public class BindAccountCodePresenter<V extends IVerificationCodeView> extends VerificationBasePresenter<V> {

    @Override
    public void sendCodeTo(SendVerifyCodeRequest codeRequest, String code) {
        // Built from codeRequest and the entered code; the change cases below read its email or
        // phone back out and move it into the new-contact field.
        BindAccountRequest request = new BindAccountRequest(codeRequest, code);
        String session_for_old_email = "";
        // Both the activity and its intent are checked before the extra is read, so without them
        // the id stays empty. getStringExtra returns null when no session_id extra is present. The
        // key is the same one CurrentCodePresenter.navigateToBindAccount attaches.
        if (view.getActivity() != null && view.getActivity().getIntent() != null) {
            session_for_old_email = view.getActivity().getIntent().getStringExtra("session_id");
        }
        Observable observable = null;
        // 1202/1203: change mail/phone, 1204/1205: bind mail/phone
        switch (view.getVerifyType()) {
            case 1202:
                // For a mail change the verified address becomes the new email and the plain email
                // field is cleared, so the request carries it only beside the old mail's session
                // id.
                request.setOldMailSessionId(session_for_old_email);
                request.setNewEmail(request.getEmail());
                request.setEmail(null);
                observable = AccountRepository.getInstance().changeMail(request);
                break;
            case 1203:
                // Same move as the mail change, for phones: the entered phone becomes newPhone and
                // phone is cleared.
                request.setOldPhoneSessionId(session_for_old_email);
                request.setNewPhone(request.getPhone());
                request.setPhone(null);
                observable = AccountRepository.getInstance().changePhone(request);
                break;
            case 1204:
                observable = AccountRepository.getInstance().bindMail(request);
                break;
            case 1205:
                observable = AccountRepository.getInstance().bindPhone(request);
                break;
        }

        // A verify type outside 1202 to 1205 leaves observable null, so no request is sent and the
        // view gets no callback.
        if (observable != null) {
            observable.compose(getSecondaryTransformer()).subscribe(new SimpleObserver<BaseResponse>() {
                @Override
                public void onNext(BaseResponse response) {
                    super.onNext(response);
                    if (isSuccess(response)) {
                        // The view's verify type and account text are passed to the success route
                        // as extras before this activity is finished.
                        ARouter.getInstance()
                                .build("/account/bindAccountSuccess")
                                .withInt("type_key", view.getVerifyType())
                                .withString("account_str", view.getAccountText())
                                .navigation();
                        view.getActivity().setResult(Activity.RESULT_OK);
                        view.getActivity().finish();
                    } else {
                        // Loading is hidden only on the failure and error paths; on success the
                        // activity finishes instead.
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
        // A non-empty email swaps in the mail send endpoint; otherwise sendVerifyCode stays, which
        // is also what happens when both email and phone are empty.
        if (!TextUtils.isEmpty(request.getEmail())) {
            observable = AccountRepository.getInstance().sendMailVerifyCode(request);
        }
        return observable;
    }
}
