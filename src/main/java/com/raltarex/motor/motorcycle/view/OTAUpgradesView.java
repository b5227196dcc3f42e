/*
 * Shows one firmware upgrade and drives it by a string status. `onComplete` reads the upgrade id
 * and initial status from the launching intent, sets up the progress label, shows a loading view
 * and asks the presenter for details. `showUpgradeDetail` turns a detail bean into a `showStatus`
 * call plus a progress value. `showStatus` switches the visible widgets, animation and button text
 * per status; in the three in-progress statuses it schedules another detail request 800 ms later.
 * The single button reads the same `status` field. In TO_BE_AGREED it opens a confirmation dialog;
 * in the retryable statuses it asks the presenter to start the upgrade.
 */
package com.raltarex.motor.motorcycle.view;

import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.raltarex.motor.base.view.ComBaseIovView;
import com.raltarex.motor.base.weight.RaltarexComTipDialog;
import com.raltarex.motor.lib.uikit.widget.ComTipDialog;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.R2;
import com.raltarex.motor.motorcycle.entity.OtaUpgradeDetailBean;
import com.raltarex.motor.motorcycle.presenter.OTAUpgradesPresenter;
import com.qmuiteam.qmui.widget.QMUIProgressBar;

/**
 * 固件升级
 */
public class OTAUpgradesView extends ComBaseIovView<OTAUpgradesPresenter> {
    /**
     * Filled from the layout by OTAUpgradesView_ViewBinding and set back to null by its `unbind`.
     */
    @BindView(R2.id.group_ota_upgrades_head_image) Group mGroupHeadImg;
    @BindView(R2.id.group_ota_upgrades_progress) Group mGroupProgress;

    @BindView(R2.id.iv_ota_upgrades_result_status) ImageView mIvResultIcon;
    @BindView(R2.id.iv_ota_upgrades_image_status) LottieAnimationView mIvUpgradesStatus;

    @BindView(R2.id.tv_ota_upgrades_status_title) TextView mTvStatusTitle;
    @BindView(R2.id.tv_ota_upgrades_btn) TextView mTvUpgradesBtn;
    @BindView(R2.id.tv_ota_upgrades_progress_text) TextView mTvProgressValue;

    @BindView(R2.id.pb_ota_upgrades_progress) QMUIProgressBar mPbUpgradesProgress;

    /**
     * Path of the Lottie file last passed to `loadAnimation`, used to skip reloading the same
     * file.
     */
    public String animationPath;

    /**
     * Value of the intent extra "id", passed to every presenter request.
     */
    public String upgradeId;

    /**
     * Current status string, shared by the button handler, the progress label and `showStatus`. It
     * is null until `onComplete` runs, or if the intent has no "type_key" extra.
     */
    public String status;
    /**
     * Built on first use in `showUpgradeDialog` and reused afterwards.
     */
    public RaltarexComTipDialog tipDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_ota_upgrades_view;
    }

    @OnClick(R2.id.tv_ota_upgrades_btn)
    public void onClickBtn() {
        // Only these five statuses react to the button; in any other status, including a null one,
        // a tap does nothing.
        if (TextUtils.equals(status, "TO_BE_AGREED")
                || TextUtils.equals(status, "TO_BE_DOWNLOAD")
                || TextUtils.equals(status, "UPGRADE_FAILED")
                || TextUtils.equals(status, "DOWNLOAD_FAILED")
                || TextUtils.equals(status, "SENT_FAILED")
        ) {
            if (TextUtils.equals(status, "TO_BE_AGREED")) {
                showUpgradeDialog();
            } else {
                // The bar is reset so a retry starts from zero instead of the failed attempt's
                // value.
                mPbUpgradesProgress.setProgress(0, false);
                // Switching to CONNECTING first also takes the status out of the accepted list
                // above, so further taps do nothing until a new status arrives.
                showStatus("CONNECTING");
                mPresenter.requestUpgrade(upgradeId);
            }
        }
    }

    @Override
    public void onComplete() {
        upgradeId = getIntent().getStringExtra("id");
        status = getIntent().getStringExtra("type_key");

        mPbUpgradesProgress.setOnProgressChangeListener(new QMUIProgressBar.OnProgressChangeListener() {
            @Override
            public void onProgressChange(QMUIProgressBar progressBar, int value, int maxValue) {
                // The label prefix is chosen from the status at callback time, so it follows the
                // latest `showStatus`. With status DOWNLOADING and value 42 the text is the
                // downloading string followed by "42%"; any other status uses the upgrading
                // string.
                String value1 = ResourcesUtils.getString2(R.string.upgradingTxt);
                if (TextUtils.equals(status, "DOWNLOADING")) {
                    value1 = ResourcesUtils.getString2(R.string.downloadingTxt);
                }
                mTvProgressValue.setText(value1 + value + "%");
            }
        });

        // Only these two statuses get their layout before details arrive; every other status keeps
        // the layout's defaults until `showStatus` runs.
        if (TextUtils.equals(status, "TO_BE_AGREED") || TextUtils.equals(status, "TO_BE_DOWNLOAD")) {
            //初始状态
            showInitialState();
        }
        // Details are requested for every starting status, including a null one.
        showLoadingView();
        mPresenter.loadUpgradeDetail(upgradeId);

    }

    /**
     * 显示初始状态
     */
    public final void showInitialState() {
        mGroupHeadImg.setVisibility(View.VISIBLE);
        mTvUpgradesBtn.setVisibility(View.VISIBLE);

        mIvResultIcon.setVisibility(View.GONE);
        mTvStatusTitle.setVisibility(View.GONE);
        mGroupProgress.setVisibility(View.GONE);

        loadAnimation("ota/ota_upgrades_up_now.json");

        mTvUpgradesBtn.setText(ResourcesUtils.getString2(R.string.startUpgradingBtn));
    }


    /**
     * Target of the delayed post in `showStatus`; with no presenter attached the callback does
     * nothing.
     */
    public final void requestDetail() {
        if (mPresenter != null) {
            mPresenter.loadUpgradeDetail(upgradeId);
        }
    }

    public final void loadAnimation(String path) {
        // Polling calls this with the same path every cycle; returning early keeps the looping
        // animation from restarting each time.
        if (TextUtils.equals(this.animationPath, path)) {
            return;
        }
        this.animationPath = path;
        mIvUpgradesStatus.setAnimation(path);
        mIvUpgradesStatus.setRepeatCount(ValueAnimator.INFINITE);
        mIvUpgradesStatus.playAnimation();

    }

    /**
     * 展示升级详情
     */
    public void showUpgradeDetail(OtaUpgradeDetailBean bean) {
        // A null bean or an empty status changes nothing, and the progress bar keeps its value.
        if (bean != null && !TextUtils.isEmpty(bean.getStatus())) {
            // `showStatus` runs before `setProgress` so `status` is already updated when the
            // progress listener builds its label.
            showStatus(bean.getStatus());
            // UPGRADING and DOWNLOADED take the bean's `getProgress`, DOWNLOADING takes
            // `getDownloadProgress`; other statuses leave the bar alone.
            if (TextUtils.equals(bean.getStatus(), "UPGRADING") || TextUtils.equals(bean.getStatus(), "DOWNLOADED")) {
                mPbUpgradesProgress.setProgress(bean.getProgress());
            } else if (TextUtils.equals(bean.getStatus(), "DOWNLOADING")) {
                mPbUpgradesProgress.setProgress(bean.getDownloadProgress());
            }
        }
    }

    /**
     * 展示状态
     */
    public void showStatus(String status) {

        // `status` must not be null, because a switch on a null String throws
        // NullPointerException. Callers here pass a checked bean status or a literal.
        this.status = status;
        mIvUpgradesStatus.clearAnimation();

        /*
         * "TO_BE_AGREED","TO_BE_DOWNLOAD",
         * "CONNECTING","SENT_FAILED","UPGRADE_FAILED","DOWNLOAD_FAILED",
         * "UPGRADE_SUCCESS","UPGRADING","DOWNLOADED","DOWNLOADING"
         */
        switch (this.status) {
            case "CONNECTING":
                mGroupHeadImg.setVisibility(View.VISIBLE);
                // Lottie resolves the connect animation's image assets from this folder, so it is
                // set before the animation loads.
                mIvUpgradesStatus.setImageAssetsFolder("ota/images");
                loadAnimation("ota/ota_upgrades_connect_ing.json");


                mTvStatusTitle.setVisibility(View.VISIBLE);
                mTvStatusTitle.setText(ResourcesUtils.getString2(R.string.connectingTxt));

                mTvUpgradesBtn.setVisibility(View.GONE);
                mIvResultIcon.setVisibility(View.GONE);
                mGroupProgress.setVisibility(View.GONE);
                break;
            // A send failure keeps the animation area and offers retry; tapping retry goes through
            // `requestUpgrade`.
            case "SENT_FAILED":
                mGroupHeadImg.setVisibility(View.VISIBLE);
                loadAnimation("ota/ota_upgrades_connect_fail.json");

                mTvUpgradesBtn.setVisibility(View.VISIBLE);
                mTvUpgradesBtn.setText(ResourcesUtils.getString2(R.string.retryBtn));

                mTvStatusTitle.setVisibility(View.VISIBLE);
                mTvStatusTitle.setText(ResourcesUtils.getString2(R.string.connectionFaildTxt));

                mIvResultIcon.setVisibility(View.GONE);
                mGroupProgress.setVisibility(View.GONE);
                break;
            case "UPGRADE_FAILED":
            // Both failures share one icon, title and retry button; the head image group is hidden
            // in favour of the result icon.
            case "DOWNLOAD_FAILED":
                mGroupHeadImg.setVisibility(View.GONE);
                mGroupProgress.setVisibility(View.GONE);

                mIvResultIcon.setVisibility(View.VISIBLE);
                mIvResultIcon.setImageResource(R.drawable.ic_com_icon_state_fail);

                mTvStatusTitle.setVisibility(View.VISIBLE);
                mTvStatusTitle.setText(ResourcesUtils.getString2(R.string.upgradeFailedTxt));

                mTvUpgradesBtn.setVisibility(View.VISIBLE);
                mTvUpgradesBtn.setText(ResourcesUtils.getString2(R.string.retryBtn));

                break;
            case "UPGRADE_SUCCESS":
                mGroupHeadImg.setVisibility(View.GONE);
                mGroupProgress.setVisibility(View.GONE);

                mTvUpgradesBtn.setVisibility(View.GONE);

                mIvResultIcon.setVisibility(View.VISIBLE);
                mIvResultIcon.setImageResource(R.drawable.ic_com_icon_state_success);

                mTvStatusTitle.setVisibility(View.VISIBLE);
                mTvStatusTitle.setText(ResourcesUtils.getString2(R.string.upgradeSuccessfulTxt));
                break;
            // All three in-progress statuses share this layout; `showUpgradeDetail` decides which
            // value the bar gets.
            case "UPGRADING":
            case "DOWNLOADED":
            case "DOWNLOADING":
                mGroupHeadImg.setVisibility(View.VISIBLE);
                loadAnimation("ota/ota_upgrades_download_ing.json");


                mTvUpgradesBtn.setVisibility(View.GONE);
                mIvResultIcon.setVisibility(View.GONE);
                mTvStatusTitle.setVisibility(View.GONE);
                mGroupProgress.setVisibility(View.VISIBLE);

                // poll the detail again while the upgrade is in progress
                mPresenter.postOnMainDelayed(() -> requestDetail(), 800);
                break;
            // Statuses not listed, including TO_BE_AGREED and TO_BE_DOWNLOAD, leave the widgets
            // untouched, though `status` is still updated.
            default:
                break;
        }
    }

    /**
     * 显示升级提示框
     */
    public void showUpgradeDialog() {
        // Set up only once; the confirm handler reads `upgradeId` when clicked, so it uses the
        // current id.
        if (tipDialog == null) {
            tipDialog = new RaltarexComTipDialog(getActivity());
            tipDialog.hideTitleAndIcon();
            tipDialog.setButtonTexts(R.string.cancelTxt, R.string.updateBtn);
            tipDialog.setContentText(ResourcesUtils.getString2(R.string.updateFirmwareTipTxt));
            tipDialog.setOnBtnClickListener(new ComTipDialog.OnBtnClickListener() {
                @Override
                public void onRightClick() {
                    // Confirming starts the upgrade like the retry path, but without resetting the
                    // progress bar.
                    showStatus("CONNECTING");
                    mPresenter.requestUpgrade(upgradeId);
                }
            });
        }

        // Avoids calling `show` on a dialog that is already open.
        if (!tipDialog.isShowing()) {
            tipDialog.show();
        }
    }
}
