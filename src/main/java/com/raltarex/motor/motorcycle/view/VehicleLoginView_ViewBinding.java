/*
 * Connects the login and cancel buttons of VehicleLoginView to onClickLogin and onClickCancel
 * through debouncing click listeners. Each button is kept so that unbind can detach its listener
 * later.
 */
package com.raltarex.motor.motorcycle.view;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.motor.motorcycle.R;

public class VehicleLoginView_ViewBinding implements Unbinder {
  public VehicleLoginView target;

  public View loginButton;

  public View cancelButton;

  @UiThread
  public VehicleLoginView_ViewBinding(VehicleLoginView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, so a layout without either button fails while
    // the binding is being built.
    view = Utils.findRequiredView(source, R.id.tv_vehicle_login_btn, "method 'onClickLogin'");
    loginButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vehicle_cancel_btn, "method 'onClickCancel'");
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag: null means unbind already ran, so a repeated call throws
    // instead of touching the cleared button fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    loginButton.setOnClickListener(null);
    loginButton = null;
    cancelButton.setOnClickListener(null);
    cancelButton = null;
  }
}
