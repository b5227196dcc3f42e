/*
 * Binds a SafetyCheckView to its layout. It fills the password input, title and tip fields, and
 * attaches a debouncing listener on the next button that calls onClickNext. unbind clears those
 * fields and the listener, and throws if called a second time.
 */
package com.raltarex.motor.account.view.impl;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.motor.account.R;
import com.raltarex.motor.base.weight.PasswordInputView;

public class SafetyCheckView_ViewBinding implements Unbinder {
    public SafetyCheckView target;

    public View viewNext;

    @UiThread
    public SafetyCheckView_ViewBinding(final SafetyCheckView target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view is of another type.
        target.mPasswordInputView = Utils.findRequiredViewAsType(source, R.id.et_safety_check_password_info, "field 'mPasswordInputView'", PasswordInputView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_safety_check_view_title, "field 'mTvTitle'", TextView.class);
        target.mTvTipInfo = Utils.findRequiredViewAsType(source, R.id.tv_safety_check_view_tip, "field 'mTvTipInfo'", TextView.class);
        // The next button has no target field, so it is held in viewNext only so unbind can remove
        // its listener.
        view = Utils.findRequiredView(source, R.id.rb_safety_check_next, "method 'onClickNext'");
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNext();
            }
        });
    }

    @Override
    public void unbind() {
        SafetyCheckView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPasswordInputView = null;
        target.mTvTitle = null;
        target.mTvTipInfo = null;

        // Detaching the listener removes the view's reference to the listener that captures the
        // target.
        viewNext.setOnClickListener(null);
        viewNext = null;
    }
}
