/*
 * Butter Knife binding for VerificationCodeView: looks up the title, tip, code input and countdown
 * views, and routes debounced taps on the countdown text to onClickReSend.
 */
package com.raltarex.motor.account.view.impl;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.motor.account.R;
import com.raltarex.motor.lib.uikit.widget.verificationcode.VerificationCodeEditText;

public class VerificationCodeView_ViewBinding implements Unbinder {
  public VerificationCodeView target;
  public View countDownView;

  @UiThread
  public VerificationCodeView_ViewBinding(final VerificationCodeView target, View view) {
    this.target = target;
    target.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_verification_code_view_title, "field 'mTvTitle'", TextView.class);
    target.mTvAccountInfo = Utils.findRequiredViewAsType(view, R.id.tv_verification_code_view_tip, "field 'mTvAccountInfo'", TextView.class);
    target.mCodeEditText = Utils.findRequiredViewAsType(view, R.id.et_verification_code_info, "field 'mCodeEditText'", VerificationCodeEditText.class);
    // The countdown view is both a bound field and a click source, so it is found once and then
    // cast to TextView; a missing id or a wrong type throws.
    View viewSource1 = Utils.findRequiredView(view, R.id.tv_verification_code_view_time, "field 'mTvCountDownTime' and method 'onClickReSend'");
    target.mTvCountDownTime = Utils.castView(viewSource1, R.id.tv_verification_code_view_time, "field 'mTvCountDownTime'", TextView.class);
    // Kept separately so that unbind can detach the listener after the target's field has been
    // nulled.
    countDownView = viewSource1;
    viewSource1.setOnClickListener( new DebouncingOnClickListener() {
        @Override // butterknife.internal.DebouncingOnClickListener
        public void doClick(View v) {
            target.onClickReSend();
        }
    });
  }

  @Override // butterknife.Unbinder
  public void unbind() {
    // A second unbind throws; the four fields are nulled before the listener is removed.
    VerificationCodeView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.mTvTitle = null;
    target.mTvAccountInfo = null;
    target.mCodeEditText = null;
    target.mTvCountDownTime = null;
    this.countDownView.setOnClickListener(null);
    this.countDownView = null;
  }
}
