/*
 * ButterKnife-style binder for BindSuccessView: it fills the three text fields and sends taps on
 * the done button to onClickDone.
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
 * Binds the texts and the done button of BindSuccessView.
 */
public class BindSuccessView_ViewBinding implements Unbinder {
    /**
     * Held until unbind clears it, which also marks the binder as used up.
     */
    public BindSuccessView target;

    /**
     * Kept so that unbind can remove the listener from this exact view.
     */
    public View viewDone;

    @UiThread
    public BindSuccessView_ViewBinding(final BindSuccessView target, View source) {
        this.target = target;

        View view;
        // A missing id or the wrong view type makes these lookups throw, so the layout must
        // provide all three TextViews.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_bind_success_title, "field 'mTvTitle'", TextView.class);
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_bind_success_tip, "field 'mTvTip'", TextView.class);
        target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_bind_success_account, "field 'mTvAccount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_bind_success_done, "method 'onClickDone'");
        viewDone = view;
        // Quick repeated taps are debounced, so onClickDone runs once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDone();
            }
        });
    }

    /**
     * A repeated unbind throws, because target is cleared first.
     */
    @Override
    public void unbind() {
        BindSuccessView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are, so a second call fails the null check above.
        this.target = null;

        target.mTvTitle = null;
        target.mTvTip = null;
        target.mTvAccount = null;

        // The listener captures target, so it is removed to let the screen be released.
        viewDone.setOnClickListener(null);
        viewDone = null;
    }
}
