/*
 * Account deactivation screen: a checkbox whose label carries a clickable policy link must be
 * ticked before the confirm button opens a confirmation dialog, and the dialog's right button
 * shows loading and calls the presenter's signOut. buildAgreementText runs from onComplete to set
 * that label. The dialog is created on the first accepted tap and kept in tipDialog for later
 * taps. logoutToLogin clears login state and routes to the login screen.
 */
package com.raltarex.motor.account.view.impl;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.raltarex.motor.account.R;
import com.raltarex.motor.account.R2;
import com.raltarex.motor.account.presenter.SignOutPresenter;
import com.raltarex.motor.base.utils.BrowserUtils;
import com.raltarex.motor.base.utils.LoginManager;
import com.raltarex.motor.base.view.ComBaseIovView;
import com.raltarex.motor.base.weight.RaltarexComTipDialog;
import com.raltarex.motor.lib.uikit.link.NoBackgroundLinkTouchMovementMethod;
import com.raltarex.motor.lib.uikit.sp.ColorClickableSpan;
import com.raltarex.motor.lib.uikit.widget.ComTipDialog;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.lib.utils.lifecycle.ActivityStackManager;

public class SignOutView extends ComBaseIovView<SignOutPresenter> {
    @BindView(R2.id.cb_sign_out_agreement_info)
    CheckBox mAgreementInfo;
    /**
     * Created lazily on the first confirm tap made with the box ticked, then reused.
     */
    public RaltarexComTipDialog tipDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_sign_out_view;
    }

    @Override
    public void onComplete() {
        buildAgreementText();
    }

    @OnClick(R2.id.btn_sign_out_confirm)
    public void onClickConfirm() {
        // Without the agreement ticked, only a toast is shown and no dialog is built.
        if (!mAgreementInfo.isChecked()) {
            showToast(R.string.agreeDeactionTxt);
            return;
        }
        if (tipDialog == null) {
            RaltarexComTipDialog raltarexComTipDialog = new RaltarexComTipDialog(getActivity());
            this.tipDialog = raltarexComTipDialog;
            raltarexComTipDialog.setTitle(R.string.applicationTipTxt);
            this.tipDialog.setButtonTexts(R.string.cancelTxt, R.string.confirmTxt);
            this.tipDialog.setContentText(ResourcesUtils.getString2(R.string.applicationContentTipTxt));
            this.tipDialog.setOnBtnClickListener(new ComTipDialog.OnBtnClickListener() {
                // mPresenter is not declared here; it is inherited from ComBaseIovView, typed as
                // SignOutPresenter.
                @Override
                public void onRightClick() {
                    SignOutView.this.showLoadingView();
                    SignOutView.this.mPresenter.signOut();
                }
            });
        }
        // Prevents showing the same dialog twice when confirm is tapped while it is already open.
        if (tipDialog.isShowing()) {
            return;
        }
        tipDialog.show();
    }

    public final void buildAgreementText() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(ResourcesUtils.getString2(R.string.readAndAgreeTxt));
        SpannableString content = new SpannableString(ResourcesUtils.getString2(R.string.unregisterPolicyTxt));
        // The span covers the whole policy text, from 0 to its length, so a tap anywhere on it
        // calls BrowserUtils.openAgreement(4).
        content.setSpan(new ColorClickableSpan(ResourcesUtils.getColor2(R.color.clr_white_60), new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // clicking the link also toggles the checkbox, so toggle it back
                if (view instanceof CheckBox) {
                    CheckBox checkBox = (CheckBox) view;
                    checkBox.setChecked(!checkBox.isChecked());
                }
                BrowserUtils.openAgreement(4);
            }
        }), 0, content.length(), 33);
        spannableStringBuilder.append(content);
        // A movement method is required for the ClickableSpan to receive taps inside the CheckBox
        // text.
        mAgreementInfo.setMovementMethod(NoBackgroundLinkTouchMovementMethod.getInstance());
        mAgreementInfo.setText(spannableStringBuilder);
    }

    /**
     * Same sequence as the set-password screen: logout, finish LoginActivity, route to
     * "/account/login", then finish this screen.
     */
    public void logoutToLogin() {
        LoginManager.getInstance().logout();
        ActivityStackManager.getInstance().finishActivity("LoginActivity");
        ARouter.getInstance().build("/account/login").navigation();
        finish();
    }
}
