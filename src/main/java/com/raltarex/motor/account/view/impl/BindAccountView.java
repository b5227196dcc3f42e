/*
 * Screen for entering a new e-mail or phone. type_key decides both the field's fixed kind and the
 * title, and the screen closes at once on any other type. onClickSendCode checks the input and
 * then asks AccountCodePresenter to send a code. getRequestCode passes the same type on, so the
 * code screen finishes the matching change or bind.
 */
package com.raltarex.motor.account.view.impl;

import android.widget.TextView;

import com.blankj.utilcode.util.RegexUtils;
import com.raltarex.motor.account.R;
import com.raltarex.motor.account.presenter.AccountCodePresenter;
import com.raltarex.motor.account.view.BaseAccountView;
import com.raltarex.motor.base.weight.AccountInputView;

/**
 * The new e-mail or phone for a change (type 1202/1203, with the old account's session_id) or a
 * bind (1204/1205): sends it a code, and the code screen, run with the same type, finishes the
 * change or bind.
 */
public class BindAccountView extends BaseAccountView<AccountCodePresenter> {

    TextView mTvTitle;
    AccountInputView mEtAccountInfo;
    /**
     * Read once in onComplete, and every later check depends on it.
     */
    public int typeKey;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_bind_account_view;
    }

    @Override
    public void onComplete() {
        // A missing extra gives -1, which fails the range check below and closes the screen.
        typeKey = getIntent().getIntExtra("type_key", -1);
        // Any other type would send the code screen into another flow (login by default).
        if (typeKey < 1202 || typeKey > 1205) {
            finish();
            return;
        }
        // Only valid types reach this line, so isMail sees 1202 to 1205.
        boolean mail = isMail();
        // The field is fixed to the type: e-mail, or phone with its country code.
        mEtAccountInfo.setAccountType(mail ? AccountInputView.AccountType.EMAIL : AccountInputView.AccountType.PHONE);
        // The range check means default is reached only by 1205; for example, 1203 shows
        // changePhoneTitleTxt.
        int title;
        switch (typeKey) {
            case 1202:
                title = R.string.changeEmailTitleTxt;
                break;
            case 1203:
                title = R.string.changePhoneTitleTxt;
                break;
            case 1204:
                title = R.string.bindEmailTitleTxt;
                break;
            default:
                title = R.string.bindPhoneTitleTxt;
                break;
        }
        mTvTitle.setText(title);
    }

    /**
     * 1202 and 1204 are e-mail, 1203 and 1205 phone.
     */
    public boolean isMail() {
        return typeKey == 1202 || typeKey == 1204;
    }

    public void onClickSendCode() {
        String account = mEtAccountInfo.getAccountInfo();
        // The fill check runs first, so an empty field gets the "please enter" toast rather than
        // the format toast.
        if (!mEtAccountInfo.isInputFilled()) {
            showToast(isMail() ? R.string.mailboxInputTxt : R.string.phoneInputTxt);
            return;
        }
        // Only e-mail is checked against a pattern; a phone is sent once it is filled.
        if (isMail() && !RegexUtils.isEmail(account)) {
            showToast(R.string.inputCorrectEmailTxt);
            return;
        }
        // The loading view is shown before the request, and buildSendRequest adds the country code
        // for a phone.
        showLoadingView();
        mPresenter.requestSendCode(buildSendRequest(mEtAccountInfo));
    }

    /**
     * The incoming type, so the code screen runs BindAccountCodePresenter with it.
     */
    @Override
    public int getRequestCode() {
        // Returns the incoming type unchanged, so 1204 in means 1204 out.
        return typeKey;
    }

    @Override
    public String getAccountInfo() {
        return mEtAccountInfo.getAccountInfo();
    }
}
