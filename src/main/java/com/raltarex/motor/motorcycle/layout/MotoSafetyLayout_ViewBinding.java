/*
 * Finds the safe-driving background, a QMUIRadiusImageView2, by id in the source view and assigns
 * it to a MotoSafetyLayout. unbind clears that field and its own target.
 */
package com.raltarex.motor.motorcycle.layout;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltarex.motor.motorcycle.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

public class MotoSafetyLayout_ViewBinding implements Unbinder {
  public MotoSafetyLayout target;

  @UiThread
  public MotoSafetyLayout_ViewBinding(MotoSafetyLayout target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a QMUIRadiusImageView2.
    target.mIvSafetyBg = Utils.findRequiredViewAsType(source, R.id.iv_motorcycle_home_safety_driving_bg, "field 'mIvSafetyBg'", QMUIRadiusImageView2.class);
  }

  @Override
  public void unbind() {
    MotoSafetyLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvSafetyBg = null;
  }
}
