/*
 * Drives the code-login screen: it validates the email or phone entry, makes sure the agreement is
 * accepted, then builds a SendVerifyCodeRequest and passes it to the presenter. Validation stops
 * at the first failure with a toast. An unchecked agreement box opens a consent dialog whose agree
 * callback ticks the box and sends the code, so both paths end in sendVerifyCode(). Other buttons
 * route to the register and password-login screens by path. onComplete wires the account tabs, the
 * agreement text and the underlined register link, plus a long-press listener on the logo when the
 * debug backdoor is on.
 */
package com.raltarex.motor.account.view.impl;

import android.graphics.Paint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.RegexUtils;
import com.raltarex.motor.account.R;
import com.raltarex.motor.account.R2;
import com.raltarex.motor.account.dialog.AgreementDialog;
import com.raltarex.motor.account.entity.SendVerifyCodeRequest;
import com.raltarex.motor.account.presenter.AccountCodePresenter;
import com.raltarex.motor.account.view.BaseAccountView;
import com.raltarex.motor.account.view.IVerificationCodeView;
import com.raltarex.motor.asset.InternationManage;
import com.raltarex.motor.base.authority.AuthoritySelectorListener;
import com.raltarex.motor.base.authority.DebugBackdoor;
import com.raltarex.motor.base.weight.AccountInputView;
import com.raltarex.motor.lib.uikit.link.NoBackgroundLinkTouchMovementMethod;
import com.raltarex.motor.lib.uikit.widget.tabsegment.CommonTabLayout;

/**
 * 登录页面View
 */
public class LoginView extends BaseAccountView<AccountCodePresenter> implements IVerificationCodeView {

    @BindView(R2.id.tl_login_tab_segment)
    CommonTabLayout mTabLayout;
    @BindView(R2.id.et_login_account_info)
    AccountInputView mEtAccountInfo;
    @BindView(R2.id.cb_login_agreement_info)
    CheckBox mAgreementInfo;
    @BindView(R2.id.tv_login_register_text)
    TextView mTvRegisterText;
    @BindView(R2.id.iv_login_logo_text)
    View mViewLogo;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_login_view;
    }

    @OnClick({R2.id.iv_login_close})
    public void onClickClose() {
        finish();
    }

    @OnClick({R2.id.btn_login_get_code})
    public void onClickGetCode() {
        int type = mEtAccountInfo.getAccountType();
        String account = mEtAccountInfo.getAccountInfo();
        // Checks run in this order: filled, then email format for type 0; a phone entry is not
        // format-checked.
        if (!mEtAccountInfo.isInputFilled()) {
            showToast(type == 0 ? R.string.mailboxInputTxt : R.string.phoneInputTxt);
            return;
        }

        if (type == 0 && !RegexUtils.isEmail(account)) {
            showToast(R.string.inputCorrectEmailTxt);
            return;
        }

        if (!mAgreementInfo.isChecked()) {
            AgreementDialog agreementDialog = new AgreementDialog(getActivity());
            // Consent in the dialog ticks the box, so a later tap on the button skips the dialog.
            agreementDialog.setAgreeListener(this::agreeAndSendCode);
            agreementDialog.show();
        } else {
            sendVerifyCode();
        }
    }

    /**
     * 同意协议，并发送验证码
     */
    public final void agreeAndSendCode() {
        this.mAgreementInfo.setChecked(true);
        sendVerifyCode();
    }

    /**
     * 发送验证码
     */
    public final void sendVerifyCode() {
        SendVerifyCodeRequest request = new SendVerifyCodeRequest();
        // The language is set on every request, before the email/phone branch.
        request.setLang(InternationManage.getInstance().getCurrentLanguage());
        // Type 0 sends only the email; every other type sends the phone number plus the selected
        // country code.
        if (mEtAccountInfo.getAccountType() == 0) {
            request.setEmail(mEtAccountInfo.getAccountInfo());
        } else {
            request.setPhone(mEtAccountInfo.getAccountInfo());
            request.setInternationalCode(mEtAccountInfo.getCountryCode());
        }

        showLoadingView();
        mPresenter.requestSendCode(request);
    }

    @OnClick({R2.id.tv_login_register_text})
    public void onClickRegister() {
        ARouter.getInstance().build("/account/register").navigation();
    }

    @OnClick({R2.id.btn_login_account_for_password})
    public void onClickAccountForPassword() {
        ARouter.getInstance().build("/account/inputPassword").navigation();
    }

    @Override
    public void onComplete() {
        initAccountTab(mTabLayout, mEtAccountInfo);

        initAgreement();

        mTvRegisterText.setPaintFlags(mTvRegisterText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The long-press listener is installed only when the debug backdoor is enabled; otherwise
        // the logo has no long-click action.
        if (DebugBackdoor.isDebugModeEnabled()) {
            mViewLogo.setOnLongClickListener(new AuthoritySelectorListener());
        }
    }

    /**
     * The movement method must be set for taps on links inside the agreement text to register.
     */
    public final void initAgreement() {
        mAgreementInfo.setMovementMethod(NoBackgroundLinkTouchMovementMethod.getInstance());
        mAgreementInfo.setText(getAgreementText());
    }

    @Override
    public int getRequestCode() {
        // This screen's request code; RegisterView returns 1001 for its own flow.
        return 1000;
    }

    @Override
    public String getAccountInfo() {
        return mEtAccountInfo.getAccountInfo();
    }
}
