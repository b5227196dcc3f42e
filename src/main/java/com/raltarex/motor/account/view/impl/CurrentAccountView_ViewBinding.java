/*
 * ButterKnife-style binder for CurrentAccountView: it fills the title, the account label and the
 * send button. The button is also wired to onClickSendCode, and unbind clears both the fields and
 * the listener.
 */
package com.raltarex.motor.account.view.impl;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.motor.account.R;

/**
 * Binds the title, the masked account and the send button of CurrentAccountView.
 */
public class CurrentAccountView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the binder as used up.
     */
    public CurrentAccountView target;

    /**
     * The same view that is stored in mBtnSend, kept here so unbind can remove its listener.
     */
    public View viewSend;

    @UiThread
    public CurrentAccountView_ViewBinding(final CurrentAccountView target, View source) {
        this.target = target;

        View view;
        // A missing id or the wrong view type makes these lookups throw, so the layout must match.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_current_account_title, "field 'mTvTitle'", TextView.class);
        target.mTvAccountInfo = Utils.findRequiredViewAsType(source, R.id.tv_current_account_info, "field 'mTvAccountInfo'", TextView.class);
        // The button is both a field (its text follows the type) and the send target.
        view = Utils.findRequiredView(source, R.id.btn_current_account_send, "field 'mBtnSend' and method 'onClickSendCode'");
        // castView checks that the view is a TextView before it is assigned; otherwise it throws.
        target.mBtnSend = Utils.castView(view, R.id.btn_current_account_send, "field 'mBtnSend'", TextView.class);
        viewSend = view;
        // Repeated taps are debounced, so a burst sends a single code request.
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
        CurrentAccountView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any further call throws instead of clearing the fields twice.
        this.target = null;

        target.mTvTitle = null;
        target.mTvAccountInfo = null;
        target.mBtnSend = null;

        // The listener captures target, so removing it lets the screen be released.
        viewSend.setOnClickListener(null);
        viewSend = null;
    }
}
