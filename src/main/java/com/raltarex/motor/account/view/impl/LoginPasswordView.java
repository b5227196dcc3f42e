/*
 * Validates an account and password on the password-login screen and sends a login request through
 * the presenter. A tap on the login button runs the checks in order: account filled, email format
 * when the email tab is active, password not empty, then agreement accepted. The first failed
 * check shows a toast and stops. If the agreement box is unchecked, a dialog asks for consent, and
 * its agree callback ticks the box before logging in, so both paths end in login(). onComplete
 * sets up the tab and input pairing, the agreement link text and the underlined register link.
 */
package com.raltarex.motor.account.view.impl;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.raltarex.motor.account.R;
import com.raltarex.motor.account.R2;
import com.raltarex.motor.account.constant.GrantTypeEnum;
import com.raltarex.motor.account.dialog.AgreementDialog;
import com.raltarex.motor.account.entity.LoginRequest;
import com.raltarex.motor.account.presenter.LoginPasswordPresenter;
import com.raltarex.motor.account.view.BaseAccountView;
import com.raltarex.motor.base.utils.DeviceUtils;
import com.raltarex.motor.base.weight.AccountInputView;
import com.raltarex.motor.base.weight.PasswordInputView;
import com.raltarex.motor.lib.uikit.link.NoBackgroundLinkTouchMovementMethod;
import com.raltarex.motor.lib.uikit.widget.tabsegment.CommonTabLayout;

/**
 * 账号密码登录页面
 */
public class LoginPasswordView extends BaseAccountView<LoginPasswordPresenter> {

    @BindView(R2.id.tl_login_tab_segment)
    CommonTabLayout mTabLayout;
    @BindView(R2.id.et_login_account_info)
    AccountInputView mEtAccountInfo;
    @BindView(R2.id.cb_login_agreement_info)
    CheckBox mAgreementInfo;
    @BindView(R2.id.et_login_password_info)
    PasswordInputView mPasswordInputView;
    @BindView(R2.id.tv_login_register_text)
    TextView mTvRegisterText;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_login_for_password_view;
    }

    @OnClick({R2.id.btn_login_account_for_password})
    public void onClickClose() {
        finish();
    }

    @OnClick({R2.id.tv_login_forget_password_text})
    public void onClickForgetPassword() {
        ARouter.getInstance().build("/account/forgetPassword").navigation();
    }

    @OnClick({R2.id.tv_login_register_text})
    public void onClickRegister() {
        ARouter.getInstance().build("/account/register").navigation();
    }

    @OnClick({R2.id.btn_login_get_check})
    public void onClickLoginCheck() {
        // Type 0 is the email tab; any other value is treated as phone when choosing the toast
        // text.
        int type = mEtAccountInfo.getAccountType();
        String account = mEtAccountInfo.getAccountInfo();
        // The keyboard is hidden first, on every path, including the ones that stop on a failed
        // check.
        KeyboardUtils.hideSoftInput(getActivity());

        if (!mEtAccountInfo.isInputFilled()) {
            showToast(type == 0 ? R.string.mailboxInputTxt : R.string.phoneInputTxt);
            return;
        }

        // Only email input gets a format check; a phone number passes once it is filled.
        if (type == 0 && !RegexUtils.isEmail(account)) {
            showToast(R.string.inputCorrectEmailTxt);
            return;
        }

        if (TextUtils.isEmpty(mPasswordInputView.getText())) {
            showToast(R.string.passwordInputTxt);
            return;
        }

        if (!this.mAgreementInfo.isChecked()) {
            AgreementDialog agreementDialog = new AgreementDialog(getActivity());
            // Agreeing in the dialog runs checkAgreementAndLogin, which ticks the box, so a later
            // tap skips the dialog.
            agreementDialog.setAgreeListener(this::checkAgreementAndLogin);
            agreementDialog.show();
        } else {
            login();
        }
    }

    /**
     * 确认协议，然后发起登录请求
     */
    public final void checkAgreementAndLogin() {
        // Ticking the box records the consent given in the dialog, so later taps go straight to
        // login().
        this.mAgreementInfo.setChecked(true);
        login();
    }

    public void login() {
        String tmpAccount = mEtAccountInfo.getAccountInfo();
        String tmpPassword = mPasswordInputView.getText();

        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setUsername(tmpAccount);
        loginRequest.setPassword(tmpPassword);

        // The country code is added only for type 1; email logins (type 0) send the username
        // alone.
        if (mEtAccountInfo.getAccountType() == 1) {
            loginRequest.setInternationalCode(mEtAccountInfo.getCountryCode());
        }
        loginRequest.setDevice_uid(DeviceUtils.getInstance().getDeviceId());
        loginRequest.setGrant_type(GrantTypeEnum.custom_pwd.getKey());

        // The loading view is shown before the request is handed to the presenter.
        showLoadingView();
        mPresenter.encipherAndLogin(loginRequest);
    }

    @Override
    public void onComplete() {
        initAccountTab(mTabLayout, mEtAccountInfo);

        // Setting the movement method lets the link spans in the agreement text respond to taps.
        mAgreementInfo.setMovementMethod(NoBackgroundLinkTouchMovementMethod.getInstance());
        mAgreementInfo.setText(getAgreementText());

        // OR-ing keeps the existing paint flags and only adds the underline.
        mTvRegisterText.setPaintFlags(mTvRegisterText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public String getAccountInfo() {
        return mEtAccountInfo.getAccountInfo();
    }
}
