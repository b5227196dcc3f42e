/*
 * Binds the tip screen. The three text views are assigned into its fields, and the two buttons get
 * debounced listeners that call onClickImmediateBtn and onClickScheduleBtn. The screen's fields
 * are null until this constructor has run. unbind clears the fields and listeners, runs once, and
 * throws on a second call.
 */
package com.raltarex.motor.motorcycle.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.motor.motorcycle.R;

public class OTATipView_ViewBinding implements Unbinder {
  public OTATipView target;

  public View immediateBtnView;

  public View scheduleBtnView;

  @UiThread
  public OTATipView_ViewBinding(final OTATipView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not a TextView, so a
    // layout mismatch fails at bind time.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_ota_tip_content, "field 'mTvContent'", TextView.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_ota_tip_version, "field 'mTvVersion'", TextView.class);
    target.mTvDetails = Utils.findRequiredViewAsType(source, R.id.tv_ota_tip_details, "field 'mTvDetails'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ota_tip_immediate_btn, "method 'onClickImmediateBtn'");
    immediateBtnView = view;
    // Debouncing makes a quick double tap run the handler once, so only one version check goes
    // out.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImmediateBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ota_tip_schedule_btn, "method 'onClickScheduleBtn'");
    scheduleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickScheduleBtn();
      }
    });
  }

  @Override
  public void unbind() {
    OTATipView target = this.target;
    // A second unbind throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields by the screen throws a NullPointerException.
    target.mTvContent = null;
    target.mTvVersion = null;
    target.mTvDetails = null;

    // Removing the listeners drops the buttons' references to the screen.
    immediateBtnView.setOnClickListener(null);
    immediateBtnView = null;
    scheduleBtnView.setOnClickListener(null);
    scheduleBtnView = null;
  }
}
