/*
 * Collects a new password twice, validates it locally, and hands it to one of three presenters
 * chosen by the integer extra "type_key" read in onComplete. Each submit tap builds a fresh
 * presenter, attaches this view to it and calls that presenter's single entry method.
 * logoutToLogin clears the login state and routes to the login screen.
 */
package com.raltarex.motor.account.view.impl;

import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.raltarex.motor.account.R;
import com.raltarex.motor.account.R2;
import com.raltarex.motor.account.entity.ForgetPasswordRequest;
import com.raltarex.motor.account.presenter.password.ModifyPasswordPresenter;
import com.raltarex.motor.account.presenter.password.ReSetPasswordPresenter;
import com.raltarex.motor.account.presenter.password.SetPasswordPresenter;
import com.raltarex.motor.base.utils.LoginManager;
import com.raltarex.motor.base.view.ComBaseIovView;
import com.raltarex.motor.base.weight.PasswordInputView;
import com.raltarex.motor.lib.uikit.util.KeyboardUtils;
import com.raltarex.motor.lib.utils.NumberCheckUtils;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.lib.utils.lifecycle.ActivityStackManager;

public class SetPasswordView extends ComBaseIovView {
    @BindView(R2.id.et_login_password_info_1)
    PasswordInputView mTvPasswordInputView1;
    @BindView(R2.id.et_login_password_info_2)
    PasswordInputView mTvPasswordInputView2;
    /**
     * Set from the "type_key" intent extra; it is -1 when the extra is absent, which falls through
     * to the plain set-password path.
     */
    public int requestType;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_set_password_view;
    }

    @Override
    public void onComplete() {
        requestType = getIntent().getIntExtra("type_key", -1);
    }

    /**
     * Checks run in order and stop at the first failure with a toast: either field empty, then
     * fields differ, then length outside 8..20 or rejected by NumberCheckUtils. For example, a
     * matching 7-character entry passes the first two checks and stops at the third, while a
     * 20-character entry still passes the length test.
     */
    @OnClick(R2.id.btn_login_password_submit)
    public void onClickPassword() {
        String passWord1 = mTvPasswordInputView1.getText();
        String passWord2 = mTvPasswordInputView2.getText();
        // The keyboard is hidden before validation, so it closes even when a toast stops the
        // submit.
        KeyboardUtils.hideSoftInput(getActivity());
        if (TextUtils.isEmpty(passWord1) || TextUtils.isEmpty(passWord2)) {
            showToast(ResourcesUtils.getString2(R.string.passwordInputTxt));
            return;
        }
        if (!TextUtils.equals(passWord1, passWord2)) {
            showToast(ResourcesUtils.getString2(R.string.passwordInconsistentMsg));
            return;
        }
        if (passWord1.length() < 8 || passWord1.length() > 20 || !NumberCheckUtils.isValidPassword(passWord1)) {
            showToast(ResourcesUtils.getString2(R.string.setPasswordTxt));
            return;
        }
        // Shown only after every check has passed.
        showLoadingView();
        // 1002: reset a forgotten password
        if (requestType == 1002) {
            // getSerializableExtra returns null if "details_key" is absent, and the cast value
            // goes to the presenter as is.
            ForgetPasswordRequest request = (ForgetPasswordRequest) getIntent().getSerializableExtra("details_key");
            ReSetPasswordPresenter presenter = new ReSetPasswordPresenter();
            presenter.attachView(this);
            presenter.verifyAndResetPassword(passWord1, request);
            return;
        }
        // 1301: change the current password
        if (requestType == 1301) {
            String oldPassWord = getIntent().getStringExtra("password_str");
            ModifyPasswordPresenter presenter = new ModifyPasswordPresenter();
            presenter.attachView(this);
            presenter.checkAndModifyPassword(passWord1, oldPassWord);
            return;
        }
        // Any requestType other than 1002 or 1301, including -1, lands here.
        SetPasswordPresenter presenter = new SetPasswordPresenter();
        presenter.attachView(this);
        presenter.verifyAndSubmitPassword(passWord1);
    }

    /**
     * Order: clear login state, finish the stacked LoginActivity, navigate to the "/account/login"
     * route, then finish this screen.
     */
    public void logoutToLogin() {
        LoginManager.getInstance().logout();
        ActivityStackManager.getInstance().finishActivity("LoginActivity");
        ARouter.getInstance().build("/account/login").navigation();
        finish();
    }
}
