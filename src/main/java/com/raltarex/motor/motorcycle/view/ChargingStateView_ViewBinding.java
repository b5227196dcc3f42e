/*
 * Binds ChargingStateView's nine view fields to views from a source view in a Butter Knife-style
 * binding, and unbind clears them again. The constructor fills the fields from the layout IDs, and
 * unbind can run only once per binding.
 */
package com.raltarex.motor.motorcycle.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltarex.motor.motorcycle.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class ChargingStateView_ViewBinding implements Unbinder {
    public ChargingStateView target;

    @UiThread
    public ChargingStateView_ViewBinding(ChargingStateView target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception that names the field text given here if
        // the ID is absent or the view is not of the requested class.
        target.mTvHeadValue = Utils.findRequiredViewAsType(source, R.id.tv_charge_status_value, "field 'mTvHeadValue'", TextView.class);
        target.mViewBatteryBody = Utils.findRequiredViewAsType(source, R.id.view_charge_status_battery_body, "field 'mViewBatteryBody'", QMUIRoundButton.class);
        // The limit line is used only as a plain View, so it is fetched without a type check.
        target.mViewLimitLine = Utils.findRequiredView(source, R.id.view_charge_status_battery_limit_line, "field 'mViewLimitLine'");
        target.mTvStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_charge_status_battery_title, "field 'mTvStatusTitle'", TextView.class);
        target.mTvRemainingTime = Utils.findRequiredViewAsType(source, R.id.tv_charge_status_remaining_time, "field 'mTvRemainingTime'", TextView.class);
        target.mTvCurrentValue = Utils.findRequiredViewAsType(source, R.id.tv_charge_status_current_value, "field 'mTvCurrentValue'", TextView.class);
        target.mTvVoltageValue = Utils.findRequiredViewAsType(source, R.id.tv_charge_status_voltage_value, "field 'mTvVoltageValue'", TextView.class);
        target.mTvPowerValue = Utils.findRequiredViewAsType(source, R.id.tv_charge_status_power_value, "field 'mTvPowerValue'", TextView.class);
        target.mTvEfficiencyValue = Utils.findRequiredViewAsType(source, R.id.tv_charge_status_efficiency_value, "field 'mTvEfficiencyValue'", TextView.class);
    }

    @Override
    public void unbind() {
        ChargingStateView target = this.target;
        // A second unbind call fails here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvHeadValue = null;
        target.mViewBatteryBody = null;
        target.mViewLimitLine = null;
        target.mTvStatusTitle = null;
        target.mTvRemainingTime = null;
        target.mTvCurrentValue = null;
        target.mTvVoltageValue = null;
        target.mTvPowerValue = null;
        target.mTvEfficiencyValue = null;
    }
}
