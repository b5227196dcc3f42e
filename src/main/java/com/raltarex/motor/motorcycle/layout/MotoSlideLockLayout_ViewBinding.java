/*
 * Finds the slide-lock toggle by id in the source view and assigns it to a MotoSlideLockLayout.
 * unbind clears that field and its own target.
 */
package com.raltarex.motor.motorcycle.layout;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.widget.SlideLockToggleView;

public class MotoSlideLockLayout_ViewBinding implements Unbinder {
  public MotoSlideLockLayout target;

  @UiThread
  public MotoSlideLockLayout_ViewBinding(MotoSlideLockLayout target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a SlideLockToggleView, so bindView can use
    // the field without a null check.
    target.mToggleView = Utils.findRequiredViewAsType(source, R.id.slide_lock_toggle_view, "field 'mToggleView'", SlideLockToggleView.class);
  }

  @Override
  public void unbind() {
    MotoSlideLockLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToggleView = null;
  }
}
