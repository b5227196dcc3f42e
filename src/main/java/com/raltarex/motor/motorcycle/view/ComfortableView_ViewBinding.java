/*
 * Wires ComfortableView's fields and clicks to the inflated layout. The constructor finds each
 * required view by id, casts it to the field's type and assigns it to the target. It sends clicks
 * on the reserve text and on the reserve summary to onClickReserveHeat. Those two views are kept
 * so that unbind can remove their listeners after nulling every bound field, and a second unbind
 * throws.
 */
package com.raltarex.motor.motorcycle.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.motor.motorcycle.R;

public class ComfortableView_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled in unbind. A null value marks the bindings as already
     * cleared.
     */
    public ComfortableView target;

    /**
     * Kept only so unbind can detach the click listener placed on this view.
     */
    public View reserveHeatView;
    public View reserveContentView;

    @UiThread
    public ComfortableView_ViewBinding(final ComfortableView target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_comfortable_hand_grip_bg, "field 'mIvHandGripBg'");
        target.mIvHandGripBg = Utils.castView(view, R.id.iv_comfortable_hand_grip_bg, "field 'mIvHandGripBg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.pr_comfortable_hand_grip_view, "field 'mSbHandGrip'");
        target.mSbHandGrip = Utils.castView(view, R.id.pr_comfortable_hand_grip_view, "field 'mSbHandGrip'", SeekBar.class);
        view = Utils.findRequiredView(source, R.id.iv_comfortable_seat_cushion_bg, "field 'mIvSeatCushionBg'");
        target.mIvSeatCushionBg = Utils.castView(view, R.id.iv_comfortable_seat_cushion_bg, "field 'mIvSeatCushionBg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.pr_comfortable_seat_cushion_view, "field 'mSbSeatCushion'");
        target.mSbSeatCushion = Utils.castView(view, R.id.pr_comfortable_seat_cushion_view, "field 'mSbSeatCushion'", SeekBar.class);
        // This view fills a field and also receives a click handler, so it is cast, stored for
        // unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.tv_comfortable_reserve_heat, "field 'mTvReserveHeat' and method 'onClickReserveHeat'");
        target.mTvReserveHeat = Utils.castView(view, R.id.tv_comfortable_reserve_heat, "field 'mTvReserveHeat'", TextView.class);
        reserveHeatView = view;
        // DebouncingOnClickListener ignores a second click that arrives in quick succession, so
        // one tap opens the settings screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickReserveHeat();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_comfortable_seat_level, "field 'mIvSeatCushionLevel'");
        target.mIvSeatCushionLevel = Utils.castView(view, R.id.iv_comfortable_seat_level, "field 'mIvSeatCushionLevel'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_comfortable_hand_grip_level, "field 'mIvHandLevel'");
        target.mIvHandLevel = Utils.castView(view, R.id.iv_comfortable_hand_grip_level, "field 'mIvHandLevel'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.view_comfortable_reserve_content, "field 'mViewReserveContent' and method 'onClickReserveHeat'");
        // The field is declared as a plain View, so no cast is needed.
        target.mViewReserveContent = view;
        reserveContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickReserveHeat();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_comfortable_detailed_content, "field 'mTvDetailedContent'");
        target.mTvDetailedContent = Utils.castView(view, R.id.tv_comfortable_detailed_content, "field 'mTvDetailedContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_comfortable_duration_content, "field 'mTvDurationTime'");
        target.mTvDurationTime = Utils.castView(view, R.id.tv_comfortable_duration_content, "field 'mTvDurationTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_comfortable_repeat_content, "field 'mTvRepeatContent'");
        target.mTvRepeatContent = Utils.castView(view, R.id.tv_comfortable_repeat_content, "field 'mTvRepeatContent'", TextView.class);
    }

    @Override
    public void unbind() {
        ComfortableView target = this.target;
        // Reading and clearing target first makes a repeated unbind fail fast instead of nulling
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvHandGripBg = null;
        target.mSbHandGrip = null;
        target.mIvSeatCushionBg = null;
        target.mSbSeatCushion = null;
        target.mTvReserveHeat = null;
        target.mIvSeatCushionLevel = null;
        target.mIvHandLevel = null;
        target.mViewReserveContent = null;
        target.mTvDetailedContent = null;
        target.mTvDurationTime = null;
        target.mTvRepeatContent = null;

        // Removing the listeners drops the anonymous classes that hold the target, so the views no
        // longer reach the screen.
        reserveHeatView.setOnClickListener(null);
        reserveHeatView = null;
        reserveContentView.setOnClickListener(null);
        reserveContentView = null;
    }
}
