/*
 * Screen routed at /account/forgetPassword without extras; the base activity drives
 * ForgotPasswordView.
 */
package com.raltarex.motor.account.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.account.view.impl.ForgotPasswordView;
import com.raltarex.motor.base.base.ComBaseIovActivity;

@Route(path = "/account/forgetPassword")
public class ForgotPasswordActivity extends ComBaseIovActivity<ForgotPasswordView> {
}
