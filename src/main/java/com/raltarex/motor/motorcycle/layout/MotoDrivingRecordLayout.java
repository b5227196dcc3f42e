/*
 * Fills the trip-record block with the trip count and total mileage, collapsing or expanding it
 * through a MotionLayout. A tap opens the driving-record page for the bound vehicle. The distance
 * unit label is set once when the content view is bound, while the numbers and the tap target are
 * refreshed on each data bind.
 */
package com.raltarex.motor.motorcycle.layout;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.raltarex.motor.base.block.ComBaseBlockLayout;
import com.raltarex.motor.base.utils.SwitchUnitUtils;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.R2;
import com.raltarex.motor.motorcycle.block.MotoDrivingRecordBlockItem;

/**
 * 行程记录
 */

public class MotoDrivingRecordLayout extends ComBaseBlockLayout<MotoDrivingRecordBlockItem> {

    @BindView(R2.id.tv_motorcycle_home_driving_count)
    TextView mTvRecordNum;
    @BindView(R2.id.tv_motorcycle_home_driving_distance)
    TextView mTvDistanceNum;
    @BindView(R2.id.tv_motorcycle_home_driving_distance_unit)
    TextView mTvDistanceUnit;
    @BindView(R2.id.cl_motorcycle_home_driving_content)
    MotionLayout mRecordView;

    @Override
    public int getLayoutId() {
        return R.layout.layout_moto_home_driving_record_view;
    }

    @Override
    public void bindView(View contentView) {
        // Read only once per content view, so a later unit change shows only after this view is
        // bound again.
        mTvDistanceUnit.setText(SwitchUnitUtils.getInstance().getUnitLabel());
    }

    @Override
    public void bindView(MotoDrivingRecordBlockItem data, int position) {
        // A full item jumps the motion to its end state at progress 1; any other item jumps to the
        // start at 0.
        mRecordView.setProgress(data.isFull() ? 1.0f : 0);
        if (getView() != null) {
            // A new listener is set on every bind so the tap always uses the latest item's vehicle
            // id and bind time.
            getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/vehicle/drivingRecord")
                            .withString("vehicle_id", data.getVid())
                            .withLong("bind_time", data.getBindTime())
                            .navigation();
                }
            });
        }
        // Mileage goes through SwitchUnitUtils so the number matches the unit label set above. A
        // null mileage or record count shows "--".
        if (data.getMileage() != null) {
            mTvDistanceNum.setText(SwitchUnitUtils.getInstance().formatValue(data.getMileage().doubleValue()));
        } else {
            mTvDistanceNum.setText("--");
        }
        if (data.getRecordCount() != null) {
            mTvRecordNum.setText(String.valueOf(data.getRecordCount()));
        } else {
            mTvRecordNum.setText("--");
        }
    }
}
