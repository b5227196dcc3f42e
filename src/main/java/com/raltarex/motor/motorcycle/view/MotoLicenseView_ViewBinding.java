/*
 * Binds the plate input field and a debounced clear click that calls onClickClear. unbind sets the
 * field to null, detaches the listener, and throws IllegalStateException if it is called a second
 * time.
 */
package com.raltarex.motor.motorcycle.view;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.motor.motorcycle.R;

public class MotoLicenseView_ViewBinding implements Unbinder {
  public MotoLicenseView target;

  public View clearView;

  @UiThread
  public MotoLicenseView_ViewBinding(final MotoLicenseView target, View source) {
    this.target = target;

    View view;
    target.mEtPlateNo = Utils.findRequiredViewAsType(source, R.id.et_update_license_info, "field 'mEtPlateNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_update_license_clear, "method 'onClickClear'");
    // The clear view is kept only so unbind can remove its listener, because the target has no
    // field for it.
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClear();
      }
    });
  }

  @Override
  public void unbind() {
    MotoLicenseView target = this.target;
    // A null target means the binding was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPlateNo = null;

    clearView.setOnClickListener(null);
    clearView = null;
  }
}
