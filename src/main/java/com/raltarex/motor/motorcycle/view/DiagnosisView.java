/*
 * Runs a vehicle fault diagnosis and shows its result and score. onComplete either shows a
 * DtcResponse passed in the intent or starts a new diagnosis through the presenter.
 * showDtcResponse hands the module list to the adapter, counts the errors, computes a score and
 * starts the looping animation. The adapter's progress callback moves the progress bar and list
 * and switches to the result page at the end. The diagnosing flag, set by startDiagnosis and
 * showDtcResponse and cleared by showResultPage, decides what the bottom button does and whether
 * onDestroy stops the adapter.
 */
package com.raltarex.motor.motorcycle.view;

import android.content.res.ColorStateList;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.raltarex.motor.base.view.ComBaseIovView;
import com.raltarex.motor.lib.uikit.sp.ColorSpannableString;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.R2;
import com.raltarex.motor.motorcycle.adapter.DiagnosisAdapter;
import com.raltarex.motor.motorcycle.entity.DiagnosisItemBean;
import com.raltarex.motor.motorcycle.entity.DtcResponse;
import com.raltarex.motor.motorcycle.presenter.DiagnosisPresenter;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.List;

public class DiagnosisView extends ComBaseIovView<DiagnosisPresenter> implements IDiagnosisView {

    /**
     * Created in onComplete. showResultPage and onDestroy rely on it existing by then.
     */
    public DiagnosisAdapter diagnosisAdapter;

    @BindView(R2.id.group_diagnosis_result_content)
    Group mResultGroup;
    @BindView(R2.id.tv_diagnosis_head_title)
    TextView mTvResultTitle;
    @BindView(R2.id.tv_diagnosis_moto_model)
    TextView mTvMotoNickName;
    @BindView(R2.id.tv_diagnosis_moto_score)
    TextView mTvScoreValue;

    @BindView(R2.id.group_diagnosis_ing_content)
    Group mDiagnosisGroup;
    @BindView(R2.id.rv_diagnosis_content_list)
    RecyclerView mRvResultContent;
    @BindView(R2.id.tv_diagnosis_confirm_btn)
    QMUIRoundButton mBtnBottom;
    @BindView(R2.id.pb_motorcycle_diagnosis_progress)
    QMUIProgressBar mProgressBar;
    @BindView(R2.id.iv_diagnosis_ing_image)
    LottieAnimationView mDiagnosisAnimation;

    public boolean diagnosing;
    public String vehicleId;
    /**
     * Makes the first non-null module list jump straight to the result page; later lists keep the
     * progress view until the adapter reports the end.
     */
    public boolean firstResult = true;
    /**
     * Kept in a field, so a later call with a null list reuses the previous count for the title.
     */
    public long abnormalCount;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_motorcycle_diagnosis_view;
    }

    /**
     * The same button ends a running diagnosis by showing results, or starts a new one when idle.
     */
    @OnClick(R2.id.tv_diagnosis_confirm_btn)
    public void onClickDiagnosis(View view){
        if (diagnosing){
            showResultPage();
        }else{
            startDiagnosis();
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // The adapter's run is stopped only while diagnosing, before the base class tears the
        // screen down.
        if (diagnosisAdapter != null && diagnosing){
            diagnosisAdapter.stopDiagnosis();
        }
        super.onDestroy(owner);
    }

    @Override
    public void onComplete() {
        vehicleId = getIntent().getStringExtra("vehicle_id");
        String nickName = getIntent().getStringExtra("moto_nick_name");
        // An empty or missing nickname falls back to the generic "my car" text.
        mTvMotoNickName.setText(TextUtils.isEmpty(nickName) ? ResourcesUtils.getString2(R.string.myCarTxt) : nickName);
        // A response passed by the caller is shown at once. Without one, a fresh diagnosis is
        // requested from the presenter.
        DtcResponse dtcResponse = (DtcResponse) getIntent().getSerializableExtra("details_key");
        mRvResultContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        diagnosisAdapter = new DiagnosisAdapter(getActivity());
        mRvResultContent.setAdapter(diagnosisAdapter);
        //监听进度
        diagnosisAdapter.setEndDiagnosisListener(new DiagnosisAdapter.EndDiagnosisListener() {
            // Reaching currentIndex == totalCount ends the run. The views are null-checked because
            // unbind clears them, and a callback may arrive after that.
            @Override
            public void onProgress(int currentIndex, int totalCount) {
                if (currentIndex == totalCount) showResultPage();
                if (mRvResultContent != null) mRvResultContent.scrollToPosition(currentIndex);
                if (mProgressBar != null) mProgressBar.setProgress(currentIndex);
            }
        });
        if (dtcResponse != null){
            showDtcResponse(dtcResponse);
        }else{
            startDiagnosis();
        }
    }

    @Override
    public void showDtcResponse(DtcResponse dtcResponse) {
        // A null response is treated like a null list: straight to the result page with score 100.
        List<? extends DiagnosisItemBean> modelList = dtcResponse != null ? dtcResponse.getModuleList() : null;
        int score = 100;
        if (modelList != null){
            // Counts the modules whose isError is true. This count drives both the title and the
            // score.
            abnormalCount = modelList.stream().filter(DiagnosisItemBean::isError).count();
            int totalCount = modelList.size();
            // The bar's maximum equals the module count, so the adapter's currentIndex can be set
            // as progress directly.
            mProgressBar.setMaxValue(totalCount);
            mDiagnosisAnimation.setImageAssetsFolder("diagnosis/images");
            mDiagnosisAnimation.setAnimation("diagnosis/diagnosis_lottie_image_animation.json");
            // A repeat count of -1 loops the animation until the view stops it.
            mDiagnosisAnimation.setRepeatCount(-1);
            mDiagnosisAnimation.playAnimation();
            // The score is the share of healthy modules. For example, 2 errors in 8 modules gives
            // 100 - 25 = 75. An empty list gives 0/0 = NaN, which the int cast turns into 0.
            score = (int) (100 - ((double) abnormalCount / totalCount) * 100);
            diagnosing = true;
            diagnosisAdapter.setData(modelList);
            mBtnBottom.setText(ResourcesUtils.getString2(R.string.endDiagnosisBtn));
            mBtnBottom.setBgData(ColorStateList.valueOf(ResourcesUtils.getColor2(R.color.clr_transparent)));
            if (firstResult){
                firstResult = false;
                showResultPage();
            }
        }else{
            showResultPage();
        }
        // With no abnormal modules the title shows a fixed text. Otherwise the count is appended
        // in red after the label.
        if (abnormalCount == 0){
            mTvResultTitle.setText(ResourcesUtils.getString2(R.string.noAbnormalitiesTxt));
        }else{
            SpannableStringBuilder sp = new SpannableStringBuilder(ResourcesUtils.getString2(R.string.abnormalitiesNumberTxt));
            ColorSpannableString fs = new ColorSpannableString(abnormalCount + "", ResourcesUtils.getColor2(R.color.clr_F03131));
            sp.append(fs);
            mTvResultTitle.setText(sp);
        }
        mTvScoreValue.setText(String.valueOf(score));
    }

    /**
     * Shows results and stops the adapter, then scrolls the list to the top and restores the idle
     * button.
     */
    public void showResultPage(){
        mResultGroup.setVisibility(View.VISIBLE);
        mDiagnosisGroup.setVisibility(View.GONE);
        diagnosisAdapter.stopDiagnosis();
        mRvResultContent.scrollToPosition(0);
        diagnosing = false;
        mBtnBottom.setVisibility(View.VISIBLE);
        mBtnBottom.setText(ResourcesUtils.getString2(R.string.vehicleDiagnosisBtn));
        mBtnBottom.setBgData(ColorStateList.valueOf(ResourcesUtils.getColor2(R.color.bg_card_color_strong)));
    }

    /**
     * The result group is made INVISIBLE rather than GONE, so it keeps its layout space while the
     * progress group shows. The presenter call runs under the loading view.
     */
    public void startDiagnosis(){
        mResultGroup.setVisibility(View.INVISIBLE);
        mDiagnosisGroup.setVisibility(View.VISIBLE);
        diagnosing = true;
        mBtnBottom.setText(ResourcesUtils.getString2(R.string.endDiagnosisBtn));
        mBtnBottom.setBgData(ColorStateList.valueOf(ResourcesUtils.getColor2(R.color.clr_transparent)));
        showLoadingView();
        mPresenter.loadDiagnosis(vehicleId);
    }
}
