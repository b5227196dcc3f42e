/*
 * Screen routed at /account/verificationCode; the base activity drives VerificationCodeView
 * without any overrides.
 */
package com.raltarex.motor.account.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.account.view.impl.VerificationCodeView;
import com.raltarex.motor.base.base.ComBaseIovActivity;

@Route(path = "/account/verificationCode")
public class VerificationCodeActivity extends ComBaseIovActivity<VerificationCodeView> {
}
