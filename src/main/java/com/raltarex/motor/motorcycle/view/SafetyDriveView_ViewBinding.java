/*
 * Binds the safety-driving screen's widgets and click handlers onto a SafetyDriveView, and undoes
 * that binding later. The constructor looks up each required child of the source view, assigns it
 * to a field of the target and wires click handlers that call the target's onClick methods. Each
 * view that received a listener is also kept in one of the view1 to view7 fields. unbind() uses
 * those fields to detach every listener after nulling the target's fields, and it may run only
 * once.
 */
package com.raltarex.motor.motorcycle.view;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.motor.motorcycle.R;

/**
 * The constructor must run on the UI thread, and unbind() must follow it exactly once; a second
 * unbind() throws.
 */
public class SafetyDriveView_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a null value here marks the binding as already released.
   */
  public SafetyDriveView target;

  /**
   * view1 to view7 hold each view that received a click listener, so unbind() can remove those
   * listeners without looking the views up again.
   */
  public View view1;

  public View view2;

  public View view3;

  public View view4;

  public View view5;

  public View view6;

  public View view7;

  @UiThread
  public SafetyDriveView_ViewBinding(SafetyDriveView target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception if the id is absent, and the description string
    // names the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.tv_safety_driving_bluetooth_key, "field 'mViewBleKey' and method 'onClickBleKey'");
    target.mViewBleKey = view;
    view1 = view;
    // ButterKnife's debouncing listener drops a further click that arrives before the previous one
    // has been released, so a quick double tap calls onClickBleKey only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBleKey();
      }
    });
    // The typed lookup both finds the view and checks that it is a TextView; no listener is
    // attached here, so it needs no viewN slot.
    target.mTvBleKeyStatus = Utils.findRequiredViewAsType(source, R.id.tv_safety_driving_bluetooth_key_status, "field 'mTvBleKeyStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_safety_driving_key_share, "field 'mTvShareKey' and method 'onClickShare'");
    // The view is found once and cast afterwards, so the same instance serves both the typed field
    // and the click listener.
    target.mTvShareKey = Utils.castView(view, R.id.tv_safety_driving_key_share, "field 'mTvShareKey'", TextView.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_safety_driving_nfc, "field 'mTvNfcKey' and method 'onClickNfc'");
    target.mTvNfcKey = Utils.castView(view, R.id.tv_safety_driving_nfc, "field 'mTvNfcKey'", TextView.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNfc();
      }
    });
    target.mViewLine1 = Utils.findRequiredView(source, R.id.view_safety_driving_line_1, "field 'mViewLine1'");
    view = Utils.findRequiredView(source, R.id.tv_safety_driving_privacy_password, "field 'mTvPrivacyPassword' and method 'onClickPrivacyPassword'");
    target.mTvPrivacyPassword = Utils.castView(view, R.id.tv_safety_driving_privacy_password, "field 'mTvPrivacyPassword'", TextView.class);
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPrivacyPassword();
      }
    });
    target.mTvPasswordSetStatus = Utils.findRequiredViewAsType(source, R.id.tv_safety_driving_password_status, "field 'mTvPasswordSetStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_safety_driving_maintenance, "field 'mTvMaintenance' and method 'onClickMaintenance'");
    target.mTvMaintenance = Utils.castView(view, R.id.tv_safety_driving_maintenance, "field 'mTvMaintenance'", TextView.class);
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMaintenance();
      }
    });
    target.mViewLine2 = Utils.findRequiredView(source, R.id.view_safety_driving_line_2, "field 'mViewLine2'");
    target.mGroupSeamless = Utils.findRequiredViewAsType(source, R.id.group_safety_driving_seamless_mode, "field 'mGroupSeamless'", Group.class);
    target.mViewLine4 = Utils.findRequiredView(source, R.id.view_safety_driving_line_4, "field 'mViewLine4'");
    target.mSvSeamlessMode = Utils.findRequiredViewAsType(source, R.id.switch_safety_driving_seamless_mode, "field 'mSvSeamlessMode'", Switch.class);
    // The close icon and the electronic-fence entry get only a listener and no field on the
    // target, so they appear only in view6 and view7.
    view = Utils.findRequiredView(source, R.id.iv_motorcycle_close, "method 'onClickClose'");
    view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_safety_driving_ele_fence, "method 'onClickEleFence'");
    view7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEleFence();
      }
    });
  }

  @Override
  public void unbind() {
    SafetyDriveView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are, so a re-entrant or repeated call sees null and
    // throws instead of clearing twice.
    this.target = null;

    target.mViewBleKey = null;
    target.mTvBleKeyStatus = null;
    target.mTvShareKey = null;
    target.mTvNfcKey = null;
    target.mViewLine1 = null;
    target.mTvPrivacyPassword = null;
    target.mTvPasswordSetStatus = null;
    target.mTvMaintenance = null;
    target.mViewLine2 = null;
    target.mGroupSeamless = null;
    target.mViewLine4 = null;
    target.mSvSeamlessMode = null;

    // All seven view fields were set in the constructor, so each listener removal here has a view
    // to act on.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
    view6.setOnClickListener(null);
    view6 = null;
    view7.setOnClickListener(null);
    view7 = null;
  }
}
