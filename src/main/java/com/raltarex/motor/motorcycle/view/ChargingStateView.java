/*
 * Shows the details of one charge: the battery level and its fill, a charge-limit marker, the
 * remaining time, and the current, voltage, power and efficiency values. onComplete reads a
 * ChargeInfoBean from the "details_key" extra and an int limit from "charge_limit", closes the
 * screen if there is no bean, and otherwise fills the views once through initData.
 */
package com.raltarex.motor.motorcycle.view;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.raltarex.motor.base.view.ComBaseIovView;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.R2;
import com.raltarex.motor.motorcycle.entity.ChargeInfoBean;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * 充电详情
 */
public class ChargingStateView extends ComBaseIovView {
    @BindView(R2.id.tv_charge_status_value)
    TextView mTvHeadValue;
    @BindView(R2.id.view_charge_status_battery_body)
    QMUIRoundButton mViewBatteryBody;
    @BindView(R2.id.view_charge_status_battery_limit_line)
    View mViewLimitLine;
    @BindView(R2.id.tv_charge_status_battery_title)
    TextView mTvStatusTitle;
    @BindView(R2.id.tv_charge_status_remaining_time)
    TextView mTvRemainingTime;
    @BindView(R2.id.tv_charge_status_current_value)
    TextView mTvCurrentValue;
    @BindView(R2.id.tv_charge_status_voltage_value)
    TextView mTvVoltageValue;
    @BindView(R2.id.tv_charge_status_power_value)
    TextView mTvPowerValue;
    @BindView(R2.id.tv_charge_status_efficiency_value)
    TextView mTvEfficiencyValue;

    /**
     * Charge limit in percent from the intent; 0 (also the default when the extra is absent) hides
     * the limit line.
     */
    public int chargeLimit;
    public ChargeInfoBean chargeInfo;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_charge_state_view;
    }

    @Override
    public void onComplete() {
        chargeInfo = (ChargeInfoBean) getIntent().getSerializableExtra("details_key");
        chargeLimit = getIntent().getIntExtra("charge_limit", 0);
        // initData dereferences chargeInfo on its first line, so a missing bean must end the
        // screen before it runs.
        if (chargeInfo == null) {
            finish();
            return;
        }
        initData();
    }

    /**
     * Places the limit line by vertical bias in its ConstraintLayout, with limit/100 as the bias:
     * 80 gives 0.8, and 30 is raised to 50 and gives 0.5; zero or negative limits hide the line
     * instead.
     */
    private void updateLimitLine(int limit) {
        if (limit <= 0) {
            mViewLimitLine.setVisibility(View.GONE);
            return;
        }
        if (limit <= 50) {
            limit = 50;
        }
        ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) mViewLimitLine.getLayoutParams();
        param.verticalBias = limit * .01f;
        mViewLimitLine.setLayoutParams(param);
    }

    /**
     * Sets the numeric level and scales the battery body's height as a percent of its constraints
     * (level 45 gives 0.45); at level 20 or below the background switches from clr_19BE33 to
     * clr_F6281B.
     */
    private void updateBatteryLevel(int level) {
        mTvHeadValue.setText(String.valueOf(level));
        ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) mViewBatteryBody.getLayoutParams();
        param.matchConstraintPercentHeight = level * .01f;
        mViewBatteryBody.setLayoutParams(param);
        int colorId = R.color.clr_19BE33;
        if (level <= 20) {
            colorId = R.color.clr_F6281B;
        }
        mViewBatteryBody.setBgData(ColorStateList.valueOf(ResourcesUtils.getColor2(colorId)));
    }

    private void initData() {
        updateBatteryLevel(chargeInfo.getQuantity());
        updateLimitLine(chargeLimit);
        String chargingTxt = ResourcesUtils.getString2(R.string.chargingTxt);
        mTvStatusTitle.setText(chargingTxt);
        String remaining = ResourcesUtils.getString2(R.string.remainingTxt);
        // Remaining time is in minutes: 135 gives 2 hours plus 15 minutes, 120 gives only the hour
        // part, and 45 gives 45 minutes.
        if (chargeInfo.getRemaining() >= 60) {
            remaining += (chargeInfo.getRemaining() / 60) + ResourcesUtils.getString2(R.string.hourTxt);
            int minute = chargeInfo.getRemaining() % 60;
            if (minute > 0) {
                remaining += minute + ResourcesUtils.getString2(R.string.minutesTxt);
            }
        } else {
            remaining += chargeInfo.getRemaining() + ResourcesUtils.getString2(R.string.minutesTxt);
        }
        mTvRemainingTime.setText(remaining);
        // The electrical values are shown as plain String.valueOf text, with no rounding or units
        // added here.
        mTvCurrentValue.setText(String.valueOf(chargeInfo.getElectric()));
        mTvVoltageValue.setText(String.valueOf(chargeInfo.getVoltage()));
        mTvPowerValue.setText(String.valueOf(chargeInfo.getPower()));
        mTvEfficiencyValue.setText(String.valueOf(chargeInfo.getConsumption()));
    }
}
