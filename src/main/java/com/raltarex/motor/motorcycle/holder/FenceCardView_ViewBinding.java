/*
 * Binds FenceCardView's widget fields to views found inside a source view, and clears them again.
 * The constructor looks up each id with Utils.findRequiredView or findRequiredViewAsType and
 * assigns the result straight into the target's package-visible fields. unbind nulls the same
 * thirteen fields and drops the target, so it can succeed only once.
 */
package com.raltarex.motor.motorcycle.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltarex.motor.motorcycle.R;
import com.jaygoo.widget.RangeSeekBar;

/**
 * A null target marks the bindings as already cleared.
 */
public class FenceCardView_ViewBinding implements Unbinder {
    public FenceCardView target;

    @UiThread
    public FenceCardView_ViewBinding(FenceCardView target, View source) {
        this.target = target;

        target.mEtFenceName = Utils.findRequiredViewAsType(source, R.id.et_electronic_fence_name, "field 'mEtFenceName'", EditText.class);
        target.mAlarmTypeIn = Utils.findRequiredViewAsType(source, R.id.cb_electronic_fence_alarm_type_in, "field 'mAlarmTypeIn'", CheckBox.class);
        target.mAlarmTypeOut = Utils.findRequiredViewAsType(source, R.id.cb_electronic_fence_alarm_type_out, "field 'mAlarmTypeOut'", CheckBox.class);
        target.mLlRectangle = Utils.findRequiredView(source, R.id.ll_electronic_fence_add_rectangle, "field 'mLlRectangle'");
        target.mLlCircle = Utils.findRequiredView(source, R.id.ll_electronic_fence_add_circle, "field 'mLlCircle'");
        target.mSbFenceWidth = Utils.findRequiredViewAsType(source, R.id.seek_bar_fence_length, "field 'mSbFenceWidth'", RangeSeekBar.class);
        target.mTvFenceLengthContent = Utils.findRequiredViewAsType(source, R.id.tv_electronic_fence_add_length_content, "field 'mTvFenceLengthContent'", TextView.class);
        target.mSbFenceHight = Utils.findRequiredViewAsType(source, R.id.seek_bar_fence_width, "field 'mSbFenceHight'", RangeSeekBar.class);
        target.mTvFenceWidthContent = Utils.findRequiredViewAsType(source, R.id.tv_electronic_fence_add_width_content, "field 'mTvFenceWidthContent'", TextView.class);
        target.mSbFenceRadius = Utils.findRequiredViewAsType(source, R.id.seek_bar_fence_radius, "field 'mSbFenceRadius'", RangeSeekBar.class);
        target.mTvFenceRadiusContent = Utils.findRequiredViewAsType(source, R.id.tv_electronic_fence_add_radius_content, "field 'mTvFenceRadiusContent'", TextView.class);
        target.mTvFenceTimeContent = Utils.findRequiredViewAsType(source, R.id.tv_electronic_fence_add_alarm_time_content, "field 'mTvFenceTimeContent'", TextView.class);
        target.mTimeSlideSeekBar = Utils.findRequiredViewAsType(source, R.id.double_slide_seek_bar_alarm, "field 'mTimeSlideSeekBar'", RangeSeekBar.class);
     }

    @Override
    public void unbind() {
        FenceCardView target = this.target;
        // A second unbind throws IllegalStateException; FenceCardView.onDestroy nulls its unbinder
        // after the first call, so it never makes one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before its fields are nulled, so any later call fails at
        // the check above.
        this.target = null;

        target.mEtFenceName = null;
        target.mAlarmTypeIn = null;
        target.mAlarmTypeOut = null;
        target.mLlRectangle = null;
        target.mLlCircle = null;
        target.mSbFenceWidth = null;
        target.mTvFenceLengthContent = null;
        target.mSbFenceHight = null;
        target.mTvFenceWidthContent = null;
        target.mSbFenceRadius = null;
        target.mTvFenceRadiusContent = null;
        target.mTvFenceTimeContent = null;
        target.mTimeSlideSeekBar = null;
    }
}
