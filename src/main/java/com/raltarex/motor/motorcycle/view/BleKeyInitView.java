/*
 * Drives a bottom-anchored screen that walks the user through activating a Bluetooth key for one
 * vehicle. onComplete sizes the window, reads the vehicle id, asks the presenter for the key data
 * and shows the first prompt. The IBleKeyView callbacks then hand in the BluetoothBean and later
 * state changes. onBleStatusChanged records each state in currentStatus and redraws every view
 * from scratch. The single submit button reads currentStatus to start a scan, stop it, close with
 * RESULT_OK, or go back to the prompt.
 */
package com.raltarex.motor.motorcycle.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.raltarex.motor.base.utils.VehicleInfoUtils;
import com.raltarex.motor.base.view.ComBaseIovView;
import com.raltarex.motor.entity.vehicle.VehicleEntity;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.R2;
import com.raltarex.motor.motorcycle.bluetooth.BleStatusEnum;
import com.raltarex.motor.motorcycle.entity.BluetoothBean;
import com.raltarex.motor.motorcycle.presenter.BleKeyPresenter;
import com.raltarex.motor.motorcycle.util.MotoAnimationUtils;

/**
 * 主要对蓝牙钥匙进行初始化操作.
 *
 */
@Deprecated
public class BleKeyInitView extends ComBaseIovView<BleKeyPresenter> implements IBleKeyView {

    @BindView(R2.id.iv_key_init_moto_img)
    ImageView mIvMotoImg;
    @BindView(R2.id.tv_key_init_scan_bg)
    LottieAnimationView mAnimationScan;
    @BindView(R2.id.iv_key_init_tip_image)
    ImageView mIvTipImage;
    @BindView(R2.id.iv_key_init_scan_phone_icon)
    ImageView mIvPhoneIcon;
    @BindView(R2.id.iv_key_init_result_icon)
    ImageView mIvBleKeyIcon;

    @BindView(R2.id.tv_key_init_title)
    TextView mTvInitTitle;
    @BindView(R2.id.tv_key_init_tip_content)
    TextView mTvInitTip;
    @BindView(R2.id.tv_key_init_submit)
    TextView mTvInitBtn;

    /**
     * Stays null until onBluetoothBeanUpdate runs. While it is null, the submit button only
     * switches the screen to SCANNING and does not call the presenter.
     */
    public BluetoothBean bluetoothBean;
    public String vehicleId;

    /**
     * Drives the onClickKeyInit dispatch, so it must always match the state last drawn by
     * onBleStatusChanged.
     */
    public BleStatusEnum currentStatus = BleStatusEnum.NONE;

    @Override
    public void onBluetoothBeanUpdate(BluetoothBean bluetoothBean) {
        this.bluetoothBean = bluetoothBean;
        // The bean is stored before the redraw so that a later click in HAS_DATA finds it and
        // starts a real scan.
        this.onBleStatusChanged(BleStatusEnum.HAS_DATA);
    }

    /**
     * Makes the activity window span the full screen width with wrap-content height, pinned to the
     * bottom edge like a sheet.
     */
    public final void adjustWindowSize() {
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        layoutParams.width = ScreenUtils.getScreenWidth();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_ble_key_init_view;
    }

    @Override
    public void onBleStatusChanged(BleStatusEnum bleState) {
        // Every state starts by hiding all images and showing the button. Each case then turns on
        // only what it needs, so no view from the previous state can linger.
        this.currentStatus = bleState;
        this.mAnimationScan.setVisibility(View.INVISIBLE);
        this.mIvTipImage.setVisibility(View.INVISIBLE);
        this.mIvPhoneIcon.setVisibility(View.INVISIBLE);
        this.mIvBleKeyIcon.setVisibility(View.INVISIBLE);
        this.mIvMotoImg.setVisibility(View.INVISIBLE);
        this.mTvInitBtn.setVisibility(View.VISIBLE);

        //取消所有动画.
        mIvMotoImg.clearAnimation();
        // Clearing both animations first stops a FOUND slide from running on after the state has
        // changed.
        mIvPhoneIcon.clearAnimation();

        // NONE changes nothing beyond the reset above, so the title and tip keep whatever text
        // they already had.
        switch (bleState) {
            case NONE:

                break;

            case HAS_DATA:
                mTvInitTitle.setText(ResourcesUtils.getString2(R.string.operationPromptTxt));
                mTvInitTip.setText(ResourcesUtils.getString2(R.string.turnedUnlockedTipTxt));
                mIvTipImage.setVisibility(View.VISIBLE);
                this.mTvInitBtn.setText(ResourcesUtils.getString2(R.string.nextStepBtn));
                break;

            case SCANNING:
                mTvInitTitle.setText(ResourcesUtils.getString2(R.string.scanningTxt));
                mTvInitTip.setText(ResourcesUtils.getString2(R.string.fetchingBluetoothTxt));
                mIvPhoneIcon.setVisibility(View.VISIBLE);

                mAnimationScan.setVisibility(View.VISIBLE);
                mAnimationScan.setAnimation("blekey/ble_key_init_scan_ing_bg.json");
                // A repeat count of -1 loops the Lottie scan background until the next state hides
                // the view.
                mAnimationScan.setRepeatCount(-1);
                mAnimationScan.playAnimation();

                this.mTvInitBtn.setText(ResourcesUtils.getString2(R.string.cancelScanningBtn));
                break;

            case FOUND:
                // Falls back to a generic device label when there is no bean or it has no name.
                String ttt = ((bluetoothBean == null) || TextUtils.isEmpty(bluetoothBean.getBluetoothName())) ? ResourcesUtils.getString2(R.string.bluetoothDeviceTxt) : bluetoothBean.getBluetoothName();
                mTvInitTitle.setText(ttt);
                mTvInitTip.setText(ResourcesUtils.getString2(R.string.connectingBluetoothTxt));
                mIvPhoneIcon.setVisibility(View.VISIBLE);
                // Over 700 ms the phone icon slides from its place to 3 widths left and 1 height
                // up, and stays there because of fill-after.
                Animation tha = MotoAnimationUtils.createTranslateAnimation(700, 0, -3, 0, -1);
                mIvPhoneIcon.setAnimation(tha);

                //车辆图片左移
                mIvMotoImg.setVisibility(View.VISIBLE);
                // The vehicle image starts one full width to the right and stops 0.3 widths right
                // of its place, so it appears to move left.
                Animation tha1 = MotoAnimationUtils.createTranslateAnimation(700, 1, 0.3f, 0, 0);
                mIvMotoImg.setAnimation(tha1);

                // The button is hidden while connecting, and onClickKeyInit has no FOUND case, so
                // the user cannot act in this state.
                this.mTvInitBtn.setVisibility(View.INVISIBLE);
                break;

            case CONNECT_SUCCESS:
                this.mTvInitTitle.setText(ResourcesUtils.getString2(R.string.activationSuccessfulTxt));
                this.mTvInitTip.setText(ResourcesUtils.getString2(R.string.successActivedCotentTxt));
                this.mIvBleKeyIcon.setVisibility(View.VISIBLE);
                this.mIvBleKeyIcon.setImageResource(R.drawable.ic_icon_blue_key_touch_connect);
                this.mTvInitBtn.setText(ResourcesUtils.getString2(R.string.completeBtn));
                break;

            // All four failure states share one message and a retry button that returns to
            // HAS_DATA.
            case SCAN_END_ERROR:
            case CONNECT_ERROR:
            case PAIRING_ERROR:
            case DISCONNECT:
                this.mTvInitTitle.setText(ResourcesUtils.getString2(R.string.activationFailedTxt));
                this.mTvInitTip.setText(ResourcesUtils.getString2(R.string.failedConnectionCotentTxt));
                this.mIvBleKeyIcon.setVisibility(View.VISIBLE);
                this.mIvBleKeyIcon.setImageResource(R.drawable.ic_icon_blue_key_touch);
                this.mTvInitBtn.setText(ResourcesUtils.getString2(R.string.tryAgainBtn));
                break;
        }
    }

    @OnClick(R2.id.iv_key_init_close)
    public void onClickClose() {
        finish();
    }

    @OnClick(R2.id.tv_key_init_submit)
    public void onClickKeyInit() {
        // FOUND has no case here because its button is hidden.
        switch (currentStatus) {
            case NONE:
            case HAS_DATA:
                if (bluetoothBean == null) {
                    onBleStatusChanged(BleStatusEnum.SCANNING);
                } else {
                    //蓝牙扫描中
                    mPresenter.initBleManage(bluetoothBean);
                    // The bean is handed to the presenter before the scan starts. The scan uses
                    // the current activity.
                    mPresenter.scanBle(getActivity());
                }
                break;
            case SCANNING: //取消扫描
                // Only asks the presenter to stop; the screen changes when a new state is reported
                // back.
                mPresenter.stopScan();
                break;
            case CONNECT_SUCCESS:
                // RESULT_OK tells the calling activity that activation succeeded before this
                // screen closes.
                getActivity().setResult(Activity.RESULT_OK);
                finish();
                break;
            case CONNECT_ERROR:
            case SCAN_END_ERROR:
            case PAIRING_ERROR:
            case DISCONNECT:
                //重新搜索
                onBleStatusChanged(BleStatusEnum.HAS_DATA);
                break;
        }
    }

    @Override
    public void onComplete() {
        adjustWindowSize();

        // May be null if the extra is missing. It is passed on as is to both the query and the
        // vehicle lookup.
        vehicleId = getIntent().getStringExtra("vehicle_id");
        showLoadingView();
        // Only starts the query; any bean it produces arrives later through onBluetoothBeanUpdate.
        mPresenter.queryBleInfo(vehicleId);
        // Without a cached vehicle entity, the image view keeps whatever the layout set. Otherwise
        // Glide shows a default image while loading and on error.
        VehicleEntity entity = VehicleInfoUtils.getInstance().findVehicle(vehicleId);
        if (entity != null) {
            Glide.with(getActivity())
                    .load(entity.getVehicleImgUrl())
                    .error(R.drawable.img_motorcycle_home_default_image)
                    .placeholder(R.drawable.img_motorcycle_home_default_image)
                    .into(mIvMotoImg);
        }

        // The prompt is drawn right away, even though the query may still be running.
        onBleStatusChanged(BleStatusEnum.HAS_DATA);
    }
}
