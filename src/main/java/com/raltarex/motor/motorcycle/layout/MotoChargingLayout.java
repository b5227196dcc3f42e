/*
 * Drives the home-screen charging block: it builds a MotorcycleChargeCardView over the block's
 * content view, fills it from a MotoChargingBlockItem, and opens the charge-state page on tap.
 * bindView(View) must run before bindView(data, position), since the latter uses the card it
 * creates.
 */
package com.raltarex.motor.motorcycle.layout;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.raltarex.motor.base.block.ComBaseBlockLayout;
import com.raltarex.motor.base.utils.VehicleInfoUtils;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.block.MotoChargingBlockItem;
import com.raltarex.motor.motorcycle.holder.MotorcycleChargeCardView;

/**
 * 充电
 */

public class MotoChargingLayout extends ComBaseBlockLayout<MotoChargingBlockItem> {

    /**
     * Created once per content view and reused for every later data bind.
     */
    public MotorcycleChargeCardView chargeCardView;

    @Override
    public int getLayoutId() {
        return R.layout.layout_moto_home_charging_view;
    }

    @Override
    public void bindView(View contentView) {
        chargeCardView = new MotorcycleChargeCardView(contentView);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is ignored until an item has been bound.
                if (getItem() != null) {
                    ARouter.getInstance().build("/vehicle/chargeState")
                            .withString("vehicle_id", getItem().getVid())
                            .withSerializable("details_key", getItem().getmChargeInfo())
                            .withInt("charge_limit", getItem().getChargingThreshold())
                            .navigation();
                }
            }
        });
    }

    /**
     * Assumes data.getmChargeInfo() is non-null, as both branches read from it.
     */
    @Override
    public void bindView(MotoChargingBlockItem data, int position) {
        chargeCardView.setDeviceId(data.getVid());
        chargeCardView.setBatteryLevel(data.getmChargeInfo().getQuantity());
        // Bluetooth-version-2 vehicles get the full charge info; others only get the remaining
        // minutes as text.
        if (VehicleInfoUtils.getInstance().isBluetoothVersion2(data.getVid())) {
            chargeCardView.updateChargeInfo(data.getmChargeInfo());
        } else {
            chargeCardView.showRemainingTime(formatMinutes(data.getmChargeInfo().getRemaining()));
        }
    }

    /**
     * Appends the resource text directly with no separator, so 45 becomes "45" followed by the
     * minutesTxt string.
     */
    public final String formatMinutes(int minutes) {
        return String.valueOf(minutes) + ResourcesUtils.getString2(R.string.minutesTxt);
    }
}
