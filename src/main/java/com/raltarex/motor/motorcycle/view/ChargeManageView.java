/*
 * Shows a charge management screen: the battery level as a number and a filled bar, plus a
 * draggable charge-limit control. onComplete reads the level and limit from the launching intent,
 * attaches the seek bar listener and draws the initial state. Dragging moves the limit line and
 * title live, and releasing sends the value to the presenter. Limit values below 50 are raised to
 * 50 on the line and on the initial seek bar position.
 */
package com.raltarex.motor.motorcycle.view;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.raltarex.motor.base.view.ComBaseIovView;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.R2;
import com.raltarex.motor.motorcycle.presenter.ChargeManagePresenter;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * 充电管理页。
 * 负责展示电池电量、充电限制与预热/加热开关。
 */
public class ChargeManageView extends ComBaseIovView<ChargeManagePresenter> {

    @BindView(R2.id.tv_charge_status_value)
    TextView mTvHeadValue;

    @BindView(R2.id.view_charge_status_battery_body)
    QMUIRoundButton mViewBatteryBody;
    @BindView(R2.id.view_charge_status_battery_limit_line)
    View mViewLimitLine;
    @BindView(R2.id.tv_charge_status_battery_limit_title)
    TextView mTvLimitTitle;
    @BindView(R2.id.seek_bar_battery_value_limit)
    RangeSeekBar mViewLimitSeekBar;

    @BindView(R2.id.switch_charge_status_battery_preheat)
    Switch mSwitchPreheat;
    @BindView(R2.id.tv_charge_status_battery_time_value)
    TextView mTvPreheatTime;
    @BindView(R2.id.tv_charge_status_battery_day_value)
    TextView mTvPreheatDay;

    @BindView(R2.id.switch_charge_status_battery_heat)
    Switch mSwitchHeat;
    @BindView(R2.id.tv_charge_status_heat_time_value)
    TextView mTvHeatTime;
    @BindView(R2.id.tv_charge_status_heat_day_value)
    TextView mTvHeatDay;

    // 当前车辆ID。
    public String vehicleId;
    /**
     * Read once in onComplete, defaulting to 100. Dragging the seek bar does not update it.
     */
    public int chargeLimit;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_charge_manage_view;
    }

    @Override
    public void onComplete() {
        vehicleId = getIntent().getStringExtra("vehicle_id");
        // If the extras are absent, the limit defaults to 100 and the battery level defaults to 0.
        // The listener is attached before the initial progress is set.
        chargeLimit = getIntent().getIntExtra("charge_limit", 100);
        int batteryLevel = getIntent().getIntExtra("calculated_soc", 0);
        bindLimitSeekBar();
        showBatteryLevel(batteryLevel);
    }

    /**
     * 更新电量显示与电池图形高度，同时同步限制值与限制线位置（最低 50）。
     */
    public final void showBatteryLevel(int batteryLevel) {
        // Negative levels become 0. Example: chargeLimit 40 sets the seek bar and the line to 50,
        // while 80 stays 80.
        updateBatteryView(batteryLevel <= 0 ? 0 : batteryLevel);
        int limitValue = chargeLimit > 50 ? chargeLimit : 50;
        mViewLimitSeekBar.setProgress(limitValue);
        moveLimitLine(limitValue);
    }

    /**
     * 绑定充电限制拖动回调，松手后提交充电限制值。
     */
    public final void bindLimitSeekBar() {
        mViewLimitSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // The float value is truncated, so 79.9 shows as 79%. The title and line follow
                // the finger without contacting the presenter.
                int limitValue = (int) leftValue;
                ChargeManageView.this.moveLimitLine(limitValue);
                mTvLimitTitle.setText(ResourcesUtils.getString2(R.string.chargingLimitTxt) + " " + limitValue + "%");
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                showLoadingView();
                int limit = (int)view.getLeftSeekBar().s();
                mPresenter.setChargeSoc(vehicleId, limit);
            }
        });
    }

    /**
     * 更新电池电量显示（文字与电池图高度）。
     */
    private void updateBatteryView(int batteryLevel) {
        mTvHeadValue.setText(String.valueOf(batteryLevel));

        // 按电量百分比设置电池填充的布局参数。
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBatteryBody.getLayoutParams();
        // The level is used as a fraction of the container height, for example 75 gives 0.75. At
        // 20 or below the first colour resource is chosen; above 20, the second.
        layoutParams.matchConstraintPercentHeight = batteryLevel * 0.01f;
        mViewBatteryBody.setLayoutParams(layoutParams);

        // 低电量时使用红色，否则使用绿色。
        int bodyColorRes = batteryLevel <= 20 ? R.color.clr_F6281B : R.color.clr_19BE33;
        mViewBatteryBody.setBgData(ColorStateList.valueOf(ResourcesUtils.getColor2(bodyColorRes)));
    }

    /**
     * 根据充电限制百分比调整限制线的位置（最低 50）。
     */
    public final void moveLimitLine(int limitValue) {
        // The value is clamped again here because the drag callback passes raw values. For
        // example, 30 gives a bias of 0.5 and 90 gives 0.9.
        int clampedValue = limitValue > 50 ? limitValue : 50;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewLimitLine.getLayoutParams();
        layoutParams.verticalBias = clampedValue * 0.01f;
        mViewLimitLine.setLayoutParams(layoutParams);
    }
}
