/*
 * Binds the reserve dialog's three views and wires the switch and both buttons to its handler
 * methods. It keeps the three wired views so unbind can detach their listeners. The one-argument
 * constructor takes the dialog window's decor view as the root. Each lookup throws when the id is
 * missing or the view has the wrong type.
 */
package com.raltarex.motor.motorcycle.dialog;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.motor.base.weight.CustomWheelTime;
import com.raltarex.motor.motorcycle.R;

public class ReserveSettingDialog_ViewBinding implements Unbinder {
  public ReserveSettingDialog target;

  public View repeatSwitchView;

  public View cancelView;

  public View submitView;

  @UiThread
  public ReserveSettingDialog_ViewBinding(ReserveSettingDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReserveSettingDialog_ViewBinding(final ReserveSettingDialog target, View source) {
    this.target = target;

    View view;
    target.mCustomWheelTime = Utils.findRequiredViewAsType(source, R.id.ll_time_picker_wheel_view, "field 'mCustomWheelTime'", CustomWheelTime.class);
    // The switch is fetched once as a plain view, cast into the field, and also kept as
    // repeatSwitchView for unbind.
    view = Utils.findRequiredView(source, R.id.switch_reserve_repeat_status, "field 'mSwRepeatStatus' and method 'onChangedRepeat'");
    target.mSwRepeatStatus = Utils.castView(view, R.id.switch_reserve_repeat_status, "field 'mSwRepeatStatus'", Switch.class);
    repeatSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onChangedRepeat(p0, p1);
      }
    });
    target.mRvRepeatContent = Utils.findRequiredViewAsType(source, R.id.rv_reserve_repeat_content, "field 'mRvRepeatContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_reserve_setting_cancel, "method 'onClickCancel'");
    cancelView = view;
    // The debouncing listener drops a click that arrives before the previous one has been
    // processed, so a quick double tap does not run cancel or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reserve_setting_submit, "method 'onClickSubmit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    ReserveSettingDialog target = this.target;
    // Calling unbind twice throws. Otherwise the fields are nulled, and each stored view's
    // listener is removed before the reference is dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCustomWheelTime = null;
    target.mSwRepeatStatus = null;
    target.mRvRepeatContent = null;

    ((CompoundButton) repeatSwitchView).setOnCheckedChangeListener(null);
    repeatSwitchView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
