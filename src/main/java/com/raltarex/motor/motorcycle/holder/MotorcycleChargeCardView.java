/*
 * Shows a vehicle's charging state on a card: a looping Lottie battery animation, a battery fill
 * bar, a status title and text, and four detail lines. updateChargeInfo picks a layout from the
 * ChargeInfoBean's charging status, showRemainingTime shows a plain countdown, and setBatteryLevel
 * sizes the fill. The button handler posts a ControlRequest for whatever deviceId setDeviceId last
 * stored. onDestroy stops the animation and unbinds the views.
 */
package com.raltarex.motor.motorcycle.holder;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.raltarex.motor.base.utils.SwitchUnitUtils;
import com.raltarex.motor.lib.utils.DensityUtils;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.lib.utils.log.LogUtils;
import com.raltarex.motor.lib.utils.rx.RxBus;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.entity.ChargeInfoBean;
import com.raltarex.motor.motorcycle.entity.ControlRequest;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class MotorcycleChargeCardView implements DefaultLifecycleObserver {

    @BindView(4966)
    TextView mTvStatusContent;
    @BindView(4967)
    TextView mTvStatusAdjust;
    @BindView(4222)
    QMUIRoundButton mBtnBottomCard;
    @BindView(4969)
    TextView mTvBatteryValue;
    @BindView(4390)
    Group mGroupBattery;
    @BindView(4961)
    TextView mTvInfo1;
    @BindView(4962)
    TextView mTvInfo2;
    @BindView(4963)
    TextView mTvInfo3;
    @BindView(4964)
    TextView mTvInfo4;
    @BindView(5267)
    LinearLayout mViewInfo;
    @BindView(5263)
    LinearLayout mViewBatteryBg;
    @BindView(5264)
    QMUIRoundButton mViewBatteryBody;
    @BindView(5262)
    LottieAnimationView mAnimationView;
    @BindView(4965)
    TextView mTvStatusTitle;

    /**
     * Null until setDeviceId is called, and passed unchanged into each ControlRequest.
     */
    public String deviceId;
    public Unbinder unbinder;

    public MotorcycleChargeCardView(View view) {
        unbinder = ButterKnife.bind(this, view);
    }


    /**
     * Splits minutes into hours and minutes: 135 gives "2h15min" and 45 gives "0h45min".
     */
    public final String formatDuration(int minutes) {
        int hours = minutes / 60;
        int remainingMinutes = minutes % 60;
        return hours + "h" + remainingMinutes + "min";
    }

    /**
     * Posts a "charge" request with operation "on" set to false on RxBus; it changes no view
     * itself.
     */
    public final void onChargeButtonClick(View v) {
        ControlRequest controlRequest = new ControlRequest(deviceId);
        controlRequest.setType("charge");
        controlRequest.addOperation("on", false);
        RxBus.getInstance().post(controlRequest);
    }

    /**
     * Reloads the asset on every call and loops until stopBatteryAnimation cancels it.
     */
    public void startBatteryAnimation () {
        // 开始电池充电动画
        mAnimationView.setAnimation("battery/charging_battery_animation.json");
        mAnimationView.setRepeatCount(LottieDrawable.INFINITE);  // 设置动画重复次数
        mAnimationView.playAnimation();  // 启动动画
    }

    public void setBatteryLevel(int batteryLevel) {
        mTvBatteryValue.setText(String.valueOf(batteryLevel));
        // The fill height is the background height minus 1 dp per side, times level / 100 in
        // integer math. For example, a 60 px background at 3 px per dp leaves 54, and level 50
        // gives 27 px.
        int totalHeight = mViewBatteryBg.getLayoutParams().height - DensityUtils.dpToPx(1.0F) * 2;
        ConstraintLayout.LayoutParams batteryBodyLayoutParams = (ConstraintLayout.LayoutParams) mViewBatteryBody.getLayoutParams();
        batteryBodyLayoutParams.height = totalHeight * batteryLevel / 100;
        mViewBatteryBody.setLayoutParams(batteryBodyLayoutParams);
        // The fill colour is set again on every call, whatever the level.
        mViewBatteryBody.setBgData(ColorStateList.valueOf(ResourcesUtils.getColor2(R.color.clr_19BE33)));
    }

    /**
     * Switches to the countdown layout: the battery group is shown, and the adjust text, button
     * and detail lines are hidden.
     */
    public void showRemainingTime(String remainingTime) {
        mTvStatusAdjust.setVisibility(View.GONE);
        mBtnBottomCard.setVisibility(View.GONE);
        mGroupBattery.setVisibility(View.VISIBLE);
        mViewInfo.setVisibility(View.GONE);
        mTvStatusTitle.setText(ResourcesUtils.getString2(R.string.remainingTimeTxt));
        mTvStatusContent.setText(remainingTime);
        this.startBatteryAnimation();
    }

    public void updateChargeInfo (ChargeInfoBean chargeInfoBean) {
        // Stopping first means status 2 and unknown statuses end with no animation, while status 1
        // starts it again.
        stopBatteryAnimation();
        // When not charging the status becomes -1, which matches no case, so the views keep their
        // previous content apart from the stopped animation.
        int mChargingStatus = chargeInfoBean.isCharging() ? chargeInfoBean.getChargingStatus() : -1;
        switch (mChargingStatus) {
            case 1:     // 充电中
                startBatteryAnimation();
                mViewInfo.setVisibility(View.VISIBLE);
                mBtnBottomCard.setVisibility(View.GONE);
                mTvStatusTitle.setText(ResourcesUtils.getString2(R.string.remainingTimeTxt));
                mBtnBottomCard.setText(ResourcesUtils.getString2(R.string.endChargingBtn));
                mTvStatusContent.setText(formatDuration(chargeInfoBean.getRemaining()));
                mBtnBottomCard.setOnClickListener(this::onChargeButtonClick);
                mTvInfo1.setText(chargeInfoBean.getVoltage() + ResourcesUtils.getString2(R.string.com_unit_voltage_v));
                mTvInfo2.setText(chargeInfoBean.getElectric() + ResourcesUtils.getString2(R.string.com_unit_curren_a));
                mTvInfo3.setText(chargeInfoBean.getConsumption() + ResourcesUtils.getString2(R.string.com_unit_efficiency_kw_hr));
                // The range gain is shown with a leading "+" in SwitchUnitUtils formatting.
                mTvInfo4.setText("+" + SwitchUnitUtils.getInstance().formatValue(chargeInfoBean.getRangeChange()));
                break;

            case 2:     // 充电结束
                mViewInfo.setVisibility(View.GONE);
                mBtnBottomCard.setVisibility(View.GONE);
                mTvStatusTitle.setText(ResourcesUtils.getString2(R.string.finishVhargingTxt));
                // Shows the range gain and total time, as in "<range> | 2h15min".
                String electronic = SwitchUnitUtils.getInstance().formatValue(chargeInfoBean.getRangeChange()) + " | ";
                mTvStatusContent.setText(electronic + formatDuration(chargeInfoBean.getTotalTime()));
                break;
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        LogUtils.log("BaseIovView onDestroy()：" + getClass().getSimpleName());
        // The animation is stopped before unbinding, while mAnimationView is still set.
        stopBatteryAnimation();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void stopBatteryAnimation () {
        // Cancels only a running animation, and does nothing when the view is null or idle.
        if (mAnimationView != null && mAnimationView.isAnimating()) {
            mAnimationView.cancelAnimation();
        }
    }
}
