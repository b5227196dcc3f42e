/*
 * ButterKnife-style binder for ForgotPasswordView: it fills the tab layout and account field, and
 * routes send taps to onClickSendCode.
 */
package com.raltarex.motor.account.view.impl;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.motor.account.R;
import com.raltarex.motor.base.weight.AccountInputView;
import com.raltarex.motor.lib.uikit.widget.tabsegment.CommonTabLayout;

/**
 * Binds the tab, the account field and the send button of ForgotPasswordView.
 */
public class ForgotPasswordView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the binder as used up.
     */
    public ForgotPasswordView target;

    /**
     * Kept so that unbind can remove the listener from the send button.
     */
    public View viewSend;

    @UiThread
    public ForgotPasswordView_ViewBinding(final ForgotPasswordView target, View source) {
        this.target = target;

        View view;
        // A missing id or the wrong view type makes these lookups throw, so the layout must
        // provide both views.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_forgot_password_tab_segment, "field 'mTabLayout'", CommonTabLayout.class);
        target.mEtAccountInfo = Utils.findRequiredViewAsType(source, R.id.et_forgot_password_account_info, "field 'mEtAccountInfo'", AccountInputView.class);
        view = Utils.findRequiredView(source, R.id.btn_forgot_password_send, "method 'onClickSendCode'");
        viewSend = view;
        // Repeated taps in quick succession are debounced into one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSendCode();
            }
        });
    }

    /**
     * A repeated unbind throws, because target is cleared first.
     */
    @Override
    public void unbind() {
        ForgotPasswordView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are, so a second unbind throws here.
        this.target = null;

        target.mTabLayout = null;
        target.mEtAccountInfo = null;

        // The listener captures target, so it is removed to let the screen be released.
        viewSend.setOnClickListener(null);
        viewSend = null;
    }
}
