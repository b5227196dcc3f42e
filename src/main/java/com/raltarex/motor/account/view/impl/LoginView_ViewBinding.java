/*
 * Binds a LoginView to its layout. It resolves the tab layout, account input, agreement checkbox,
 * register text and logo into the target's fields. It also attaches debouncing click listeners for
 * close, get-code, register and password-login that call the matching target methods. The four
 * clickable views are kept here so unbind can remove their listeners. After unbind the target's
 * fields are null, and a second unbind throws.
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

public class LoginView_ViewBinding implements Unbinder {
    public LoginView target;

    public View viewClose;

    public View viewGetCode;

    public View viewRegister;

    public View viewAccountForPassword;

    @UiThread
    public LoginView_ViewBinding(final LoginView target, View source) {
        this.target = target;

        View view;
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_login_tab_segment, "field 'mTabLayout'", CommonTabLayout.class);
        target.mEtAccountInfo = Utils.findRequiredViewAsType(source, R.id.et_login_account_info, "field 'mEtAccountInfo'", AccountInputView.class);
        target.mAgreementInfo = Utils.findRequiredViewAsType(source, R.id.cb_login_agreement_info, "field 'mAgreementInfo'", CheckBox.class);
        // The register text is both a field and a click source, so one lookup feeds both castView
        // and the listener.
        view = Utils.findRequiredView(source, R.id.tv_login_register_text, "field 'mTvRegisterText' and method 'onClickRegister'");
        target.mTvRegisterText = Utils.castView(view, R.id.tv_login_register_text, "field 'mTvRegisterText'", TextView.class);
        viewRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRegister();
            }
        });
        // The logo is bound as a plain View with no listener from this class; LoginView may add
        // its own long-click listener to it.
        target.mViewLogo = Utils.findRequiredView(source, R.id.iv_login_logo_text, "field 'mViewLogo'");
        // Views used only for clicks are not assigned to target fields; they are kept in this
        // object's fields for unbind.
        view = Utils.findRequiredView(source, R.id.iv_login_close, "method 'onClickClose'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClose();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login_get_code, "method 'onClickGetCode'");
        viewGetCode = view;
        // Debouncing drops a second tap that comes before the first is handled, so a quick double
        // tap does not send two code requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickGetCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login_account_for_password, "method 'onClickAccountForPassword'");
        viewAccountForPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAccountForPassword();
            }
        });
    }

    @Override
    public void unbind() {
        LoginView target = this.target;
        // target is nulled right after this check, so a second unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mEtAccountInfo = null;
        target.mAgreementInfo = null;
        target.mTvRegisterText = null;
        // Only the four click listeners stored in this object are removed below.
        target.mViewLogo = null;

        viewRegister.setOnClickListener(null);
        viewRegister = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewGetCode.setOnClickListener(null);
        viewGetCode = null;
        viewAccountForPassword.setOnClickListener(null);
        viewAccountForPassword = null;
    }
}
