/*
 * Adapter that plays a step-by-step diagnosis animation over its items. mAnimationIndex marks the
 * item being checked: rows before it show a result, the row at it shows a looping loading
 * animation, and rows after it show a waiting animation. setData resets the index and starts a
 * handler loop that, every 800 ms, moves the index forward, redraws the affected rows and reports
 * progress, until the index passes the item count. stopDiagnosis cancels the loop and jumps every
 * row to its final result icon.
 */
package com.raltarex.motor.motorcycle.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.raltarex.motor.base.adapter.ComIovBaseAdapter;
import com.raltarex.motor.lib.base.adapter.BaseIovViewHolder;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.entity.DiagnosisItemBean;

import java.util.List;

/**
 * 功能说明 -- 全车诊断 适配器
 */
public class DiagnosisAdapter<Data extends DiagnosisItemBean> extends ComIovBaseAdapter<Data, DiagnosisAdapter.DiagnosisViewHolder> {

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the adapter.
     */
    private final Handler ANIMATION_HANDLER;
    /**
     * The repeated steps post this one instance, which is also the one stopDiagnosis removes.
     */
    private final Runnable mRunnable;
    private EndDiagnosisListener mEndDiagnosisListener;
    protected int mAnimationIndex;

    public DiagnosisAdapter(Context context) {
        super(context);
        ANIMATION_HANDLER = new Handler();
        mRunnable = this::setDiagnosisAnimation;
    }

    @Override
    public void setData(List<Data> data) {
        mAnimationIndex = 0;
        if (data != null) {
            // Clearing showTag makes each row play its result animation once when it finishes,
            // instead of showing the static icon.
            data.forEach(itemBean -> itemBean.setShowTag(false));
        }
        super.setData(data);
        ANIMATION_HANDLER.postDelayed(this::setDiagnosisAnimation, 800);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_hold_diagnosis_item;
    }

    @Override
    public boolean isUseEmpty() {
        return false;
    }

    @Override
    public DiagnosisViewHolder getViewHolder(View view) {
        return new DiagnosisViewHolder(view);
    }

    public void setEndDiagnosisListener(EndDiagnosisListener endDiagnosisListener) {
        mEndDiagnosisListener = endDiagnosisListener;
    }

    @Override
    public void onBindView(@NonNull DiagnosisViewHolder viewHolder, DiagnosisItemBean holderBean, int position) {
        viewHolder.titleText.setText(TextUtils.isEmpty(holderBean.getModelName()) ? "--" : holderBean.getModelName());
        viewHolder.statusView.clearAnimation();
        if (position == mAnimationIndex) {//诊断中
            viewHolder.titleText.setTextColor(ResourcesUtils.getColor2(R.color.text_main_color));
            viewHolder.statusView.setAnimation("diagnosis/diagnosis_lottie_loading.json");
            viewHolder.statusView.setRepeatCount(ValueAnimator.INFINITE);
        } else if (position < mAnimationIndex) {//已经诊断结束
            viewHolder.titleText.setTextColor(ResourcesUtils.getColor2(R.color.text_main_color));
            // showTag is set as the result animation starts, so later rebinds of that row show the
            // static icon rather than replaying the animation.
            if (holderBean.isShowTag()) {
                viewHolder.statusView.setImageResource(holderBean.isError() ? R.drawable.ic_com_icon_state_error_block : R.drawable.ic_com_icon_state_right_block);
            } else {
                viewHolder.statusView.setAnimation(holderBean.isError() ? "diagnosis/diagnosis_lottie_error.json" : "diagnosis/diagnosis_lottie_success.json");
                viewHolder.statusView.setRepeatCount(0);
                viewHolder.statusView.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        holderBean.setShowTag(true);
                    }
                });
            }
        } else {//等待检测
            viewHolder.titleText.setTextColor(ResourcesUtils.getColor2(R.color.text_sub_color_weak));
            viewHolder.statusView.setAnimation("diagnosis/diagnosis_lottie_await_ing.json");
            viewHolder.statusView.setRepeatCount(-1);
        }
        viewHolder.statusView.playAnimation();
    }

    public void setDiagnosisAnimation() {
        // Post-increment redraws the row that was in progress as finished, then points the index
        // at the next row. With 3 items the index goes 1, 2, 3, 4 and onProgress reports 1/3
        // through 4/3. The loop stops once the index is 4, because 4 > 3.
        notifyItemChanged(mAnimationIndex++);
        if (mEndDiagnosisListener != null) {
            mEndDiagnosisListener.onProgress(mAnimationIndex, getItemCount());
        }
        if (mAnimationIndex <= getItemCount()) {
            notifyItemChanged(mAnimationIndex);
            ANIMATION_HANDLER.postDelayed(mRunnable, 800);
        }
    }

    public void stopDiagnosis() {
        ANIMATION_HANDLER.removeCallbacks(mRunnable);
        // Putting the index past the last position sends every row to the finished branch of
        // onBindView. With showTag set, those rows show static result icons with no animation.
        mAnimationIndex = getItemCount() + 1;
        if (getData() != null) {
            getData().forEach(itemBean -> itemBean.setShowTag(true));
        }
        notifyDataSetChanged();
    }

    public interface EndDiagnosisListener {
        void onProgress(int current, int total);
    }

    public static class DiagnosisViewHolder extends BaseIovViewHolder {
        public LottieAnimationView statusView;
        public TextView titleText;

        public DiagnosisViewHolder(@NonNull View itemView) {
            super(itemView);
            statusView = itemView.findViewById(R.id.tv_motorcycle_diagnosis_status);
            titleText = itemView.findViewById(R.id.tv_motorcycle_diagnosis_title);
        }
    }
}
