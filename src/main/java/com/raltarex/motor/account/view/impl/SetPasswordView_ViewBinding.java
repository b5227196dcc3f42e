/*
 * Butter Knife binding for SetPasswordView: the constructor fills the two password fields and
 * wires the submit button to onClickPassword, and unbind undoes both.
 */
package com.raltarex.motor.account.view.impl;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.motor.account.R;
import com.raltarex.motor.base.weight.PasswordInputView;

public class SetPasswordView_ViewBinding implements Unbinder {
  public SetPasswordView target;
  public View submitView;

  @UiThread
  public SetPasswordView_ViewBinding(final SetPasswordView target, View view) {
    this.target = target;
    target.mTvPasswordInputView1 = Utils.findRequiredViewAsType(view, R.id.et_login_password_info_1, "field 'mTvPasswordInputView1'", PasswordInputView.class);
    target.mTvPasswordInputView2 = Utils.findRequiredViewAsType(view, R.id.et_login_password_info_2, "field 'mTvPasswordInputView2'", PasswordInputView.class);
    View viewSource1 = Utils.findRequiredView(view, R.id.btn_login_password_submit, "method 'onClickPassword'");
    submitView = viewSource1;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a fast double tap
    // submits once.
    viewSource1.setOnClickListener( new DebouncingOnClickListener() {
        @Override // butterknife.internal.DebouncingOnClickListener
        public void doClick(View v) {
            target.onClickPassword();
        }
    });
  }

  @Override // butterknife.Unbinder
  public void unbind() {
    // A second unbind finds target null and throws; the listener is removed before the button
    // reference is dropped.
    SetPasswordView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.mTvPasswordInputView1 = null;
    target.mTvPasswordInputView2 = null;
    this.submitView.setOnClickListener(null);
    this.submitView = null;
  }
}
