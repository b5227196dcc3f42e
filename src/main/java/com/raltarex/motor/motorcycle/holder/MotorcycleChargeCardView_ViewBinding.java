/*
 * Binds a MotorcycleChargeCardView's battery, status, info and animation fields to the matching
 * views inside a given root view, and clears them again on unbind. The constructor fills every
 * field at once. Butter Knife's Utils.findRequiredViewAsType throws IllegalStateException if an id
 * is absent or the view has another type, so a layout missing any of these fourteen views fails at
 * construction rather than later. unbind must be called at most once per binding.
 */
package com.raltarex.motor.motorcycle.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.raltarex.motor.motorcycle.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class MotorcycleChargeCardView_ViewBinding implements Unbinder {
  /**
   * Holds the card only while bound; null after unbind, which is how a repeated unbind is
   * detected.
   */
  public MotorcycleChargeCardView target;

  @UiThread
  public MotorcycleChargeCardView_ViewBinding(MotorcycleChargeCardView target, View source) {
    this.target = target;

    // The quoted field description only feeds the exception message when lookup fails.
    target.mViewBatteryBg = Utils.findRequiredViewAsType(source, R.id.view_charging_battery_bg, "field 'mViewBatteryBg'", LinearLayout.class);
    target.mViewBatteryBody = Utils.findRequiredViewAsType(source, R.id.view_charging_battery_body, "field 'mViewBatteryBody'", QMUIRoundButton.class);
    target.mGroupBattery = Utils.findRequiredViewAsType(source, R.id.group_charging_battery_content, "field 'mGroupBattery'", Group.class);
    target.mTvBatteryValue = Utils.findRequiredViewAsType(source, R.id.tv_charging_battery_value, "field 'mTvBatteryValue'", TextView.class);
    target.mTvStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_charging_battery_status_title, "field 'mTvStatusTitle'", TextView.class);
    target.mTvStatusContent = Utils.findRequiredViewAsType(source, R.id.tv_charging_battery_status_value, "field 'mTvStatusContent'", TextView.class);
    target.mTvStatusAdjust = Utils.findRequiredViewAsType(source, R.id.tv_charging_battery_tip_adjust, "field 'mTvStatusAdjust'", TextView.class);
    target.mBtnBottomCard = Utils.findRequiredViewAsType(source, R.id.btn_charging_battery_bottom, "field 'mBtnBottomCard'", QMUIRoundButton.class);
    target.mViewInfo = Utils.findRequiredViewAsType(source, R.id.view_charging_battery_info_content, "field 'mViewInfo'", LinearLayout.class);
    target.mTvInfo1 = Utils.findRequiredViewAsType(source, R.id.tv_charging_battery_info_1, "field 'mTvInfo1'", TextView.class);
    target.mTvInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_charging_battery_info_2, "field 'mTvInfo2'", TextView.class);
    target.mTvInfo3 = Utils.findRequiredViewAsType(source, R.id.tv_charging_battery_info_3, "field 'mTvInfo3'", TextView.class);
    target.mTvInfo4 = Utils.findRequiredViewAsType(source, R.id.tv_charging_battery_info_4, "field 'mTvInfo4'", TextView.class);
    target.mAnimationView = Utils.findRequiredViewAsType(source, R.id.view_charging_battery_animation, "field 'mAnimationView'", LottieAnimationView.class);
  }

  /**
   * Clears the stored target before the fields, so a second unbind throws instead of touching the
   * card again. Nulling each field drops the card's references to the views once they are no
   * longer shown.
   */
  @Override
  public void unbind() {
    MotorcycleChargeCardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewBatteryBg = null;
    target.mViewBatteryBody = null;
    target.mGroupBattery = null;
    target.mTvBatteryValue = null;
    target.mTvStatusTitle = null;
    target.mTvStatusContent = null;
    target.mTvStatusAdjust = null;
    target.mBtnBottomCard = null;
    target.mViewInfo = null;
    target.mTvInfo1 = null;
    target.mTvInfo2 = null;
    target.mTvInfo3 = null;
    target.mTvInfo4 = null;
    target.mAnimationView = null;
  }
}
