/*
 * Binds the nine view fields of DrivingRecordInfoView by looking up each id in the source view,
 * and clears them on unbind. findRequiredViewAsType fails when an id is absent or the view has the
 * wrong type. unbind works once: it nulls the target before clearing the fields, and a second call
 * throws IllegalStateException.
 */
package com.raltarex.motor.motorcycle.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltarex.motor.motorcycle.R;

public class DrivingRecordInfoView_ViewBinding implements Unbinder {
  /**
   * The target is kept non-final because unbind sets it to null to mark the bindings as cleared.
   */
  public DrivingRecordInfoView target;

  @UiThread
  public DrivingRecordInfoView_ViewBinding(DrivingRecordInfoView target, View source) {
    this.target = target;

    // The quoted description names the field, so a failed lookup reports which field could not be
    // bound.
    target.mTvDistanceValue = Utils.findRequiredViewAsType(source, R.id.tv_record_item_distance_value, "field 'mTvDistanceValue'", TextView.class);
    target.mTvDistanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_record_item_distance_unit, "field 'mTvDistanceUnit'", TextView.class);
    target.mTvTimeValue = Utils.findRequiredViewAsType(source, R.id.tv_record_item_time_value, "field 'mTvTimeValue'", TextView.class);
    target.mTvPowerValue = Utils.findRequiredViewAsType(source, R.id.tv_record_item_power_value, "field 'mTvPowerValue'", TextView.class);
    target.mTvMaxSpeedValue = Utils.findRequiredViewAsType(source, R.id.tv_record_item_max_speed_value, "field 'mTvMaxSpeedValue'", TextView.class);
    target.mTvMaxSpeedUnit = Utils.findRequiredViewAsType(source, R.id.tv_record_item_max_speed_unit, "field 'mTvMaxSpeedUnit'", TextView.class);
    target.mTvAvgSpeedValue = Utils.findRequiredViewAsType(source, R.id.tv_record_item_avg_speed_value, "field 'mTvAvgSpeedValue'", TextView.class);
    target.mTvAvgSpeedUnit = Utils.findRequiredViewAsType(source, R.id.tv_record_item_avg_speed_unit, "field 'mTvAvgSpeedUnit'", TextView.class);
    target.mGroupIcon = Utils.findRequiredViewAsType(source, R.id.group_driving_record_icon, "field 'mGroupIcon'", Group.class);
  }

  @Override
  public void unbind() {
    // The target is copied into a local so its fields can still be cleared after this.target is
    // nulled.
    DrivingRecordInfoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the references to the views, so the holder no longer keeps that
    // layout reachable.
    target.mTvDistanceValue = null;
    target.mTvDistanceUnit = null;
    target.mTvTimeValue = null;
    target.mTvPowerValue = null;
    target.mTvMaxSpeedValue = null;
    target.mTvMaxSpeedUnit = null;
    target.mTvAvgSpeedValue = null;
    target.mTvAvgSpeedUnit = null;
    target.mGroupIcon = null;
  }
}
