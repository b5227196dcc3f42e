/*
 * Runs the first step of registration. It checks that an email or phone is entered, gets agreement
 * consent, then asks the presenter to send a verification code for that account. An unchecked
 * agreement box opens a dialog that calls sendRegisterCode on agreement; otherwise
 * sendRegisterCode runs directly. sendRegisterCode ticks the box itself in both cases. Both the
 * back text and the close icon finish the screen.
 */
package com.raltarex.motor.account.view.impl;

import android.graphics.Paint;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltarex.motor.account.R;
import com.raltarex.motor.account.R2;
import com.raltarex.motor.account.dialog.AgreementDialog;
import com.raltarex.motor.account.entity.SendVerifyCodeRequest;
import com.raltarex.motor.account.presenter.AccountCodePresenter;
import com.raltarex.motor.account.view.BaseAccountView;
import com.raltarex.motor.asset.InternationManage;
import com.raltarex.motor.base.weight.AccountInputView;
import com.raltarex.motor.lib.uikit.link.NoBackgroundLinkTouchMovementMethod;
import com.raltarex.motor.lib.uikit.widget.tabsegment.CommonTabLayout;
import com.raltarex.motor.lib.utils.ResourcesUtils;

/**
 * 注册View
 */
public class RegisterView extends BaseAccountView<AccountCodePresenter> {

    @BindView(R2.id.tl_login_tab_segment)
    CommonTabLayout mTabLayout;
    @BindView(R2.id.et_login_account_info)
    AccountInputView mEtAccountInfo;
    @BindView(R2.id.cb_login_agreement_info)
    CheckBox mAgreementInfo;
    @BindView(R2.id.tv_login_register_back_text)
    TextView mTvRegisterBack;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_account_for_register_view;
    }

    @OnClick({R2.id.tv_login_register_back_text, R2.id.iv_login_close})
    public void onClickClose() {
        finish();
    }

    @OnClick({R2.id.btn_login_get_check})
    public void onClickGetCheck() {
        int type = mEtAccountInfo.getAccountType();
        // Only the presence of input is checked here; there is no email-format check before
        // sending.
        if (!mEtAccountInfo.isInputFilled()) {
            // The message is resolved to a String before showToast, using the email prompt for
            // type 0 and the phone prompt otherwise.
            showToast(ResourcesUtils.getString2(type == 0 ? R.string.mailboxInputTxt : R.string.phoneInputTxt));
            return;
        }

        if (!this.mAgreementInfo.isChecked()) {
            AgreementDialog agreementDialog = new AgreementDialog(getActivity());
            agreementDialog.setAgreeListener(this::sendRegisterCode);
            agreementDialog.show();
        } else {
            sendRegisterCode();
        }
    }

    /**
     * 发送注册验证码
     */
    public final void sendRegisterCode() {
        // Ticking here covers the dialog path; on the direct path the box is already checked, so
        // this changes nothing.
        this.mAgreementInfo.setChecked(true);
        SendVerifyCodeRequest request = new SendVerifyCodeRequest();
        request.setLang(InternationManage.getInstance().getCurrentLanguage());
        int type = mEtAccountInfo.getAccountType();
        String account = mEtAccountInfo.getAccountInfo();
        // Email accounts (type 0) send only the address; phone accounts also send the country
        // code.
        if (type == 0) {
            request.setEmail(account);
        } else {
            request.setPhone(account);
            request.setInternationalCode(mEtAccountInfo.getCountryCode());
        }

        // The loading view appears before the presenter call for the code request.
        showLoadingView();
        mPresenter.requestSendCode(request);
    }

    @Override
    public void onComplete() {
        initAccountTab(mTabLayout, mEtAccountInfo);

        mAgreementInfo.setMovementMethod(NoBackgroundLinkTouchMovementMethod.getInstance());
        mAgreementInfo.setText(getAgreementText());

        // OR-ing adds the underline while keeping the text's other paint flags.
        mTvRegisterBack.setPaintFlags(mTvRegisterBack.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public int getRequestCode() {
        return 1001;
    }

    @Override
    public String getAccountInfo() {
        return mEtAccountInfo.getAccountInfo();
    }
}
