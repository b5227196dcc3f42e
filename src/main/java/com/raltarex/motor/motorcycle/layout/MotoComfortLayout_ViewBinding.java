/*
 * Binds the comfort layout's grid and icon views to their fields and clears them on unbind. A
 * missing or wrongly typed view makes construction throw, and a second unbind throws because the
 * target is already null.
 */
package com.raltarex.motor.motorcycle.layout;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltarex.motor.motorcycle.R;

public class MotoComfortLayout_ViewBinding implements Unbinder {
  public MotoComfortLayout target;

  @UiThread
  public MotoComfortLayout_ViewBinding(MotoComfortLayout target, View source) {
    this.target = target;

    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_motorcycle_comfort_control, "field 'mRvContent'", RecyclerView.class);
    target.mIvComfortIcon = Utils.findRequiredViewAsType(source, R.id.iv_motorcycle_comfort_image, "field 'mIvComfortIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    MotoComfortLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so any later unbind call fails at the
    // check above.
    this.target = null;

    target.mRvContent = null;
    target.mIvComfortIcon = null;
  }
}
