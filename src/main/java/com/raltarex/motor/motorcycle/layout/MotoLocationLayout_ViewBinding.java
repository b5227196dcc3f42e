/*
 * Finds the address TextView and the map background ImageView by id in the source view and assigns
 * them to a MotoLocationLayout. unbind nulls both fields and its own target, and throws if it is
 * called a second time.
 */
package com.raltarex.motor.motorcycle.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltarex.motor.motorcycle.R;

public class MotoLocationLayout_ViewBinding implements Unbinder {
  public MotoLocationLayout target;

  @UiThread
  public MotoLocationLayout_ViewBinding(MotoLocationLayout target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view has another type,
    // so the layout file must contain both ids.
    target.mTvAddressInfo = Utils.findRequiredViewAsType(source, R.id.tv_motorcycle_home_location_address, "field 'mTvAddressInfo'", TextView.class);
    target.mIvLocationBg = Utils.findRequiredViewAsType(source, R.id.iv_motorcycle_home_location_bg, "field 'mIvLocationBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    MotoLocationLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAddressInfo = null;
    target.mIvLocationBg = null;
  }
}
