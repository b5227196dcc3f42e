/*
 * Connects BleKeyView's seven annotated fields to views in the inflated layout and wires four of
 * those views to its click handlers. The constructor fills the target's fields and stores each
 * clickable view in its own field so unbind can remove its listener later. unbind clears
 * everything and may run only once.
 */
package com.raltarex.motor.motorcycle.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.motor.motorcycle.R;

public class BleKeyView_ViewBinding implements Unbinder {
  public BleKeyView target;

  public View viewBtnKeyAct;

  public View viewBtnKeyUnregister;

  public View viewNotOpen;

  public View viewNotPermissions;

  /**
   * Every lookup is required, so a layout missing any of these ids fails here instead of leaving a
   * field null.
   */
  @UiThread
  public BleKeyView_ViewBinding(final BleKeyView target, View source) {
    this.target = target;

    View view;
    target.mIvKeyIcon = Utils.findRequiredViewAsType(source, R.id.iv_ble_key_icon, "field 'mIvKeyIcon'", ImageView.class);
    target.mTvKeyStatus = Utils.findRequiredViewAsType(source, R.id.tv_ble_key_status, "field 'mTvKeyStatus'", TextView.class);
    target.mTvKeyDes = Utils.findRequiredViewAsType(source, R.id.tv_ble_key_desc, "field 'mTvKeyDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ble_key_activating, "field 'mTvBtnKeyAct' and method 'onClickBtnActivating'");
    target.mTvBtnKeyAct = Utils.castView(view, R.id.btn_ble_key_activating, "field 'mTvBtnKeyAct'", TextView.class);
    viewBtnKeyAct = view;
    // DebouncingOnClickListener drops a tap that follows another too closely, so double taps do
    // not fire the handler twice. This matters for the loaders and dialogs opened by these
    // handlers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnActivating();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ble_key_unregister, "field 'mTvBtnKeyUnregister' and method 'onClickBtnUnregister'");
    target.mTvBtnKeyUnregister = Utils.castView(view, R.id.btn_ble_key_unregister, "field 'mTvBtnKeyUnregister'", TextView.class);
    viewBtnKeyUnregister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnUnregister();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_ble_key_status_not_open, "field 'mViewNotOpen' and method 'showBleStatusDialog'");
    target.mViewNotOpen = Utils.castView(view, R.id.cl_ble_key_status_not_open, "field 'mViewNotOpen'", ConstraintLayout.class);
    viewNotOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showBleStatusDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_ble_key_status_not_permissions, "field 'mViewNotPermissions' and method 'showBlePemDialog'");
    target.mViewNotPermissions = Utils.castView(view, R.id.cl_ble_key_status_not_permissions, "field 'mViewNotPermissions'", ConstraintLayout.class);
    viewNotPermissions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showBlePemDialog();
      }
    });
  }

  /**
   * The target reference is cleared first, so a second call throws IllegalStateException. After
   * this, the view's fields are null and the four views no longer hold listeners that point back
   * to it.
   */
  @Override
  public void unbind() {
    BleKeyView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvKeyIcon = null;
    target.mTvKeyStatus = null;
    target.mTvKeyDes = null;
    target.mTvBtnKeyAct = null;
    target.mTvBtnKeyUnregister = null;
    target.mViewNotOpen = null;
    target.mViewNotPermissions = null;

    viewBtnKeyAct.setOnClickListener(null);
    viewBtnKeyAct = null;
    viewBtnKeyUnregister.setOnClickListener(null);
    viewBtnKeyUnregister = null;
    viewNotOpen.setOnClickListener(null);
    viewNotOpen = null;
    viewNotPermissions.setOnClickListener(null);
    viewNotPermissions = null;
  }
}
