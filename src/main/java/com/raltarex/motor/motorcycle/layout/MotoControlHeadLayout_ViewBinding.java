/*
 * Binds MotoControlHeadLayout's list and slide toggle to their fields and releases them on unbind.
 * Construction throws if either view is missing or has the wrong type. Calling unbind twice throws
 * because the target is already cleared.
 */
package com.raltarex.motor.motorcycle.layout;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.widget.SlideLockToggleView;

public class MotoControlHeadLayout_ViewBinding implements Unbinder {
  public MotoControlHeadLayout target;

  @UiThread
  public MotoControlHeadLayout_ViewBinding(MotoControlHeadLayout target, View source) {
    this.target = target;

    target.mRvListContent = Utils.findRequiredViewAsType(source, R.id.rv_list_content, "field 'mRvListContent'", RecyclerView.class);
    target.mToggleView = Utils.findRequiredViewAsType(source, R.id.slide_lock_toggle_view, "field 'mToggleView'", SlideLockToggleView.class);
  }

  @Override
  public void unbind() {
    MotoControlHeadLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated unbind fail instead of running twice.
    this.target = null;

    target.mRvListContent = null;
    target.mToggleView = null;
  }
}
