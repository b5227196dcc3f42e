/*
 * Assigns SuccessDialog's logo and content fields from views found under a root view and clears
 * them again in unbind. Each lookup throws if its id is missing or has the wrong type, and a
 * second unbind throws because target is already null.
 */
package com.raltarex.motor.base.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltarex.motor.base.R;

public class SuccessDialog_ViewBinding implements Unbinder {
  public SuccessDialog target;

  @UiThread
  public SuccessDialog_ViewBinding(SuccessDialog target) {
    // With no explicit root, the search uses the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuccessDialog_ViewBinding(SuccessDialog target, View source) {
    this.target = target;

    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    SuccessDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLogo = null;
    target.mTvContent = null;
  }
}
