/*
 * Butter Knife binding for SignOutView: binds the agreement CheckBox and routes debounced taps on
 * the confirm button to onClickConfirm.
 */
package com.raltarex.motor.account.view.impl;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.motor.account.R;

public class SignOutView_ViewBinding implements Unbinder {
  public SignOutView target;
  public View confirmView;

  @UiThread
  public SignOutView_ViewBinding(final SignOutView target, View view) {
    this.target = target;
    // Throws if the id is absent or the view is not a CheckBox.
    target.mAgreementInfo = Utils.findRequiredViewAsType(view, R.id.cb_sign_out_agreement_info, "field 'mAgreementInfo'", CheckBox.class);
    View viewSource1 = Utils.findRequiredView(view, R.id.btn_sign_out_confirm, "method 'onClickConfirm'");
    confirmView = viewSource1;
    viewSource1.setOnClickListener( new DebouncingOnClickListener() {
        @Override // butterknife.internal.DebouncingOnClickListener
        public void doClick(View v) {
            target.onClickConfirm();
        }
    });
  }

  @Override // butterknife.Unbinder
  public void unbind() {
    // Calling unbind twice throws; otherwise the field, the click listener and the held button are
    // cleared in that order.
    SignOutView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.mAgreementInfo = null;
    this.confirmView.setOnClickListener(null);
    this.confirmView = null;
  }
}
