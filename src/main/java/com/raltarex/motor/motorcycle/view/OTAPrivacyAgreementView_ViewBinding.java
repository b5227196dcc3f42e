/*
 * Binds the agreement screen's agree button to onClickAgree when constructed with the inflated
 * root, and undoes this in unbind. findRequiredView throws if the id is missing, naming the method
 * in its message.
 */
package com.raltarex.motor.motorcycle.view;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.motor.motorcycle.R;

public class OTAPrivacyAgreementView_ViewBinding implements Unbinder {
  public OTAPrivacyAgreementView target;

  public View agreeBtnView;

  @UiThread
  public OTAPrivacyAgreementView_ViewBinding(final OTAPrivacyAgreementView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_ota_privacy_agreement_agree_btn, "method 'onClickAgree'");
    agreeBtnView = view;
    // Debounced, so a double tap submits the agreement once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAgree();
      }
    });
  }

  @Override
  public void unbind() {
    OTAPrivacyAgreementView target = this.target;
    // unbind runs once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener drops the button's reference to the screen.
    agreeBtnView.setOnClickListener(null);
    agreeBtnView = null;
  }
}
