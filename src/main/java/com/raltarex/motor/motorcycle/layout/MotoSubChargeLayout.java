/*
 * Shows charging information in a motorcycle home block: a panel with the charging limit, a
 * counter-clockwise progress bar of the calculated state of charge, and a click that opens the
 * charge management screen with the current values.
 */
package com.raltarex.motor.motorcycle.layout;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.raltarex.motor.base.block.ComBaseBlockLayout;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.R2;
import com.raltarex.motor.motorcycle.block.MotoSubChargeBlockItem;
import com.raltarex.motor.motorcycle.widget.CounterClockwiseQMUIProgressBar;

public class MotoSubChargeLayout extends ComBaseBlockLayout<MotoSubChargeBlockItem> {
  @BindView(R2.id.cl_motorcycle_home_charging_manage_content)
  ConstraintLayout mViewChargeInfo;
  @BindView(R2.id.tv_motorcycle_home_charging_manage_limit_value)
  TextView tvLimit;
  @BindView(R2.id.pb_motorcycle_home_charging_manage_progress)
  CounterClockwiseQMUIProgressBar mProgressBar;

  @Override
  public void bindView(MotoSubChargeBlockItem item, int position) {
    // 充电
    if (mViewChargeInfo!=null) {
      // The limit panel is shown only when the item reports isFull. Otherwise it is hidden with
      // GONE, so it takes no space.
      mViewChargeInfo.setVisibility(item.isFull() ? View.VISIBLE : View.GONE);
      // A threshold of zero or less clears the label; a threshold of 80, for example, shows "80%".
      if(item.getChargingThreshold()>0){
        tvLimit.setText(item.getChargingThreshold()+"%");
      } else {
        tvLimit.setText("");
      }
    }
    if (mProgressBar!=null){
      int cSocValue = item.getCalculatedSocValue();
      // Clamps the value to 0–100 before setting the bar, so 120 becomes 100 and -5 becomes 0.
      if(cSocValue>100){
        cSocValue = 100;
      }else if(cSocValue<0){
        cSocValue = 0;
      }
      mProgressBar.setProgress(cSocValue, false);
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.layout_moto_home_charging_manage_view;
  }

  @Override
  public void bindView(View rootView) {
    rootView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // A click before an item is bound does nothing. Otherwise the route receives the vehicle
        // id, the raw threshold and the unclamped SOC value, all read at click time.
        if(getItem()!=null){
          ARouter.getInstance().build("/vehicle/chargeManage")
              .withString("vehicle_id", getItem().getVid())
              .withInt("charge_limit", getItem().getChargingThreshold())
              .withInt("calculated_soc", getItem().getCalculatedSocValue())
              .navigation();
        }
      }
    });
  }
}
