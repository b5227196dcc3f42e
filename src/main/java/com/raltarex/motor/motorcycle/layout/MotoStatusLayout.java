/*
 * Shows front and rear tire pressure and temperature on a status block whose MotionLayout switches
 * between a small and a full arrangement. bindView stores the item's V2 flag in mIsV2, picks the
 * background images, and jumps the motion layout to progress 0 or 1. It then calls
 * updateTireInfoVisibility, which shows or hides the eight tire views in both constraint sets.
 * Finally it fills in the units and resets every value to "--" before overwriting it from the
 * status bean.
 */
package com.raltarex.motor.motorcycle.layout;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.raltarex.motor.base.block.ComBaseBlockLayout;
import com.raltarex.motor.base.utils.TirePressureTempUnitUtils;
import com.raltarex.motor.lib.utils.log.LogUtils;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.R2;
import com.raltarex.motor.motorcycle.block.MotoStatusBlockItem;
import com.raltarex.motor.motorcycle.entity.StatusBean;
import com.raltarex.motor.motorcycle.entity.VehicleStatusBean;

public class MotoStatusLayout extends ComBaseBlockLayout<MotoStatusBlockItem> {

    private static final String TAG = "MotoStatusLayout";

    @BindView(R2.id.tv_motorcycle_home_condition_before_pressure)
    TextView mTvBeforePressure;

    @BindView(R2.id.tv_motorcycle_home_condition_after_pressure)
    TextView mTvAfterPressure;

    @BindView(R2.id.tv_motorcycle_home_condition_before_pressure_unit)
    TextView mTvBeforePressureUnit;

    @BindView(R2.id.tv_motorcycle_home_condition_after_pressure_unit)
    TextView mTvAfterPressureUnit;

    @BindView(R2.id.tv_motorcycle_home_condition_before_temperature)
    TextView mTvBeforeTemperature;

    @BindView(R2.id.tv_motorcycle_home_condition_after_temperature)
    TextView mTvAfterTemperature;

    @BindView(R2.id.tv_motorcycle_home_condition_before_temperature_unit)
    TextView mTvBeforeTemperatureUnit;

    @BindView(R2.id.tv_motorcycle_home_condition_after_temperature_unit)
    TextView mTvAfterTemperatureUnit;

    /**
     * The small background, switched between the V2 and non-V2 image on each bind. It is bound by
     * a raw id number, so the layout must hold an ImageView with that id.
     */
    @BindView(4502)
    ImageView mIvStatusBgSmall;

    /**
     * The landscape background, switched the same way and also bound by a raw id number.
     */
    @BindView(4501)
    ImageView mIvStatusBgLandscape;

    /**
     * Drives the small-to-full transition. bindView sets its progress, and
     * updateTireInfoVisibility edits its start and end constraint sets.
     */
    @BindView(4266)
    MotionLayout mViewMotion;

    /**
     * Set from the item at the start of each bind. updateTireInfoVisibility reads it, and the
     * click listener reads it when the click happens rather than capturing it at bind time.
     */
    public boolean mIsV2 = false;


    @Override
    public int getLayoutId() {
        return R.layout.layout_moto_home_status_view;
    }

    @Override
    public void bindView(final MotoStatusBlockItem item, int position) {
        // 始终使用传入的isVehicleBluetooth2属性来判断版本
        mIsV2 = item.isVehicleBluetooth2();
        LogUtils.debug(TAG, "外部传入是否是V2版本: " + mIsV2);
        
        // 根据版本设置不同的背景图片
        if (mIvStatusBgSmall != null) {
            // Each background has a V2 variant. The null checks let the block bind without these
            // views, unlike mViewMotion, which is used unchecked below.
            mIvStatusBgSmall.setImageResource(mIsV2 ? R.drawable.img_motorcycle_home_status_bg_v2 : R.drawable.img_motorcycle_home_status_bg);
        }
        if (mIvStatusBgLandscape != null) {
            mIvStatusBgLandscape.setImageResource(mIsV2 ? R.drawable.img_motorcycle_home_status_bg_landscape_v2 : R.drawable.img_motorcycle_home_status_bg_landscape);
        }
        
        // 设置Motion布局状态
        float targetProgress = item.isFull() ? 1.0f : 0.0f;
        // Example: a full item gives progress 1.0, the end state, and any other item gives 0.0,
        // the start state. The same value is passed on so updateTireInfoVisibility can restore it.
        mViewMotion.setProgress(targetProgress);
        LogUtils.debug(TAG, "设置Progress: " + targetProgress);
        
        // 设置轮胎信息的可见性
        updateTireInfoVisibility(targetProgress);
        
        // A new listener on each bind captures this item for the id, nickname and vehicle object.
        // is_v2 comes from the field at click time.
        if (getView() != null) {
            getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/vehicle/condition").withString("vehicle_id",item.getVid())
                            .withString("moto_nick_name",item.getVehicleNickname())
                            .withSerializable("vehicle_info",item.getmDefaultMoto())
                            .withBoolean("is_v2",mIsV2)
                            .navigation();
                }
            });
        }
        // 设置压力和温度单位
        mTvBeforePressureUnit.setText(TirePressureTempUnitUtils.getInstance().getPressureUnit());
        // The unit labels come from the shared TirePressureTempUnitUtils instance on every bind,
        // so a changed unit setting shows up on the next bind.
        mTvAfterPressureUnit.setText(TirePressureTempUnitUtils.getInstance().getPressureUnit());
        mTvBeforeTemperatureUnit.setText(TirePressureTempUnitUtils.getInstance().getTempUnit());
        mTvAfterTemperatureUnit.setText(TirePressureTempUnitUtils.getInstance().getTempUnit());
        
        // 先设置默认值
        mTvBeforePressure.setText("--");
        mTvAfterPressure.setText("--");
        mTvBeforeTemperature.setText("--");
        mTvAfterTemperature.setText("--");
        
        // 再更新实际数据
        if (item.getStatusBean() != null) {
            // All four values were reset to "--" above. A null bean, a null list, or a wheel
            // missing from its list therefore still shows "--", and a recycled view never keeps
            // the previous vehicle's numbers.
            VehicleStatusBean bean = item.getStatusBean();
            if (bean.getTirePressure() != null) {
                // Entries are routed by type: "F" fills the before view, and any other type,
                // including null, fills the after view. If a type appears more than once, the last
                // entry wins.
                for (StatusBean tpStatus : bean.getTirePressure()) {
                    // An empty value writes "--" instead of passing an empty string to the
                    // formatter.
                    if (TextUtils.isEmpty(tpStatus.getValue())) {
                        if (TextUtils.equals(tpStatus.getType(), "F")) {
                            mTvBeforePressure.setText("--");
                        } else {
                            mTvAfterPressure.setText("--");
                        }
                    } else {
                        // The raw value is formatted by the same shared helper that supplied the
                        // unit label above, so number and label match.
                        String pressureText = TirePressureTempUnitUtils.getInstance().formatPressureText(tpStatus.getValue());
                        if (TextUtils.equals(tpStatus.getType(), "F")) {
                            mTvBeforePressure.setText(pressureText);
                        } else {
                            mTvAfterPressure.setText(pressureText);
                        }
                    }
                }
            }
            if (bean.getTireTemperature() != null) {
                // Temperatures follow the same rules as pressures: "F" goes to the before view,
                // anything else goes to the after view, and an empty value shows "--".
                for (StatusBean tpStatus : bean.getTireTemperature()) {
                    if (TextUtils.isEmpty(tpStatus.getValue())) {
                        if (TextUtils.equals(tpStatus.getType(), "F")) {
                            mTvBeforeTemperature.setText("--");
                        } else {
                            mTvAfterTemperature.setText("--");
                        }
                    } else {
                        String tempText = TirePressureTempUnitUtils.getInstance().formatTempText(tpStatus.getValue());
                        if (TextUtils.equals(tpStatus.getType(), "F")) {
                            mTvBeforeTemperature.setText(tempText);
                        } else {
                            mTvAfterTemperature.setText(tempText);
                        }
                    }
                }
            }
        }
    }

    /**
     * Left empty; binding is done by the item overload.
     */
    @Override
    public void bindView(View view) {

    }

    /**
     * Sets the eight tire views to VISIBLE for V2 and GONE otherwise, writing the change into both
     * the start and end constraint sets. In MotionLayout each constraint set carries its own
     * visibility for every view, so both sets are edited. mIsV2 must be set before the call, which
     * bindView does first.
     */
    public final void updateTireInfoVisibility(float progress) {
        int visibility = mIsV2 ? View.VISIBLE : View.GONE;
        LogUtils.debug(TAG, "updateTireInfoVisibilityWithConstraintSet - 设置visibility: " + (visibility == View.VISIBLE ? "VISIBLE" : "GONE") + ", mIsV2: " + mIsV2 + ", progress: " + progress);
        
        // 获取当前的布局状态
        ConstraintSet startSet = mViewMotion.getConstraintSet(R.id.start);
        // getConstraintSet returns null for an id the scene does not define, and that set is then
        // skipped.
        ConstraintSet endSet = mViewMotion.getConstraintSet(R.id.end);
        
        // 设置start状态的可见性
        if (startSet != null) {
            startSet.setVisibility(R.id.tv_motorcycle_home_condition_before_pressure, visibility);
            startSet.setVisibility(R.id.tv_motorcycle_home_condition_before_pressure_unit, visibility);
            startSet.setVisibility(R.id.tv_motorcycle_home_condition_before_temperature, visibility);
            startSet.setVisibility(R.id.tv_motorcycle_home_condition_before_temperature_unit, visibility);
            startSet.setVisibility(R.id.tv_motorcycle_home_condition_after_pressure, visibility);
            startSet.setVisibility(R.id.tv_motorcycle_home_condition_after_pressure_unit, visibility);
            startSet.setVisibility(R.id.tv_motorcycle_home_condition_after_temperature, visibility);
            startSet.setVisibility(R.id.tv_motorcycle_home_condition_after_temperature_unit, visibility);
            // updateState replaces the stored start set, so later transitions use the new
            // visibility.
            mViewMotion.updateState(R.id.start, startSet);
        }
        
        // 设置end状态的可见性
        if (endSet != null) {
            endSet.setVisibility(R.id.tv_motorcycle_home_condition_before_pressure, visibility);
            endSet.setVisibility(R.id.tv_motorcycle_home_condition_before_pressure_unit, visibility);
            endSet.setVisibility(R.id.tv_motorcycle_home_condition_before_temperature, visibility);
            endSet.setVisibility(R.id.tv_motorcycle_home_condition_before_temperature_unit, visibility);
            endSet.setVisibility(R.id.tv_motorcycle_home_condition_after_pressure, visibility);
            endSet.setVisibility(R.id.tv_motorcycle_home_condition_after_pressure_unit, visibility);
            endSet.setVisibility(R.id.tv_motorcycle_home_condition_after_temperature, visibility);
            endSet.setVisibility(R.id.tv_motorcycle_home_condition_after_temperature_unit, visibility);
            // Same for the end set. Afterwards progress is set again to the value passed in, so
            // the block shows the chosen state with the updated visibility.
            mViewMotion.updateState(R.id.end, endSet);
        }
        
        // 重新设置Progress
        mViewMotion.setProgress(progress);
    }
}
