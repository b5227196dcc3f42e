/*
 * Binds MotoSubChargeLayout's panel, progress bar and limit label from an inflated view tree, and
 * clears those three fields on unbind.
 */
package com.raltarex.motor.motorcycle.layout;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.widget.CounterClockwiseQMUIProgressBar;

public class MotoSubChargeLayout_ViewBinding implements Unbinder {
  public MotoSubChargeLayout target;

  @UiThread
  public MotoSubChargeLayout_ViewBinding(MotoSubChargeLayout target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing from source or has the wrong class, so the
    // layout XML must keep all three ids with these view types.
    target.mViewChargeInfo = Utils.findRequiredViewAsType(source, R.id.cl_motorcycle_home_charging_manage_content, "field 'mViewChargeInfo'", ConstraintLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_motorcycle_home_charging_manage_progress, "field 'mProgressBar'", CounterClockwiseQMUIProgressBar.class);
    target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tv_motorcycle_home_charging_manage_limit_value, "field 'tvLimit'", TextView.class);
  }

  @Override
  public void unbind() {
    MotoSubChargeLayout target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewChargeInfo = null;
    target.mProgressBar = null;
    target.tvLimit = null;
  }
}
