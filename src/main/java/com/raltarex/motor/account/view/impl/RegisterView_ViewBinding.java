/*
 * Binds a RegisterView to its layout. It fills the tab layout, account input, agreement checkbox
 * and back text fields, and attaches debouncing click listeners. The back text and the close icon
 * both call onClickClose, and the get-check button calls onClickGetCheck. The three clickable
 * views are kept in this object so unbind can detach their listeners and release them.
 */
package com.raltarex.motor.account.view.impl;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.motor.account.R;
import com.raltarex.motor.base.weight.AccountInputView;
import com.raltarex.motor.lib.uikit.widget.tabsegment.CommonTabLayout;

public class RegisterView_ViewBinding implements Unbinder {
    public RegisterView target;

    /**
     * Holds the close icon; the back text, which calls the same handler, is held separately in
     * viewRegisterBack.
     */
    public View viewClose;

    public View viewGetCheck;

    public View viewRegisterBack;

    @UiThread
    public RegisterView_ViewBinding(final RegisterView target, View source) {
        this.target = target;

        View view;
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_login_tab_segment, "field 'mTabLayout'", CommonTabLayout.class);
        target.mEtAccountInfo = Utils.findRequiredViewAsType(source, R.id.et_login_account_info, "field 'mEtAccountInfo'", AccountInputView.class);
        target.mAgreementInfo = Utils.findRequiredViewAsType(source, R.id.cb_login_agreement_info, "field 'mAgreementInfo'", CheckBox.class);
        // One lookup serves both the mTvRegisterBack field and the click listener.
        view = Utils.findRequiredView(source, R.id.tv_login_register_back_text, "field 'mTvRegisterBack' and method 'onClickClose'");
        target.mTvRegisterBack = Utils.castView(view, R.id.tv_login_register_back_text, "field 'mTvRegisterBack'", TextView.class);
        viewRegisterBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClose();
            }
        });
        // A second view that calls onClickClose, so either the back text or the close icon
        // finishes the screen.
        view = Utils.findRequiredView(source, R.id.iv_login_close, "method 'onClickClose'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClose();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login_get_check, "method 'onClickGetCheck'");
        viewGetCheck = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickGetCheck();
            }
        });
    }

    @Override
    public void unbind() {
        RegisterView target = this.target;
        // A second unbind call throws here, since the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mEtAccountInfo = null;
        target.mAgreementInfo = null;
        target.mTvRegisterBack = null;

        // Each listener is removed before its view reference is dropped.
        viewRegisterBack.setOnClickListener(null);
        viewRegisterBack = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewGetCheck.setOnClickListener(null);
        viewGetCheck = null;
    }
}
