/*
 * Binds BleKeyInitView's annotated fields to views in the inflated layout and routes its two
 * clicks to the target's methods. unbind reverses this exactly once by clearing the fields and
 * listeners.
 */
package com.raltarex.motor.motorcycle.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.raltarex.motor.motorcycle.R;

public class BleKeyInitView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    public BleKeyInitView target;

    /**
     * Kept only so unbind can detach the click listeners.
     */
    public View submitView;
    public View closeView;

    @UiThread
    public BleKeyInitView_ViewBinding(BleKeyInitView target, View source) {
        this.target = target;

        // Each required lookup throws if the layout lacks the id or the view has another type, so
        // layout changes fail here at binding time.
        target.mTvInitTitle = Utils.findRequiredViewAsType(source, R.id.tv_key_init_title, "field 'mTvInitTitle'", TextView.class);
        target.mTvInitTip = Utils.findRequiredViewAsType(source, R.id.tv_key_init_tip_content, "field 'mTvInitTip'", TextView.class);
        target.mIvMotoImg = Utils.findRequiredViewAsType(source, R.id.iv_key_init_moto_img, "field 'mIvMotoImg'", ImageView.class);
        target.mAnimationScan = Utils.findRequiredViewAsType(source, R.id.tv_key_init_scan_bg, "field 'mAnimationScan'", LottieAnimationView.class);
        target.mIvTipImage = Utils.findRequiredViewAsType(source, R.id.iv_key_init_tip_image, "field 'mIvTipImage'", ImageView.class);
        target.mIvPhoneIcon = Utils.findRequiredViewAsType(source, R.id.iv_key_init_scan_phone_icon, "field 'mIvPhoneIcon'", ImageView.class);
        target.mIvBleKeyIcon = Utils.findRequiredViewAsType(source, R.id.iv_key_init_result_icon, "field 'mIvBleKeyIcon'", ImageView.class);
        // The submit view is looked up once and serves both as the mTvInitBtn field and as the
        // click source.
        View view = Utils.findRequiredView(source, R.id.tv_key_init_submit, "field 'mTvInitBtn' and method 'onClickKeyInit'");
        target.mTvInitBtn = Utils.castView(view, R.id.tv_key_init_submit, "field 'mTvInitBtn'", TextView.class);

        submitView = view;
        // The debouncing listener drops rapid repeat taps, so one tap cannot start two scans.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickKeyInit();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_key_init_close, "method 'onClickClose'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClose();
            }
        });
    }

    @Override
    public void unbind() {
        BleKeyInitView target = this.target;
        // A second unbind fails fast instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first means any later unbind call hits the check above.
        this.target = null;

        target.mTvInitTitle = null;
        target.mTvInitTip = null;
        target.mIvMotoImg = null;
        target.mAnimationScan = null;
        target.mIvTipImage = null;
        target.mIvPhoneIcon = null;
        target.mIvBleKeyIcon = null;
        target.mTvInitBtn = null;

        // Removing the listeners drops the anonymous classes that still reference the target.
        submitView.setOnClickListener(null);
        submitView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
