/*
 * ButterKnife-style binder for BindAccountView: the constructor looks up the views, fills the
 * screen's fields and wires the send button; unbind later clears all of it.
 */
package com.raltarex.motor.account.view.impl;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.motor.account.R;
import com.raltarex.motor.base.weight.AccountInputView;

/**
 * Binds the title, the account field and the send button of BindAccountView.
 */
public class BindAccountView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the binder as used up.
     */
    public BindAccountView target;

    /**
     * Kept so that unbind can remove the click listener.
     */
    public View viewSend;

    @UiThread
    public BindAccountView_ViewBinding(final BindAccountView target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, so the layout and these ids must match.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_bind_account_title, "field 'mTvTitle'", TextView.class);
        target.mEtAccountInfo = Utils.findRequiredViewAsType(source, R.id.et_bind_account_info, "field 'mEtAccountInfo'", AccountInputView.class);
        view = Utils.findRequiredView(source, R.id.btn_bind_account_send, "method 'onClickSendCode'");
        viewSend = view;
        // The debouncing listener drops repeated taps that come in quick succession, so one burst
        // of taps sends only one code.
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
        BindAccountView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are, so a second call fails the null check above.
        this.target = null;

        target.mTvTitle = null;
        target.mEtAccountInfo = null;

        // The anonymous listener captures target, so removing it stops the button from keeping the
        // screen reachable.
        viewSend.setOnClickListener(null);
        viewSend = null;
    }
}
