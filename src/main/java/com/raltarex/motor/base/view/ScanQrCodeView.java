/*
 * Camera screen that scans a QR code using a ZXing-based view and an animated scan line.
 * onComplete reads the mode from the scan_type extra and starts scanning if camera permission is
 * held; otherwise it requests the permission, and onPermissionsGranted starts scanning. onStart
 * and onStop start and stop the camera, and onDestroy releases it. A decoded result stops spotting
 * and is either returned as details_key or, in mode 2, handed to the presenter behind a loading
 * view.
 */
package com.raltarex.motor.base.view;

import android.Manifest;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltarex.motor.base.R;
import com.raltarex.motor.base.presenter.ScanQrCodePresenter;
import com.raltarex.motor.lib.uikit.qrcode.QRCodeView;
import com.raltarex.motor.lib.uikit.qrcode.zxing.ZXingView;
import com.raltarex.motor.lib.utils.DensityUtils;
import com.raltarex.motor.lib.utils.PermissionUtils;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.lib.utils.log.LogUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class ScanQrCodeView extends ComBaseIovView<ScanQrCodePresenter> implements QRCodeView.Delegate {

    @BindView(R.id.zxing_scan_view)
    ZXingView mZXingView;
    @BindView(R.id.iv_scan_qr_code_flashlight)
    QMUIRadiusImageView2 mIvFlashLight;
    @BindView(R.id.iv_scan_qr_code_line)
    View qrCodeLineView;

    /**
     * Torch state as last set by this screen; it starts false and flips on every tap.
     */
    public boolean flashlightOn;

    /**
     * Defaults to 1. Mode 2 sends results to the presenter instead of returning them to the
     * caller.
     */
    public int scanType = 1;

    public ObjectAnimator lineAnimator;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_scan_qr_code_view;
    }


    @OnClick(R.id.iv_scan_qr_code_close)
    public void onClickClose() {
        finish();
    }


    @OnClick(R.id.iv_scan_qr_code_flashlight)
    public void onClickFlashlight() {
        flashlightOn = !flashlightOn;
        if (flashlightOn) {
            mIvFlashLight.setImageResource(R.drawable.ic_icon_common_flashlight_check);
            mZXingView.openFlashlight();
        } else {
            mIvFlashLight.setImageResource(R.drawable.ic_icon_common_flashlight_uncheck);
            mZXingView.closeFlashlight();
        }
    }

    @Override
    public void onPageReady() {

    }

    @Override
    public void onComplete() {
        scanType = getIntent().getIntExtra("scan_type", 1);
        mZXingView.switchToQrCodeStyle();
        // Turns off scan-box-only decoding before the camera is started.
        mZXingView.getScanBoxView().setOnlyDecodeScanBoxArea(false);

        if (PermissionUtils.hasPermission(getActivity(), Manifest.permission.CAMERA)) {
            initScanView();
        } else {
            // The request goes through EasyPermissions with a rationale, and its outcome arrives
            // in onPermissionsGranted or onPermissionsDenied.
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(getActivity(), 9900119, Manifest.permission.CAMERA).setRationale(R.string.cameraPromptTxt).setPositiveButtonText(R.string.toAuthorizationBtn).build());
        }
    }

    /**
     * Registers this class for decode results, then starts the preview, decoding and line
     * animation; it is reached only once camera permission is known to be held.
     */
    private void initScanView() {
        LogUtils.d("initView.. ");
        mZXingView.setDelegate(this);
        mZXingView.startCamera();
        mZXingView.startSpot();
        startLineAnimation();
    }

    /**
     * Moves the line around its layout position: 0 at the start, -100 dp at a quarter, 0 at half,
     * +100 dp at three quarters and 0 at the end. One cycle takes 1500 ms at constant speed and
     * repeats until onDestroy cancels it.
     */
    public final void startLineAnimation() {

        PropertyValuesHolder holder = PropertyValuesHolder.ofKeyframe("translationY",
                Keyframe.ofFloat(0.0f, 0),
                Keyframe.ofFloat(.25f, -DensityUtils.dpToPx(100)),
                Keyframe.ofFloat(.50f, 0),
                Keyframe.ofFloat(.75f, DensityUtils.dpToPx(100)),
                Keyframe.ofFloat(1f, 0)
        );
        lineAnimator = ObjectAnimator.ofPropertyValuesHolder(qrCodeLineView, holder);
        lineAnimator.setDuration(1500);
        lineAnimator.setInterpolator(new LinearInterpolator());
        lineAnimator.setRepeatCount(ValueAnimator.INFINITE);
        lineAnimator.start();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        super.onDestroy(owner);
        // The animator is null if scanning never started, for example after the permission was
        // denied.
        if (lineAnimator != null && lineAnimator.isRunning()) {
            lineAnimator.cancel();
        }
        if (mZXingView != null) {
            mZXingView.closeFlashlight();
            mZXingView.release();
        }
    }


    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // A denial only shows a toast; scanning does not start and the screen stays open.
        showToast(ResourcesUtils.getString2(R.string.toSettingOpenPermissionsTxt));
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        LogUtils.d("onPermissionsGranted.. ");
        initScanView();
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        super.onStart(owner);
        // Restarts the preview and decoding each time the screen becomes visible; the null check
        // covers a field that the binding has cleared.
        if (mZXingView != null) {
            mZXingView.startCamera();
            mZXingView.startSpot();
        }
    }


    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        super.onStop(owner);
        if (mZXingView != null) {
            // Only the camera stops here; the scan line animation keeps running.
            mZXingView.stopCamera();
        }
    }


    /**
     * Resumes decoding after onScanQRCodeSuccess stopped it, for example after the presenter has
     * handled a mode 2 result.
     */
    public void restartScan() {
        if (mZXingView != null) {
            mZXingView.startSpot();
        }
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        LogUtils.e("onScanQRCodeSuccess: " + result);
        // Stopping spotting blocks further results while this one is handled.
        if (mZXingView != null) {
            mZXingView.stopSpot();
        }
        // Mode 2 keeps the screen open with a loading view while the presenter handles the text.
        // Any other mode returns the text with RESULT_OK and closes.
        if (scanType == 2) {
            showLoadingView();
            mPresenter.handleQrCodeScan(result);
        } else {
            Intent intent = new Intent();
            intent.putExtra("details_key", result);
            getActivity().setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onCameraProcess(boolean open) {

    }

}
