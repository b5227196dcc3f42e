/*
 * Verification-code entry screen: getPresenter picks a presenter subclass from the "type_key"
 * extra. onComplete then loads the send request, starts the resend countdown, shows the masked
 * account and submits the code once input completes. The presenter drives the countdown text
 * through onAccountTypeChanged and reads getVerifyType and getAccountText from this view. Tapping
 * the countdown text resends the code once it is clickable.
 */
package com.raltarex.motor.account.view.impl;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltarex.motor.account.R;
import com.raltarex.motor.account.R2;
import com.raltarex.motor.account.entity.SendVerifyCodeRequest;
import com.raltarex.motor.account.presenter.VerificationBasePresenter;
import com.raltarex.motor.account.presenter.code.BindAccountCodePresenter;
import com.raltarex.motor.account.presenter.code.CurrentCodePresenter;
import com.raltarex.motor.account.presenter.code.ForgotPasswordCodePresenter;
import com.raltarex.motor.account.presenter.code.LoginCodePresenter;
import com.raltarex.motor.account.view.IVerificationCodeView;
import com.raltarex.motor.base.utils.HyposenscUtils;
import com.raltarex.motor.base.view.ComBaseIovView;
import com.raltarex.motor.lib.uikit.sp.ColorSpannableString;
import com.raltarex.motor.lib.uikit.util.KeyboardUtils;
import com.raltarex.motor.lib.uikit.widget.verificationcode.VerificationCodeEditText;
import com.raltarex.motor.lib.utils.ResourcesUtils;

public class VerificationCodeView extends ComBaseIovView<VerificationBasePresenter> implements IVerificationCodeView {

    @BindView(R2.id.et_verification_code_info)
    VerificationCodeEditText mCodeEditText;
    @BindView(R2.id.tv_verification_code_view_tip)
    TextView mTvAccountInfo;
    @BindView(R2.id.tv_verification_code_view_time)
    TextView mTvCountDownTime;
    @BindView(R2.id.tv_verification_code_view_title)
    TextView mTvTitle;
    public SendVerifyCodeRequest sendCodeRequest;
    /**
     * Written as a side effect of getPresenter, so getVerifyType is only meaningful after that
     * call.
     */
    public int codeType;

    @Override
    public VerificationBasePresenter getPresenter() {
        codeType = getIntent().getIntExtra("type_key", -1);
        // A missing extra gives a null presenter, which makes onComplete finish the screen.
        if (codeType == -1) {
            return null;
        }
        // Codes that share a presenter are grouped; for example, 1204 builds a
        // BindAccountCodePresenter, and an unlisted code such as 1300 falls back to the superclass
        // choice.
        switch (codeType) {
            case 1000:
            case 1001:
                return new LoginCodePresenter<>();
            case 1002:
                return new ForgotPasswordCodePresenter<>();
            case 1200:
            case 1201:
                return new CurrentCodePresenter<>();
            case 1202:
            case 1203:
            case 1204:
            case 1205:
                return new BindAccountCodePresenter<>();
            default:
                return super.getPresenter();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_verification_code_view;
    }

    @Override
    public void onComplete() {
        sendCodeRequest = (SendVerifyCodeRequest) getIntent().getSerializableExtra("send_verify_code_request");
        // Everything below needs both values, so the screen closes instead of showing a
        // half-working form.
        if (sendCodeRequest == null || mPresenter == null) {
            finish();
            return;
        }
        // The resend text starts unclickable; onAccountTypeChanged re-enables it once it is given
        // a value of zero or less.
        mTvCountDownTime.setClickable(false);
        mPresenter.startCountdownTimer();
        showAccountInfo();
        mCodeEditText.setInputCompleteListener(new VerificationCodeEditText.inputCompleteListener() {
            @Override
            public void onInputChanged(VerificationCodeEditText codeEditText, String codeStr) {
            }

            @Override
            public void onInputComplete(VerificationCodeEditText codeEditText, String codeStr) {
                KeyboardUtils.hideSoftInput(getActivity());
                // The completed code goes out together with the request loaded in onComplete.
                mPresenter.sendCodeTo(sendCodeRequest, codeStr);
            }
        });
    }

    @Override
    public void onAccountTypeChanged(int type) {
        // For a positive value such as 45, the text becomes "45" followed by the retry text,
        // greyed and unclickable; zero or less restores the resend label in the accent colour and
        // allows taps.
        if (type > 0) {
            mTvCountDownTime.setText(type + ResourcesUtils.getString2(R.string.retrieveAgainTxt));
            mTvCountDownTime.setTextColor(ResourcesUtils.getColor2(R.color.text_sub_color_strong));
            mTvCountDownTime.setClickable(false);
        } else {
            mTvCountDownTime.setText(ResourcesUtils.getString2(R.string.retrieveAgainBtn));
            mTvCountDownTime.setTextColor(ResourcesUtils.getColor2(R.color.clr_F08108));
            mTvCountDownTime.setClickable(true);
        }
    }

    @Override
    public int getVerifyType() {
        return codeType;
    }

    @Override
    public String getAccountText() {
        // A null or empty extra is normalised to an empty string, so callers never receive null.
        String account = getIntent().getStringExtra("account_str");
        return TextUtils.isEmpty(account) ? "" : account;
    }

    @OnClick(R2.id.tv_verification_code_view_time)
    public void onClickReSend() {
        if (mPresenter == null) {
            return;
        }
        // The captcha verification is reset before every resend, so a value from an earlier send
        // is not reused.
        sendCodeRequest.setCaptchaVerification("");
        mPresenter.sendVerifyCode(sendCodeRequest);
    }

    public void showAccountInfo() {
        SpannableStringBuilder builder = new SpannableStringBuilder(ResourcesUtils.getString2(R.string.codeSendTxt));
        builder.append(" ");
        String textStr = getAccountText();
        // The account is passed through HyposenscUtils.mask before display and added as one
        // coloured span after the prefix and a space.
        builder.append(new ColorSpannableString(HyposenscUtils.mask(textStr), ResourcesUtils.getColor2(R.color.text_sub_color_strong)));
        mTvAccountInfo.setText(builder);
    }
}
