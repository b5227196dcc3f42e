/*
 * Entry screen of the change flow. type_key 1200 or 1201 chooses between e-mail and phone. With
 * nothing bound, the screen routes to binding and closes; otherwise it shows the masked account
 * and sends a code to the stored value through CurrentAccountCodePresenter. getVerifyType and
 * getAccountText give that presenter the type and the unmasked account for the next screen.
 */
package com.raltarex.motor.account.view.impl;

import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.raltarex.motor.account.R;
import com.raltarex.motor.account.entity.SendVerifyCodeRequest;
import com.raltarex.motor.account.presenter.code.CurrentAccountCodePresenter;
import com.raltarex.motor.account.view.IVerificationCodeView;
import com.raltarex.motor.asset.InternationManage;
import com.raltarex.motor.base.utils.AccountInfoUtils;
import com.raltarex.motor.base.utils.HyposenscUtils;
import com.raltarex.motor.base.view.ComBaseIovView;

/**
 * Shows the account's current e-mail (type 1200) or phone (type 1201), masked, and sends a code to
 * it; the code screen then checks it and leads on to changing it.
 */
public class CurrentAccountView extends ComBaseIovView<CurrentAccountCodePresenter> implements IVerificationCodeView {

    TextView mTvTitle;
    TextView mTvAccountInfo;
    TextView mBtnSend;
    /**
     * Set in onComplete, and isMail, getAccountText and getVerifyType all read it.
     */
    public int typeKey;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_current_account_view;
    }

    @Override
    public void onComplete() {
        // A missing extra gives -1, which fails the check below and closes the screen.
        typeKey = getIntent().getIntExtra("type_key", -1);
        if (typeKey != 1200 && typeKey != 1201) {
            finish();
            return;
        }
        boolean mail = isMail();
        // Nothing bound yet: there is nothing to verify, so this goes straight to binding one.
        if (TextUtils.isEmpty(getAccountText())) {
            // Maps the type to binding, so 1200 goes to 1204 and 1201 goes to 1205.
            ARouter.getInstance().build("/account/bindAccount")
                    .withInt("type_key", mail ? 1204 : 1205)
                    .navigation();
            // Closed so that going back from the bind screen does not return to an empty one.
            finish();
            return;
        }
        mTvTitle.setText(mail ? R.string.currentEmailTitleTxt : R.string.currentPhoneTitleTxt);
        // Only the shown text is masked; the request uses the full stored value.
        mTvAccountInfo.setText(HyposenscUtils.mask(getAccountText()));
        mBtnSend.setText(mail ? R.string.changeEmailBtn : R.string.changePhoneBtn);
    }

    public boolean isMail() {
        return typeKey == 1200;
    }

    /**
     * Sends a code to the current account; the server checks it is the one bound.
     */
    public void onClickSendCode() {
        String account = getAccountText();
        // An empty account stops here without any toast or loading view.
        if (TextUtils.isEmpty(account)) {
            return;
        }
        // Built by hand, because there is no input field for buildSendRequest to read.
        SendVerifyCodeRequest request = new SendVerifyCodeRequest();
        request.setLang(InternationManage.getInstance().getCurrentLanguage());
        if (isMail()) {
            request.setEmail(account);
        } else {
            // A phone request here carries only the stored number; no country code is set.
            request.setPhone(account);
        }
        showLoadingView();
        mPresenter.requestSendCode(request);
    }

    /**
     * No resend countdown is shown on this screen.
     */
    @Override
    public void onAccountTypeChanged(int countdown) {
    }

    @Override
    public int getVerifyType() {
        // The presenter forwards this as type_key, so the code screen runs with 1200 or 1201.
        return typeKey;
    }

    /**
     * The current e-mail or phone, never null.
     */
    @Override
    public String getAccountText() {
        // Read fresh from the stored account each time, never from the masked label.
        String account = isMail() ? AccountInfoUtils.getCurrentEmail() : AccountInfoUtils.getCurrentPhone();
        return TextUtils.isEmpty(account) ? "" : account;
    }
}
