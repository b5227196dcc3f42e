/*
 * Wires DiagnosisView's fields and its bottom button to the inflated layout. The constructor finds
 * each required view by id, casts it and assigns it to the target. It routes the button's clicks,
 * passing the clicked view, to onClickDiagnosis. unbind nulls every bound field and removes the
 * button's listener, and a second unbind throws.
 */
package com.raltarex.motor.motorcycle.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.raltarex.motor.motorcycle.R;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class DiagnosisView_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which then treats a null value as already unbound.
     */
    public DiagnosisView target;

    /**
     * Stored only so unbind can detach the button's click listener.
     */
    public View confirmButtonView;

    /**
     * Must run on the UI thread. A missing view or a wrong view type stops binding at that view.
     */
    @UiThread
    public DiagnosisView_ViewBinding(final DiagnosisView target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.group_diagnosis_result_content, "field 'mResultGroup'");
        target.mResultGroup = Utils.castView(view, R.id.group_diagnosis_result_content, "field 'mResultGroup'", Group.class);
        view = Utils.findRequiredView(source, R.id.tv_diagnosis_head_title, "field 'mTvResultTitle'");
        target.mTvResultTitle = Utils.castView(view, R.id.tv_diagnosis_head_title, "field 'mTvResultTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_diagnosis_moto_model, "field 'mTvMotoNickName'");
        target.mTvMotoNickName = Utils.castView(view, R.id.tv_diagnosis_moto_model, "field 'mTvMotoNickName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_diagnosis_moto_score, "field 'mTvScoreValue'");
        target.mTvScoreValue = Utils.castView(view, R.id.tv_diagnosis_moto_score, "field 'mTvScoreValue'", TextView.class);
        view = Utils.findRequiredView(source, R.id.group_diagnosis_ing_content, "field 'mDiagnosisGroup'");
        target.mDiagnosisGroup = Utils.castView(view, R.id.group_diagnosis_ing_content, "field 'mDiagnosisGroup'", Group.class);
        view = Utils.findRequiredView(source, R.id.rv_diagnosis_content_list, "field 'mRvResultContent'");
        target.mRvResultContent = Utils.castView(view, R.id.rv_diagnosis_content_list, "field 'mRvResultContent'", RecyclerView.class);
        // The button fills the mBtnBottom field and also receives the click handler.
        view = Utils.findRequiredView(source, R.id.tv_diagnosis_confirm_btn, "field 'mBtnBottom' and method 'onClickDiagnosis'");
        target.mBtnBottom = Utils.castView(view, R.id.tv_diagnosis_confirm_btn, "field 'mBtnBottom'", QMUIRoundButton.class);
        confirmButtonView = view;
        // Debouncing drops a rapid second tap, so one tap cannot both end and restart a diagnosis.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickDiagnosis(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.pb_motorcycle_diagnosis_progress, "field 'mProgressBar'");
        target.mProgressBar = Utils.castView(view, R.id.pb_motorcycle_diagnosis_progress, "field 'mProgressBar'", QMUIProgressBar.class);
        view = Utils.findRequiredView(source, R.id.iv_diagnosis_ing_image, "field 'mDiagnosisAnimation'");
        target.mDiagnosisAnimation = Utils.castView(view, R.id.iv_diagnosis_ing_image, "field 'mDiagnosisAnimation'", LottieAnimationView.class);
    }

    @Override
    public void unbind() {
        DiagnosisView target = this.target;
        // Clearing target before the fields turns a repeated unbind into an immediate exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mResultGroup = null;
        target.mTvResultTitle = null;
        target.mTvMotoNickName = null;
        target.mTvScoreValue = null;
        target.mDiagnosisGroup = null;
        target.mRvResultContent = null;
        target.mBtnBottom = null;
        target.mProgressBar = null;
        target.mDiagnosisAnimation = null;

        // Detaching the listener releases the anonymous class that holds the screen.
        confirmButtonView.setOnClickListener(null);
        confirmButtonView = null;
    }
}
