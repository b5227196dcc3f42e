/*
 * Fills a driving record summary layout. The constructor binds the views, sets the fonts and sets
 * the icon visibility. bindRecord then writes distance, duration, power and both speeds from a
 * DrivingRecordBean. Distance and speeds are formatted through the SwitchUnitUtils singleton, so
 * they follow its current unit setting. A null record shows zero in every value.
 */
package com.raltarex.motor.motorcycle.holder;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltarex.motor.base.utils.RaltarexFontUtils;
import com.raltarex.motor.base.utils.SwitchUnitUtils;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.R2;
import com.raltarex.motor.motorcycle.entity.DrivingRecordBean;

public class DrivingRecordInfoView {

    @BindView(R2.id.group_driving_record_icon)
    Group mGroupIcon;

    @BindView(R2.id.tv_record_item_distance_value)
    TextView mTvDistanceValue;
    @BindView(R2.id.tv_record_item_distance_unit)
    TextView mTvDistanceUnit;
    @BindView(R2.id.tv_record_item_time_value)
    TextView mTvTimeValue;
    @BindView(R2.id.tv_record_item_power_value)
    TextView mTvPowerValue;
    @BindView(R2.id.tv_record_item_max_speed_value)
    TextView mTvMaxSpeedValue;
    @BindView(R2.id.tv_record_item_max_speed_unit)
    TextView mTvMaxSpeedUnit;
    @BindView(R2.id.tv_record_item_avg_speed_value)
    TextView mTvAvgSpeedValue;
    @BindView(R2.id.tv_record_item_avg_speed_unit)
    TextView mTvAvgSpeedUnit;

    /**
     * ButterKnife.bind must run first, because the font and visibility calls use the bound fields.
     * When isDrivingRecord is true the icon group is hidden; when false it is shown.
     */
    public DrivingRecordInfoView(View view,boolean isDrivingRecord) {
        ButterKnife.bind(this, view);
        RaltarexFontUtils.applyMontserratRegular(new TextView[]{mTvDistanceValue, mTvTimeValue, mTvPowerValue, mTvMaxSpeedValue, mTvAvgSpeedValue});
        mGroupIcon.setVisibility(isDrivingRecord ? View.GONE : View.VISIBLE);

    }

    public void bindRecord(DrivingRecordBean recordBean) {
        double sumMileage = 0;
        if (recordBean != null) {
            sumMileage = recordBean.getTripMileage();
        }
        // Distance value and unit label both come from SwitchUnitUtils, so the number and its unit
        // match.
        mTvDistanceValue.setText(SwitchUnitUtils.getInstance().formatValue(sumMileage));
        mTvDistanceUnit.setText(SwitchUnitUtils.getInstance().getUnitLabel());

        long tripDurationTime = 0;
        if (recordBean != null) {
            tripDurationTime = recordBean.getTripDurationTime();
        }
        // milliseconds to minutes
        tripDurationTime = tripDurationTime / 1000 / 60;
        // Integer division truncates. For example, 119999 ms gives 119 s and then 1 minute, and
        // any trip under 60000 ms shows 0.
        mTvTimeValue.setText(tripDurationTime + "");

        double powerValue = 0;
        if (recordBean != null) {
            powerValue = recordBean.getPowerConsumption();
        }
        // Power is multiplied by 1000 and then cut toward zero by the int cast. For example,
        // 0.0456 becomes about 45.6 and shows 45.
        mTvPowerValue.setText(((int) (powerValue * 1000)) + "");

        double maxSpeed = 0;
        if (recordBean != null) {
            maxSpeed = recordBean.getMaxSpeed();
        }
        mTvMaxSpeedValue.setText(SwitchUnitUtils.getInstance().formatValue(maxSpeed));

        double avgSpeed = 0;
        if (recordBean != null) {
            avgSpeed = recordBean.getAvgSpeed();
        }
        mTvAvgSpeedValue.setText(SwitchUnitUtils.getInstance().formatValue(avgSpeed));

        // The speed unit labels follow the same isKilometers setting as the formatted values, and
        // both speeds share one label.
        if (SwitchUnitUtils.getInstance().isKilometers()) {
            mTvMaxSpeedUnit.setText(ResourcesUtils.getString2(R.string.com_unit_mileage_km_h));
            mTvAvgSpeedUnit.setText(ResourcesUtils.getString2(R.string.com_unit_mileage_km_h));
        } else {
            mTvMaxSpeedUnit.setText(ResourcesUtils.getString2(R.string.com_unit_mileage_imperial_h));
            mTvAvgSpeedUnit.setText(ResourcesUtils.getString2(R.string.com_unit_mileage_imperial_h));
        }
    }
}
