/*
 * Wires the four message-block views into a MotoMessageLayout: the icon, title, arrow and jump
 * button are each found by id in the source view and written to the layout's fields. unbind clears
 * target first and then those fields, so a second call throws instead of running twice.
 */
package com.raltarex.motor.motorcycle.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltarex.motor.motorcycle.R;

public class MotoMessageLayout_ViewBinding implements Unbinder {
  public MotoMessageLayout target;

  @UiThread
  public MotoMessageLayout_ViewBinding(MotoMessageLayout target, View source) {
    this.target = target;

    // Any missing or mistyped id makes its lookup throw, so the layout must contain all four views
    // with these types.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_motorcycle_message_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_motorcycle_message_title, "field 'mTvTitle'", TextView.class);
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_motorcycle_message_jump_arrow, "field 'mIvArrow'", ImageView.class);
    target.mTvMessageBtn = Utils.findRequiredViewAsType(source, R.id.tv_motorcycle_message_jump_btn, "field 'mTvMessageBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    MotoMessageLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the layout from holding on to views after unbinding.
    target.mIvIcon = null;
    target.mTvTitle = null;
    target.mIvArrow = null;
    target.mTvMessageBtn = null;
  }
}
