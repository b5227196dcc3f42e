/*
 * Looks up the PIN dialog's views in a given root, writes them into its fields and clears them
 * again on unbind. The one-argument constructor uses the dialog window's decor view as the root.
 */
package com.raltarex.motor.motorcycle.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltarex.motor.motorcycle.R;

public class PinViewDialog_ViewBinding implements Unbinder {
  public PinViewDialog target;

  @UiThread
  public PinViewDialog_ViewBinding(PinViewDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PinViewDialog_ViewBinding(PinViewDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all five views.
    target.mEditPIn = Utils.findRequiredViewAsType(source, R.id.et_pin_check_dialog_content, "field 'mEditPIn'", EditText.class);
    target.mRatingList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_pin_check_dialog_rating_1, "field 'mRatingList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_pin_check_dialog_rating_2, "field 'mRatingList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_pin_check_dialog_rating_3, "field 'mRatingList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_pin_check_dialog_rating_4, "field 'mRatingList'", ImageView.class));
  }

  @Override
  public void unbind() {
    PinViewDialog target = this.target;
    // A second unbind throws instead of silently clearing a dialog that is no longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditPIn = null;
    target.mRatingList = null;
  }
}
