/*
 * Binds the eleven views of a MotoStatusLayout from an inflated view tree into its fields, and
 * clears them again on unbind. The constructor must run on the UI thread with a source that holds
 * every listed id. unbind is then called at most once, when the layout's views are released.
 */
package com.raltarex.motor.motorcycle.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.motion.widget.MotionLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltarex.motor.motorcycle.R;

public class MotoStatusLayout_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the layout's fields. The first unbind sets it to null, which is how a
   * second call is detected.
   */
  public MotoStatusLayout target;

  /**
   * Each lookup uses Butterknife's findRequiredViewAsType, which throws an exception naming the
   * field if the id is absent from source or the view is not of the given class. A layout XML
   * missing any of these ids therefore breaks construction.
   */
  @UiThread
  public MotoStatusLayout_ViewBinding(MotoStatusLayout target, View source) {
    this.target = target;

    target.mTvBeforePressure = Utils.findRequiredViewAsType(source, R.id.tv_motorcycle_home_condition_before_pressure, "field 'mTvBeforePressure'", TextView.class);
    target.mTvBeforePressureUnit = Utils.findRequiredViewAsType(source, R.id.tv_motorcycle_home_condition_before_pressure_unit, "field 'mTvBeforePressureUnit'", TextView.class);
    target.mTvBeforeTemperature = Utils.findRequiredViewAsType(source, R.id.tv_motorcycle_home_condition_before_temperature, "field 'mTvBeforeTemperature'", TextView.class);
    target.mTvBeforeTemperatureUnit = Utils.findRequiredViewAsType(source, R.id.tv_motorcycle_home_condition_before_temperature_unit, "field 'mTvBeforeTemperatureUnit'", TextView.class);
    target.mTvAfterPressure = Utils.findRequiredViewAsType(source, R.id.tv_motorcycle_home_condition_after_pressure, "field 'mTvAfterPressure'", TextView.class);
    target.mTvAfterPressureUnit = Utils.findRequiredViewAsType(source, R.id.tv_motorcycle_home_condition_after_pressure_unit, "field 'mTvAfterPressureUnit'", TextView.class);
    target.mTvAfterTemperature = Utils.findRequiredViewAsType(source, R.id.tv_motorcycle_home_condition_after_temperature, "field 'mTvAfterTemperature'", TextView.class);
    target.mTvAfterTemperatureUnit = Utils.findRequiredViewAsType(source, R.id.tv_motorcycle_home_condition_after_temperature_unit, "field 'mTvAfterTemperatureUnit'", TextView.class);
    // The status content container is cast to MotionLayout, so that id must stay a MotionLayout in
    // the XML.
    target.mViewMotion = Utils.findRequiredViewAsType(source, R.id.cl_motorcycle_home_status_content, "field 'mViewMotion'", MotionLayout.class);
    target.mIvStatusBgSmall = Utils.findRequiredViewAsType(source, R.id.iv_motorcycle_home_status_bg_small, "field 'mIvStatusBgSmall'", ImageView.class);
    target.mIvStatusBgLandscape = Utils.findRequiredViewAsType(source, R.id.iv_motorcycle_home_status_bg_landscape, "field 'mIvStatusBgLandscape'", ImageView.class);
  }

  @Override
  public void unbind() {
    MotoStatusLayout target = this.target;
    // Reading target into a local and nulling this.target before clearing the fields makes a
    // repeated unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBeforePressure = null;
    target.mTvBeforePressureUnit = null;
    target.mTvBeforeTemperature = null;
    target.mTvBeforeTemperatureUnit = null;
    target.mTvAfterPressure = null;
    target.mTvAfterPressureUnit = null;
    target.mTvAfterTemperature = null;
    target.mTvAfterTemperatureUnit = null;
    target.mViewMotion = null;
    target.mIvStatusBgSmall = null;
    target.mIvStatusBgLandscape = null;
  }
}
