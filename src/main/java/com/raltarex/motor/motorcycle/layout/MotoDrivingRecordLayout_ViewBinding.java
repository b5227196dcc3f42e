/*
 * Binds the trip-record block's count, distance, unit and motion views to their fields, and nulls
 * them on unbind. A missing or wrongly typed view makes construction throw IllegalStateException
 * with the quoted field description. Calling unbind again throws because the target has already
 * been cleared.
 */
package com.raltarex.motor.motorcycle.layout;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.motion.widget.MotionLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltarex.motor.motorcycle.R;

public class MotoDrivingRecordLayout_ViewBinding implements Unbinder {
  public MotoDrivingRecordLayout target;

  @UiThread
  public MotoDrivingRecordLayout_ViewBinding(MotoDrivingRecordLayout target, View source) {
    this.target = target;

    target.mTvRecordNum = Utils.findRequiredViewAsType(source, R.id.tv_motorcycle_home_driving_count, "field 'mTvRecordNum'", TextView.class);
    target.mTvDistanceNum = Utils.findRequiredViewAsType(source, R.id.tv_motorcycle_home_driving_distance, "field 'mTvDistanceNum'", TextView.class);
    target.mTvDistanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_motorcycle_home_driving_distance_unit, "field 'mTvDistanceUnit'", TextView.class);
    target.mRecordView = Utils.findRequiredViewAsType(source, R.id.cl_motorcycle_home_driving_content, "field 'mRecordView'", MotionLayout.class);
  }

  @Override
  public void unbind() {
    MotoDrivingRecordLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the views, so the null check above catches any repeated unbind.
    this.target = null;

    target.mTvRecordNum = null;
    target.mTvDistanceNum = null;
    target.mTvDistanceUnit = null;
    target.mRecordView = null;
  }
}
