/*
 * Connects a LoginPasswordView to its inflated layout. It looks up each view by id, stores it in
 * the target's field, and attaches debouncing click listeners that call the target's handler
 * methods. Views that get listeners are also held in this object's own fields so unbind can detach
 * them later. unbind may run only once; it clears both the target's fields and the held views.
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
import com.raltarex.motor.base.weight.PasswordInputView;
import com.raltarex.motor.lib.uikit.widget.tabsegment.CommonTabLayout;

public class LoginPasswordView_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and a null value marks the bindings as already cleared.
     */
    public LoginPasswordView target;

    public View viewClose;

    public View viewForgetPassword;

    public View viewRegister;

    public View viewLoginCheck;

    @UiThread
    public LoginPasswordView_ViewBinding(final LoginPasswordView target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has the
        // wrong type, so a layout that drops one of these ids fails here at bind time.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_login_tab_segment, "field 'mTabLayout'", CommonTabLayout.class);
        target.mEtAccountInfo = Utils.findRequiredViewAsType(source, R.id.et_login_account_info, "field 'mEtAccountInfo'", AccountInputView.class);
        target.mAgreementInfo = Utils.findRequiredViewAsType(source, R.id.cb_login_agreement_info, "field 'mAgreementInfo'", CheckBox.class);
        target.mPasswordInputView = Utils.findRequiredViewAsType(source, R.id.et_login_password_info, "field 'mPasswordInputView'", PasswordInputView.class);
        // The register text is both a field and a click target, so it is looked up once as a plain
        // View. That view is then cast for the field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.tv_login_register_text, "field 'mTvRegisterText' and method 'onClickRegister'");
        target.mTvRegisterText = Utils.castView(view, R.id.tv_login_register_text, "field 'mTvRegisterText'", TextView.class);
        viewRegister = view;
        // DebouncingOnClickListener drops repeated clicks that arrive before it re-enables itself,
        // so a fast double tap does not open the register screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRegister();
            }
        });
        // The close handler is attached to btn_login_account_for_password; no field uses this
        // view, so only this object keeps it, for unbind.
        view = Utils.findRequiredView(source, R.id.btn_login_account_for_password, "method 'onClickClose'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClose();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_forget_password_text, "method 'onClickForgetPassword'");
        viewForgetPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickForgetPassword();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login_get_check, "method 'onClickLoginCheck'");
        viewLoginCheck = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLoginCheck();
            }
        });
    }

    @Override
    public void unbind() {
        LoginPasswordView target = this.target;
        // A second call to unbind fails here because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mEtAccountInfo = null;
        target.mAgreementInfo = null;
        target.mPasswordInputView = null;
        target.mTvRegisterText = null;

        // Each listener is removed before its view reference is dropped, so the view no longer
        // holds the anonymous class that captures target.
        viewRegister.setOnClickListener(null);
        viewRegister = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewForgetPassword.setOnClickListener(null);
        viewForgetPassword = null;
        viewLoginCheck.setOnClickListener(null);
        viewLoginCheck = null;
    }
}
