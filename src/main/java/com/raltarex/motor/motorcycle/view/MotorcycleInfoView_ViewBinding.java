/*
 * Connects MotorcycleInfoView's view fields and click handlers to the views in an inflated layout,
 * and later disconnects them. The constructor looks up each required view in source, stores the
 * views in the target's fields, and wraps the nickname, plate and unbind views in click listeners
 * that call the matching target methods. unbind clears those fields and listeners, and it may run
 * only once.
 */
package com.raltarex.motor.motorcycle.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.motor.motorcycle.R;

public class MotorcycleInfoView_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which marks the binding as cleared.
   */
  public MotorcycleInfoView target;

  /**
   * These three view references are kept only so that unbind can remove their click listeners.
   */
  public View viewNickname;

  public View viewNumber;

  public View viewUnbind;

  @UiThread
  public MotorcycleInfoView_ViewBinding(final MotorcycleInfoView target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is not found in source, so a
    // layout that lacks this view cannot be bound.
    view = Utils.findRequiredView(source, R.id.tv_motorcycle_info_nickname_content, "field 'mTvNickname' and method 'onClickNickname'");
    target.mTvNickname = Utils.castView(view, R.id.tv_motorcycle_info_nickname_content, "field 'mTvNickname'", TextView.class);
    viewNickname = view;
    // A debouncing listener ignores rapid repeated taps, so one burst of taps calls the handler
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNickname();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_motorcycle_info_number_content, "field 'mTvNumber' and method 'onClickNumber'");
    target.mTvNumber = Utils.castView(view, R.id.tv_motorcycle_info_number_content, "field 'mTvNumber'", TextView.class);
    viewNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNumber();
      }
    });
    // These three views are only displayed, so they get no click listener and this class keeps no
    // reference to them.
    target.mTvModelType = Utils.findRequiredViewAsType(source, R.id.tv_motorcycle_info_type_content, "field 'mTvModelType'", TextView.class);
    target.mTvVin = Utils.findRequiredViewAsType(source, R.id.tv_motorcycle_info_vin_content, "field 'mTvVin'", TextView.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_motorcycle_info_version_content, "field 'mTvVersion'", TextView.class);
    // The unbind button has no field on the target; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.tv_motorcycle_unbind_btn, "method 'onClickUnbind'");
    viewUnbind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUnbind();
      }
    });
  }

  @Override
  public void unbind() {
    MotorcycleInfoView target = this.target;
    // A second call to unbind throws instead of clearing the target again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNickname = null;
    target.mTvNumber = null;
    target.mTvModelType = null;
    target.mTvVin = null;
    target.mTvVersion = null;

    viewNickname.setOnClickListener(null);
    viewNickname = null;
    viewNumber.setOnClickListener(null);
    viewNumber = null;
    viewUnbind.setOnClickListener(null);
    viewUnbind = null;
  }
}
