/*
 * Screen that reads the task id and appointment time from its launching intent in onComplete. When
 * the agree button is tapped, it hands both to the presenter. finishWithResult returns RESULT_OK
 * with the scheduled flag and closes the screen. OTATipView only checks RESULT_OK, while
 * OTAUpgradesV2View also reads the flag.
 */
package com.raltarex.motor.motorcycle.view;

import android.app.Activity;
import android.content.Intent;

import butterknife.OnClick;

import com.raltarex.motor.base.view.ComBaseIovView;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.R2;
import com.raltarex.motor.motorcycle.presenter.OTAPrivacyAgreementPresenter;

/**
 * OTA privacy agreement. Agreeing submits the upgrade for the task in "id": at the time in
 * "at_time" (epoch milliseconds), or at once when it is 0 or missing.
 */
public class OTAPrivacyAgreementView extends ComBaseIovView<OTAPrivacyAgreementPresenter> {

    public String upgradeId;

    public long atTime;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_ota_privacy_agreement_view;
    }

    @Override
    public void onComplete() {
        upgradeId = getIntent().getStringExtra("id");
        // A missing extra gives 0L.
        atTime = getIntent().getLongExtra("at_time", 0L);
    }

    @OnClick(R2.id.tv_ota_privacy_agreement_agree_btn)
    public void onClickAgree() {
        mPresenter.setPrivacyAgreement(upgradeId, atTime);
    }

    /**
     * The caller learns from "is_scheduled" whether the upgrade was scheduled or started.
     */
    public void finishWithResult(boolean scheduled) {
        Intent data = new Intent();
        data.putExtra("is_scheduled", scheduled);
        // The result is set before finish so that the caller's onActivityResult receives it.
        // OTAUpgradesV2View picks its toast and next status from is_scheduled.
        getActivity().setResult(Activity.RESULT_OK, data);
        finish();
    }
}
