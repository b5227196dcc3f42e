/*
 * Forgot-password screen. The tab picks e-mail or phone for the field, onClickSendCode checks the
 * input, and sendVerifyCode shows loading and sends through AccountCodePresenter. getRequestCode
 * supplies type 1002, which the code screen then uses.
 */
package com.raltarex.motor.account.view.impl;

import com.blankj.utilcode.util.RegexUtils;
import com.raltarex.motor.account.R;
import com.raltarex.motor.account.presenter.AccountCodePresenter;
import com.raltarex.motor.account.view.BaseAccountView;
import com.raltarex.motor.base.weight.AccountInputView;
import com.raltarex.motor.lib.uikit.widget.tabsegment.CommonTabLayout;

/**
 * Forgot password: the user picks e-mail or phone, types the account and gets a code; the code
 * screen then runs with type 1002 and leads to resetting the password.
 */
public class ForgotPasswordView extends BaseAccountView<AccountCodePresenter> {

    CommonTabLayout mTabLayout;
    AccountInputView mEtAccountInfo;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_forgot_password_view;
    }

    @Override
    public void onComplete() {
        // Binds the tab and the field together once, after the views are in place.
        initAccountTab(mTabLayout, mEtAccountInfo);
    }

    /**
     * Same checks as the code login: filled, then the e-mail form for type 0.
     */
    public void onClickSendCode() {
        // Type 0 is e-mail, following the tab numbering.
        int type = mEtAccountInfo.getAccountType();
        if (!mEtAccountInfo.isInputFilled()) {
            // The fill check runs first; for example, an empty phone field shows phoneInputTxt.
            showToast(type == 0 ? R.string.mailboxInputTxt : R.string.phoneInputTxt);
            return;
        }
        // Only e-mail is checked against a pattern; a filled phone goes straight to sending.
        if (type == 0 && !RegexUtils.isEmail(mEtAccountInfo.getAccountInfo())) {
            showToast(R.string.inputCorrectEmailTxt);
            return;
        }
        sendVerifyCode();
    }

    /**
     * Final and unchecked, so callers must validate first, as onClickSendCode does.
     */
    public final void sendVerifyCode() {
        showLoadingView();
        mPresenter.requestSendCode(buildSendRequest(mEtAccountInfo));
    }

    /**
     * 1002 makes the code screen use ForgotPasswordCodePresenter.
     */
    @Override
    public int getRequestCode() {
        return 1002;
    }

    @Override
    public String getAccountInfo() {
        // Returns the typed account unmasked, and the code screen receives it as account_str.
        return mEtAccountInfo.getAccountInfo();
    }
}
