/*
 * Binds the shared end-time text of the shared-key screens: it finds the required TextView, stores
 * it on the target and routes its clicks to onClickEndTime. unbind() clears that field and the
 * listener, and a second call throws.
 */
package com.raltarex.motor.motorcycle.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.motor.motorcycle.R;

public class ShareKeyBaseView_ViewBinding implements Unbinder {
  public ShareKeyBaseView target;

  public View view1;

  @UiThread
  public ShareKeyBaseView_ViewBinding(ShareKeyBaseView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_motorcycle_share_add_end_time_value, "field 'mTvEndTimeValue' and method 'onClickEndTime'");
    // One lookup serves both the typed field and the click listener.
    target.mTvEndTimeValue = Utils.castView(view, R.id.tv_motorcycle_share_add_end_time_value, "field 'mTvEndTimeValue'", TextView.class);
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEndTime();
      }
    });
  }

  @Override
  public void unbind() {
    ShareKeyBaseView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The field is cleared before the listener is removed, after the target has already been
    // nulled to block a second unbind().
    target.mTvEndTimeValue = null;

    view1.setOnClickListener(null);
    view1 = null;
  }
}
