/*
 * Fills ChargeManageView's eleven annotated fields from the inflated layout and clears them again
 * on unbind. No click listeners are attached here, so unbind only has to null the fields.
 */
package com.raltarex.motor.motorcycle.view;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltarex.motor.motorcycle.R;
import com.jaygoo.widget.RangeSeekBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class ChargeManageView_ViewBinding implements Unbinder {
  public ChargeManageView target;

  @UiThread
  public ChargeManageView_ViewBinding(ChargeManageView target, View source) {
    this.target = target;

    target.mTvHeadValue = Utils.findRequiredViewAsType(source, R.id.tv_charge_status_value, "field 'mTvHeadValue'", TextView.class);
    target.mViewBatteryBody = Utils.findRequiredViewAsType(source, R.id.view_charge_status_battery_body, "field 'mViewBatteryBody'", QMUIRoundButton.class);
    // The limit line is bound as a plain View with no type cast. Every other field is looked up
    // and cast to its declared widget type.
    target.mViewLimitLine = Utils.findRequiredView(source, R.id.view_charge_status_battery_limit_line, "field 'mViewLimitLine'");
    target.mTvLimitTitle = Utils.findRequiredViewAsType(source, R.id.tv_charge_status_battery_limit_title, "field 'mTvLimitTitle'", TextView.class);
    target.mViewLimitSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar_battery_value_limit, "field 'mViewLimitSeekBar'", RangeSeekBar.class);
    target.mSwitchPreheat = Utils.findRequiredViewAsType(source, R.id.switch_charge_status_battery_preheat, "field 'mSwitchPreheat'", Switch.class);
    target.mTvPreheatTime = Utils.findRequiredViewAsType(source, R.id.tv_charge_status_battery_time_value, "field 'mTvPreheatTime'", TextView.class);
    target.mTvPreheatDay = Utils.findRequiredViewAsType(source, R.id.tv_charge_status_battery_day_value, "field 'mTvPreheatDay'", TextView.class);
    target.mSwitchHeat = Utils.findRequiredViewAsType(source, R.id.switch_charge_status_battery_heat, "field 'mSwitchHeat'", Switch.class);
    target.mTvHeatTime = Utils.findRequiredViewAsType(source, R.id.tv_charge_status_heat_time_value, "field 'mTvHeatTime'", TextView.class);
    target.mTvHeatDay = Utils.findRequiredViewAsType(source, R.id.tv_charge_status_heat_day_value, "field 'mTvHeatDay'", TextView.class);
  }

  /**
   * Nulling the target first makes a second call throw IllegalStateException. Afterwards, every
   * bound field on the view is null.
   */
  @Override
  public void unbind() {
    ChargeManageView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHeadValue = null;
    target.mViewBatteryBody = null;
    target.mViewLimitLine = null;
    target.mTvLimitTitle = null;
    target.mViewLimitSeekBar = null;
    target.mSwitchPreheat = null;
    target.mTvPreheatTime = null;
    target.mTvPreheatDay = null;
    target.mSwitchHeat = null;
    target.mTvHeatTime = null;
    target.mTvHeatDay = null;
  }
}
