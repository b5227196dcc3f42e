/*
 * Connects a MotoLifeLayout to its inflated view tree: the constructor finds the RecyclerView by
 * id and stores it in the layout's field, and unbind later drops both that field and the layout
 * reference.
 */
package com.raltarex.motor.motorcycle.layout;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltarex.motor.motorcycle.R;

public class MotoLifeLayout_ViewBinding implements Unbinder {
  public MotoLifeLayout target;

  @UiThread
  public MotoLifeLayout_ViewBinding(MotoLifeLayout target, View source) {
    this.target = target;

    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_motorcycle_life_control, "field 'mRvContent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MotoLifeLayout target = this.target;
    // A second unbind throws here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvContent = null;
  }
}
