/*
 * Upgrade notice that loads the task's detail on open and fills its three text views through
 * showUpgradeInfo. Both buttons ask the presenter for a version check, tagged UPGRADE_NOW or
 * SCHEDULE. The presenter answers through navigateToUpgrade. A schedule goes to the agreement
 * screen for a result, and this screen closes once onActivityResult sees OK. Any other destination
 * hands over to OTAUpgradesV2View and closes at once. The schedule path stores the picked time in
 * scheduleTime before the check, because navigation reads it later.
 */
package com.raltarex.motor.motorcycle.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.raltarex.motor.base.dialog.TimePickerDialog;
import com.raltarex.motor.base.view.ComBaseIovView;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.R2;
import com.raltarex.motor.motorcycle.entity.OtaUpgradeDetailBean;
import com.raltarex.motor.motorcycle.presenter.OtaUpgradePresenter;

/**
 * Upgrade notice opened by the deep link /vehicle/otaUpgrade?id=<upgradeTaskVehicleId>. Shows what
 * the upgrade brings and lets the rider upgrade now or schedule it; both go through the version
 * check first.
 */
public class OTATipView extends ComBaseIovView<OtaUpgradePresenter> {

    @BindView(R2.id.tv_ota_tip_content) TextView mTvContent;
    @BindView(R2.id.tv_ota_tip_version) TextView mTvVersion;
    @BindView(R2.id.tv_ota_tip_details) TextView mTvDetails;

    /**
     * Task id from the intent, passed to every presenter call and route; null if the link carried
     * none.
     */
    public String upgradeId;
    /**
     * Appointment chosen in the picker, in epoch milliseconds.
     */
    public long scheduleTime;
    /**
     * Created on the first schedule tap and reused, so its listener is attached only once.
     */
    public TimePickerDialog timePickerDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_ota_tip_view;
    }

    @Override
    public void onComplete() {
        // The deep-link query parameter arrives as a string extra.
        upgradeId = getIntent().getStringExtra("id");
        // The loading view goes up before the request so it is showing before any answer arrives.
        showLoadingView();
        mPresenter.loadUpgradeInfo(upgradeId);
    }

    @OnClick(R2.id.tv_ota_tip_immediate_btn)
    public void onClickImmediateBtn() {
        mPresenter.checkUpgradeVersion(upgradeId, "UPGRADE_NOW");
    }

    @OnClick(R2.id.tv_ota_tip_schedule_btn)
    public void onClickScheduleBtn() {
        // Building the dialog once keeps a single listener, and with it a single version check per
        // pick.
        if (timePickerDialog == null) {
            timePickerDialog = new TimePickerDialog(getActivity());
            timePickerDialog.setTitle(ResourcesUtils.getString2(R.string.selectAppointmentTimeTxt));
            timePickerDialog.setOnTimePickerListener(new TimePickerDialog.OnTimePickerListener() {
                @Override
                public void onTimePicked(long time) {
                    // scheduleTime must be stored before the check, because navigateToUpgrade
                    // reads it when the presenter answers with SCHEDULE.
                    scheduleTime = time;
                    mPresenter.checkUpgradeVersion(upgradeId, "SCHEDULE");
                }
            });
        }
        // The start is reset on every open so the wheel begins at the current moment, not at the
        // moment the dialog was first built, and then the wheel is refreshed.
        timePickerDialog.setStartTime(System.currentTimeMillis());
        timePickerDialog.refreshWheel();
        // Guarded so an already visible dialog is not shown a second time.
        if (!timePickerDialog.isShowing()) {
            timePickerDialog.show();
        }
    }

    public void showUpgradeInfo(OtaUpgradeDetailBean bean) {
        // A null detail leaves the views as laid out.
        if (bean == null) {
            return;
        }
        mTvContent.setText(bean.getContent());
        // A null or empty vehicle version prints "-" in the formatted current-version text.
        mTvVersion.setText(getActivity().getString(R.string.otaCurrentVersionTxt,
                TextUtils.isEmpty(bean.getVehicleVersion()) ? "-" : bean.getVehicleVersion()));
        mTvDetails.setText(bean.getUpgradeDetails());
    }

    /**
     * "SCHEDULE" opens the agreement with the chosen time; "UPGRADE_NOW" and "UPGRADE_SUCCESS" (sent
     * by the presenter when the task can no longer be upgraded) open the upgrade screen with that
     * destination as its starting status.
     */
    public void navigateToUpgrade(String taskId, String destination) {
        if (TextUtils.equals(destination, "SCHEDULE")) {
            // Opened for a result with BASE_REQUEST_CODE, so this screen stays open until the
            // agreement reports OK. at_time carries the picked scheduleTime.
            ARouter.getInstance().build("/vehicle/otaPrivacyAgreement")
                    .withString("id", taskId)
                    .withLong("at_time", scheduleTime)
                    .navigation(getActivity(), BASE_REQUEST_CODE);
        } else {
            // type_key tells OTAUpgradesV2View where to start: UPGRADE_NOW opens its agreement at
            // once, and UPGRADE_SUCCESS shows the result.
            ARouter.getInstance().build("/vehicle/otaUpgradeV2")
                    .withString("id", taskId)
                    .withString("type_key", destination)
                    .navigation();
            // Closing here means back from the upgrade screen skips this notice.
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The agreement screen returns OK once the appointment is saved.
        if (requestCode == BASE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Any other result code, such as a cancelled agreement, keeps this screen open for
            // another try.
            showToast(R.string.otaUpgradeScheduledTxt);
            finish();
        }
    }
}
