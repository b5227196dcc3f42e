/*
 * Binds MotorcyclePosView to its layout. The settings button is stored in settingBtn, and it gets
 * a debounced listener along with the check, close and locate buttons, each forwarding to the
 * matching target handler. unbind clears settingBtn and detaches all four listeners, and it may
 * run only once.
 */
package com.raltarex.motor.motorcycle.view;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.motor.motorcycle.R;

public class MotorcyclePosView_ViewBinding implements Unbinder {
  public MotorcyclePosView target;

  public View viewSetting;

  public View viewCheck;

  public View viewClose;

  public View viewLocation;

  @UiThread
  public MotorcyclePosView_ViewBinding(MotorcyclePosView target, View source) {
    this.target = target;

    View view;
    // This lookup is required, so the null check on settingBtn in the view can only see null
    // before binding or after unbind.
    view = Utils.findRequiredView(source, R.id.iv_moto_map_setting, "field 'settingBtn' and method 'onClickSetting'");
    target.settingBtn = view;
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed on so the share popup can anchor to it.
        target.onClickSetting(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_motorcycle_location_check, "method 'onClickCheck'");
    viewCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCheck();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_moto_location_close, "method 'onClickClose'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_moto_map_location, "method 'onClickLocation'");
    viewLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLocation();
      }
    });
  }

  @Override
  public void unbind() {
    MotorcyclePosView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingBtn = null;

    // The check, close and locate buttons are reachable only through these stored views, so their
    // listeners are cleared here.
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewCheck.setOnClickListener(null);
    viewCheck = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewLocation.setOnClickListener(null);
    viewLocation = null;
  }
}
