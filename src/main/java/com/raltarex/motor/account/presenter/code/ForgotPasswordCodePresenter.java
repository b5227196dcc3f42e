/*
 * After a forgotten-password code is checked, packs the session id into a ForgetPasswordRequest
 * and opens the set-password route. The reset type follows the request's contact kind.
 */
package com.raltarex.motor.account.presenter.code;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.raltarex.motor.account.entity.ForgetPasswordRequest;
import com.raltarex.motor.account.entity.SendVerifyCodeRequest;
import com.raltarex.motor.account.view.IVerificationCodeView;

public class ForgotPasswordCodePresenter<V extends IVerificationCodeView> extends ComCustomCodePresenter<V> {
    @Override
    public void onCodeVerified(SendVerifyCodeRequest request, String sessionId) {
        ForgetPasswordRequest forgetPasswordBean = new ForgetPasswordRequest();
        forgetPasswordBean.setSessionId(sessionId);
        // Example: a request with a non-empty email gives reset type 1; one with a null or empty
        // email gives 2.
        forgetPasswordBean.setResetType(!TextUtils.isEmpty(request.getEmail()) ? 1 : 2);
        ARouter.getInstance().build("/account/setPassword")
                .withInt("type_key", view.getVerifyType())
                .withSerializable("details_key", forgetPasswordBean)
                .navigation();
    }
}
