/*
 * Drives the firmware upgrade screen as a state machine keyed on a status string. showStatus is
 * the one place that sets which groups, icons, title, buttons and animation show, and it also
 * starts or stops the presenter's polling. The starting status comes from the intent, and
 * updateStatus replaces it with the status in a detail bean. The agreement's result moves the
 * screen to TO_BE_DOWNLOAD or CONNECTING. All three buttons lead to openAgreement, and the
 * progress label comes from the bar's listener together with the status field.
 */
package com.raltarex.motor.motorcycle.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.raltarex.motor.base.dialog.TimePickerDialog;
import com.raltarex.motor.base.view.ComBaseIovView;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.R2;
import com.raltarex.motor.motorcycle.entity.OtaUpgradeDetailBean;
import com.raltarex.motor.motorcycle.presenter.OTAUpgradesV2Presenter;
import com.qmuiteam.qmui.widget.QMUIProgressBar;

/**
 * 固件升级. Opened with "id" (the upgrade task) and optionally "type_key", a starting status:
 * "UPGRADE_SUCCESS" shows the result at once, "UPGRADE_NOW" goes straight to the agreement for an
 * immediate upgrade. Upgrading now, scheduling and retrying all pass through the privacy agreement,
 * which submits the request; the detail is then polled while the upgrade runs.
 */
public class OTAUpgradesV2View extends ComBaseIovView<OTAUpgradesV2Presenter> {
    /**
     * Groups are shown and hidden as units by showStatus; which views each holds is set by the
     * layout.
     */
    @BindView(R2.id.group_ota_upgrades_head_image) Group mGroupHeadImg;
    @BindView(R2.id.group_ota_upgrades_download) Group mGroupDownload;
    @BindView(R2.id.group_ota_upgrades_progress) Group mGroupProgress;

    @BindView(R2.id.iv_ota_upgrades_image_status) LottieAnimationView mIvUpgradesStatus;
    @BindView(R2.id.iv_ota_upgrades_result_status) ImageView mIvResultIcon;
    @BindView(R2.id.iv_ota_upgrades_download_icon) ImageView mIvDownloadIcon;

    @BindView(R2.id.tv_ota_upgrades_status_title) TextView mTvStatusTitle;
    @BindView(R2.id.tv_ota_upgrades_download_status) TextView mTvDownloadStatus;
    @BindView(R2.id.tv_ota_upgrades_progress_text) TextView mTvProgressValue;
    @BindView(R2.id.tv_ota_upgrades_schedule_btn) TextView mTvScheduleBtn;
    @BindView(R2.id.tv_ota_upgrades_immediate_btn) TextView mTvImmediateBtn;
    @BindView(R2.id.tv_ota_upgrades_retry_btn) TextView mTvRetryBtn;

    @BindView(R2.id.pb_ota_upgrades_progress) QMUIProgressBar mPbUpgradesProgress;

    /**
     * Last path given to loadAnimation, compared there to skip a reload. It starts null, so the
     * first call always loads.
     */
    public String animationPath;

    /**
     * Task id from the intent. It is sent to the agreement and to the presenter's loadDetail and
     * startPolling.
     */
    public String upgradeId;

    /**
     * Last status shown. It is set at the top of showStatus and read by the progress listener to
     * choose the label.
     */
    public String status;

    /**
     * Created on the first schedule tap and reused, so its listener is attached only once.
     */
    public TimePickerDialog timePickerDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_ota_upgrades_v2_view;
    }

    @Override
    public void onComplete() {
        upgradeId = getIntent().getStringExtra("id");
        // Null when not supplied; the screen then starts at TO_BE_AGREED.
        String startStatus = getIntent().getStringExtra("type_key");

        // The listener is attached before any showStatus or setProgress, so every progress change
        // already gets a label.
        mPbUpgradesProgress.setOnProgressChangeListener(new QMUIProgressBar.OnProgressChangeListener() {
            @Override
            public void onProgressChange(QMUIProgressBar progressBar, int value, int maxValue) {
                // The label follows the status at callback time, e.g. "Downloading 45%".
                String label = ResourcesUtils.getString2(R.string.upgradingTxt);
                // Only DOWNLOADING uses the download label; UPGRADING, DOWNLOADED and any other
                // status use the upgrading label.
                if (TextUtils.equals(status, "DOWNLOADING")) {
                    label = ResourcesUtils.getString2(R.string.downloadingTxt);
                }
                mTvProgressValue.setText(label + value + "%");
            }
        });

        // Only UPGRADE_SUCCESS is honoured as a starting screen; UPGRADE_NOW and any other value
        // start at TO_BE_AGREED.
        if (TextUtils.equals(startStatus, "UPGRADE_SUCCESS")) {
            showStatus(startStatus);
        } else {
            showStatus("TO_BE_AGREED");
        }
        // The server status replaces the starting one when the detail arrives.
        showLoadingView();
        mPresenter.loadDetail(upgradeId);

        // The agreement opens after loadDetail is requested, so the detail can arrive and update
        // this screen while the agreement is in front.
        if (TextUtils.equals(startStatus, "UPGRADE_NOW")) {
            openAgreement(0L);
        }
    }

    @OnClick(R2.id.tv_ota_upgrades_schedule_btn)
    public void onClickScheduleBtn() {
        if (timePickerDialog == null) {
            timePickerDialog = new TimePickerDialog(getActivity());
            timePickerDialog.setTitle(ResourcesUtils.getString2(R.string.selectAppointmentTimeTxt));
            timePickerDialog.setOnTimePickerListener(new TimePickerDialog.OnTimePickerListener() {
                @Override
                public void onTimePicked(long time) {
                    // The picked time goes straight to the agreement, with no version check in
                    // between.
                    openAgreement(time);
                }
            });
        }
        // The start is reset on every open so the wheel begins at the current moment, and then the
        // wheel is refreshed.
        timePickerDialog.setStartTime(System.currentTimeMillis());
        timePickerDialog.refreshWheel();
        // Guarded so an already visible dialog is not shown a second time.
        if (!timePickerDialog.isShowing()) {
            timePickerDialog.show();
        }
    }

    @OnClick(R2.id.tv_ota_upgrades_immediate_btn)
    public void onClickImmediateBtn() {
        openAgreement(0L);
    }

    @OnClick(R2.id.tv_ota_upgrades_retry_btn)
    public void onClickRetryBtn() {
        // The presenter has no upgrade request of its own, so a retry starts again at once through
        // the agreement.
        openAgreement(0L);
    }

    /**
     * An atTime of 0 upgrades at once; otherwise it is the appointment in epoch milliseconds.
     */
    public final void openAgreement(long atTime) {
        // BASE_REQUEST_CODE lets onActivityResult tell the agreement's answer apart from other
        // results.
        ARouter.getInstance().build("/vehicle/otaPrivacyAgreement")
                .withString("id", upgradeId)
                .withLong("at_time", atTime)
                .navigation(getActivity(), BASE_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled agreement or another request leaves the screen as it was.
        if (requestCode != BASE_REQUEST_CODE || resultCode != Activity.RESULT_OK) {
            return;
        }
        // A null intent or a missing is_scheduled counts as an immediate upgrade.
        if (data != null && data.getBooleanExtra("is_scheduled", false)) {
            showToast(R.string.otaUpgradeScheduledTxt);
            // TO_BE_DOWNLOAD keeps the upgrade buttons showing and stops any polling.
            showStatus("TO_BE_DOWNLOAD");
        } else {
            // The upgrade was started: show CONNECTING until polling reports the real status.
            mPbUpgradesProgress.setProgress(0, false);
            showStatus("CONNECTING");
        }
    }

    public final void loadAnimation(String path) {
        // The same path is not reloaded, so polling in one status does not restart the animation.
        if (TextUtils.equals(this.animationPath, path)) {
            return;
        }
        this.animationPath = path;
        mIvUpgradesStatus.setAnimation(path);
        // The animation loops until another path replaces it.
        mIvUpgradesStatus.setRepeatCount(ValueAnimator.INFINITE);
        mIvUpgradesStatus.playAnimation();
    }

    public void updateStatus(OtaUpgradeDetailBean bean) {
        // An empty answer leaves the current status and screen in place.
        if (bean == null || TextUtils.isEmpty(bean.getStatus())) {
            return;
        }
        // showStatus runs first so that status is set before setProgress fires the label listener.
        // For example, DOWNLOADING with downloadProgress 45 shows the download label followed by
        // 45%.
        showStatus(bean.getStatus());
        // Other statuses leave the bar untouched.
        if (TextUtils.equals(bean.getStatus(), "UPGRADING") || TextUtils.equals(bean.getStatus(), "DOWNLOADED")) {
            mPbUpgradesProgress.setProgress(bean.getProgress());
        } else if (TextUtils.equals(bean.getStatus(), "DOWNLOADING")) {
            mPbUpgradesProgress.setProgress(bean.getDownloadProgress());
        }
    }

    public final void showButtons(boolean upgradeBtns, boolean retryBtn) {
        // Schedule and immediate share one flag and retry has its own; GONE removes a button from
        // the layout.
        mTvScheduleBtn.setVisibility(upgradeBtns ? View.VISIBLE : View.GONE);
        mTvImmediateBtn.setVisibility(upgradeBtns ? View.VISIBLE : View.GONE);
        mTvRetryBtn.setVisibility(retryBtn ? View.VISIBLE : View.GONE);
    }

    /**
     * "TO_BE_AGREED","TO_BE_DOWNLOAD",
     * "CONNECTING","SENT_FAILED","UPGRADE_FAILED","DOWNLOAD_FAILED",
     * "UPGRADE_SUCCESS","UPGRADING","DOWNLOADED","DOWNLOADING"
     */
    public void showStatus(String status) {
        // Stored before the switch so the progress listener already reads the new value during
        // this call.
        this.status = status;
        // Only CONNECTING and the three in-progress statuses set this, so every other status stops
        // polling, an unknown one included.
        boolean polling = false;

        // Each case sets the visibility of all six toggled parts, so any status can follow any
        // other without leftovers.
        switch (status) {
            case "TO_BE_AGREED":
            case "TO_BE_DOWNLOAD":
                // Not started yet (TO_BE_DOWNLOAD: scheduled): upgrade now or pick a time.
                mGroupHeadImg.setVisibility(View.VISIBLE);
                // Both statuses share one animation, so moving between them does not restart it.
                loadAnimation("ota/ota_upgrades_up_now.json");

                mTvStatusTitle.setVisibility(View.VISIBLE);
                mTvStatusTitle.setText(ResourcesUtils.getString2(TextUtils.equals(status, "TO_BE_DOWNLOAD")
                        ? R.string.otaUpgradeScheduledTxt : R.string.updateFirmwareTipTxt));

                // The upgrade buttons also show for a scheduled upgrade, so it can still be run
                // now or rescheduled.
                showButtons(true, false);
                mIvResultIcon.setVisibility(View.GONE);
                mGroupDownload.setVisibility(View.GONE);
                mGroupProgress.setVisibility(View.GONE);
                break;
            case "CONNECTING":
                mGroupHeadImg.setVisibility(View.VISIBLE);
                // The connecting animation reads its images from this folder.
                mIvUpgradesStatus.setImageAssetsFolder("ota/images");
                loadAnimation("ota/ota_upgrades_connect_ing.json");

                mTvStatusTitle.setVisibility(View.VISIBLE);
                mTvStatusTitle.setText(ResourcesUtils.getString2(R.string.connectingTxt));

                showButtons(false, false);
                mIvResultIcon.setVisibility(View.GONE);
                mGroupDownload.setVisibility(View.GONE);
                mGroupProgress.setVisibility(View.GONE);
                // Polling lets the server's status move the screen on from CONNECTING.
                polling = true;
                break;
            case "SENT_FAILED":
                mGroupHeadImg.setVisibility(View.VISIBLE);
                // A send failure keeps the head image with a failure animation and offers only
                // retry.
                loadAnimation("ota/ota_upgrades_connect_fail.json");

                mTvStatusTitle.setVisibility(View.VISIBLE);
                mTvStatusTitle.setText(ResourcesUtils.getString2(R.string.connectionFaildTxt));

                showButtons(false, true);
                mIvResultIcon.setVisibility(View.GONE);
                mGroupDownload.setVisibility(View.GONE);
                mGroupProgress.setVisibility(View.GONE);
                break;
            case "UPGRADE_FAILED":
            case "DOWNLOAD_FAILED":
                // Failures hide the animation group and show a static icon. loadAnimation is not
                // called, so animationPath keeps its earlier value.
                mGroupHeadImg.setVisibility(View.GONE);
                mGroupProgress.setVisibility(View.GONE);

                mIvResultIcon.setVisibility(View.VISIBLE);
                mIvResultIcon.setImageResource(R.drawable.ic_com_icon_state_fail);

                mTvStatusTitle.setVisibility(View.VISIBLE);
                mTvStatusTitle.setText(ResourcesUtils.getString2(R.string.upgradeFailedTxt));

                // A failed download is named on the download row.
                if (TextUtils.equals(status, "DOWNLOAD_FAILED")) {
                    mGroupDownload.setVisibility(View.VISIBLE);
                    mIvDownloadIcon.setImageResource(R.drawable.ic_com_icon_state_fail);
                    mTvDownloadStatus.setText(ResourcesUtils.getString2(R.string.downloadFaildTxt));
                } else {
                    mGroupDownload.setVisibility(View.GONE);
                }

                // Both failures offer only retry.
                showButtons(false, true);
                break;
            case "UPGRADE_SUCCESS":
                mGroupHeadImg.setVisibility(View.GONE);
                mGroupDownload.setVisibility(View.GONE);
                mGroupProgress.setVisibility(View.GONE);
                // Success offers no buttons, and since polling stays false the loop is stopped.
                showButtons(false, false);

                mIvResultIcon.setVisibility(View.VISIBLE);
                mIvResultIcon.setImageResource(R.drawable.ic_com_icon_state_success);

                mTvStatusTitle.setVisibility(View.VISIBLE);
                mTvStatusTitle.setText(ResourcesUtils.getString2(R.string.upgradeSuccessfulTxt));
                break;
            case "UPGRADING":
            case "DOWNLOADED":
            case "DOWNLOADING":
                mGroupHeadImg.setVisibility(View.VISIBLE);
                // All three share one animation, so moving between them, for example DOWNLOADING
                // to UPGRADING, does not restart it.
                loadAnimation("ota/ota_upgrades_download_ing.json");

                showButtons(false, false);
                mIvResultIcon.setVisibility(View.GONE);
                // The title hides, and the label under the bar says what is happening instead.
                mTvStatusTitle.setVisibility(View.GONE);
                mGroupProgress.setVisibility(View.VISIBLE);

                // Once downloaded, the download row says so while the install progress runs.
                if (TextUtils.equals(status, "DOWNLOADING")) {
                    mGroupDownload.setVisibility(View.GONE);
                } else {
                    mGroupDownload.setVisibility(View.VISIBLE);
                    mIvDownloadIcon.setImageResource(R.drawable.ic_com_icon_state_success);
                    mTvDownloadStatus.setText(ResourcesUtils.getString2(R.string.otaDownloadCompleteTxt));
                }
                polling = true;
                break;
            // An unknown status changes no views, but it is still stored in status and it stops
            // polling.
            default:
                break;
        }

        // Polling runs only while the upgrade is under way; startPolling restarts the loop, so it
        // is called only when none is running.
        if (mPresenter != null) {
            if (!polling) {
                // Asked for on every non-polling status, so a scheduled, failed or finished
                // upgrade ends the loop.
                mPresenter.stopPolling();
            } else if (mPresenter.pollingTask == null) {
                mPresenter.startPolling(upgradeId);
            }
        }
    }
}
