/*
 * Connects each MotorcycleConditionView field to its view under the source view and hooks the
 * fault-details text to onClickFaultDetails; unbind undoes both. Each findRequired lookup fails
 * when the id is absent, and the typed form also checks the view's class. The quoted field or
 * method name ends up in that failure message. unbind clears every field and detaches the
 * listener; this.target doubles as the bound or cleared flag, so a second unbind throws.
 */
package com.raltarex.motor.motorcycle.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.motor.motorcycle.R;

/**
 * ButterKnife view bindings for {@link MotorcycleConditionView}.
 */
public class MotorcycleConditionView_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is what its guard checks.
   */
  public MotorcycleConditionView target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  public View faultDetailsView;

  /**
   * Must run on the UI thread, as it reads and changes views.
   */
  @UiThread
  public MotorcycleConditionView_ViewBinding(MotorcycleConditionView target, View source) {
    this.target = target;

    // Fields declared as plain View use the untyped lookup; typed fields use
    // findRequiredViewAsType with the expected class.
    target.mViewFaultIcon = Utils.findRequiredView(source, R.id.iv_moto_condition_fault_icon, "field 'mViewFaultIcon'");
    target.mViewRightIcon = Utils.findRequiredView(source, R.id.iv_moto_condition_right_dot, "field 'mViewRightIcon'");
    target.mTvStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_moto_condition_head_title, "field 'mTvStatusTitle'", TextView.class);
    target.mRvStatusContent = Utils.findRequiredViewAsType(source, R.id.rv_moto_condition_list, "field 'mRvStatusContent'", RecyclerView.class);
    target.mFaultInfo = Utils.findRequiredViewAsType(source, R.id.ll_moto_condition_fault_info, "field 'mFaultInfo'", LinearLayout.class);
    target.mTvBeforePressure = Utils.findRequiredViewAsType(source, R.id.tv_moto_condition_before_pressure, "field 'mTvBeforePressure'",
        TextView.class);
    target.mTvBeforePressureUnit = Utils.findRequiredViewAsType(source, R.id.tv_moto_condition_before_pressure_unit, "field 'mTvBeforePressureUnit'",
        TextView.class);
    target.mTvBeforeTemperature = Utils.findRequiredViewAsType(source, R.id.tv_moto_condition_before_temperature,
        "field 'mTvBeforeTemperature'", TextView.class);
    target.mTvBeforeTemperatureUnit = Utils.findRequiredViewAsType(source, R.id.tv_moto_condition_before_temperature_unit,
        "field 'mTvBeforeTemperatureUnit'", TextView.class);
    target.mViewBeforeFault = Utils.findRequiredView(source, R.id.view_moto_condition_before_fault, "field 'mViewBeforeFault'");
    target.mTvAfterPressure = Utils.findRequiredViewAsType(source, R.id.tv_moto_condition_after_pressure, "field 'mTvAfterPressure'",
        TextView.class);
    target.mTvAfterPressureUnit = Utils.findRequiredViewAsType(source, R.id.tv_moto_condition_after_pressure_unit, "field 'mTvAfterPressureUnit'",
        TextView.class);
    target.mTvAfterTemperature = Utils.findRequiredViewAsType(source, R.id.tv_moto_condition_after_temperature, "field 'mTvAfterTemperature'",
        TextView.class);
    target.mTvAfterTemperatureUnit = Utils.findRequiredViewAsType(source, R.id.tv_moto_condition_after_temperature_unit,
        "field 'mTvAfterTemperatureUnit'", TextView.class);
    target.mViewAfterFault = Utils.findRequiredView(source, R.id.view_moto_condition_after_fault, "field 'mViewAfterFault'");
    target.tvBeforeTitle = Utils.findRequiredView(source, R.id.tv_moto_condition_before_title, "field 'tvBeforeTitle'");
    target.tvBeforeInfo = Utils.findRequiredView(source, R.id.ll_moto_condition_before_info, "field 'tvBeforeInfo'");
    target.tvAfterTitle = Utils.findRequiredView(source, R.id.tv_moto_condition_after_title, "field 'tvAfterTitle'");
    target.tvAfterInfo = Utils.findRequiredView(source, R.id.ll_moto_condition_after_info, "field 'tvAfterInfo'");
    target.mIvMotoConditionImage = Utils.findRequiredViewAsType(source, R.id.iv_moto_condition_image, "field 'mIvMotoConditionImage'",
        ImageView.class);
    View view;
    // The description names the method, so a missing view is reported against onClickFaultDetails.
    view=  Utils.findRequiredView(source, R.id.tv_moto_condition_fault_details, "method 'onClickFaultDetails'");
    faultDetailsView = view;
    // DebouncingOnClickListener drops a click that comes too soon after an accepted one, so a
    // quick double tap opens the diagnostic route once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFaultDetails();
      }
    });
  }

  @Override
  public void unbind() {
    MotorcycleConditionView target = this.target;
    // Makes unbind single-use; the second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard trips even if a later step fails.
    this.target = null;

    target.mViewFaultIcon = null;
    target.mViewRightIcon = null;
    target.mTvStatusTitle = null;
    target.mRvStatusContent = null;
    target.mFaultInfo = null;
    target.mTvBeforePressure = null;
    target.mTvBeforePressureUnit = null;
    target.mTvBeforeTemperature = null;
    target.mTvBeforeTemperatureUnit = null;
    target.mViewBeforeFault = null;
    target.mTvAfterPressure = null;
    target.mTvAfterPressureUnit = null;
    target.mTvAfterTemperature = null;
    target.mTvAfterTemperatureUnit = null;
    target.mViewAfterFault = null;
    target.tvBeforeTitle = null;
    target.tvBeforeInfo = null;
    target.tvAfterTitle = null;
    target.tvAfterInfo = null;
    target.mIvMotoConditionImage = null;

    // Removing the listener drops the anonymous class's reference to the target through this view.
    faultDetailsView.setOnClickListener(null);
    faultDetailsView = null;
  }
}
