/*
 * Screen that asks for one runtime permission, chosen by an intent extra, and shows a title and an
 * explanation for it. onComplete reads the extras and runs a check that may request the
 * permission. onResume checks again without requesting, so a permission granted in system settings
 * closes the screen on return. A denial shows the settings and close buttons. A grant, or a
 * permission already held, goes through finishWithResult.
 */
package com.raltarex.motor.base.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltarex.motor.base.R;
import com.raltarex.motor.base.presenter.PermissionRequestPresenter;
import com.raltarex.motor.lib.utils.ResourcesUtils;

import java.util.List;

public class PermissionRequestView extends ComBaseIovView<PermissionRequestPresenter> {

    @BindView(R.id.tv_permission_title)
    TextView mTvRequestTitle;
    @BindView(R.id.tv_permission_content)
    TextView mTvRequestContent;
    @BindView(R.id.btn_permission_submit)
    TextView mTvToSystem;
    @BindView(R.id.iv_permissions_close)
    View mViewClose;

    /**
     * Holds the type_key extra, whose case values are listed in checkPermission. It is 0 until
     * onComplete reads it and -1 if the extra is missing, and onResume rechecks only positive
     * values.
     */
    public int requestType = 0;

    /**
     * Copied unchanged into the result intent under sc_from; it is -1 when the caller passed none.
     */
    public int scFrom;

    /**
     * When true, the first check requests the permission even if the presenter's
     * shouldRequestPermission returns false.
     */
    public boolean triggerSelf = true;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_permission_request_view;
    }

    @OnClick(R.id.iv_permissions_close)
    public void onClickClose() {
        finish();
    }

    @OnClick(R.id.btn_permission_submit)
    public void onClickToSystem() {
        // Opens this app's details page in system settings, where the user can grant the
        // permission by hand; onResume rechecks when the screen comes back.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        intent.setData(uri);
        getActivity().startActivity(intent);
    }

    @Override
    public void onComplete() {
        requestType = getIntent().getIntExtra("type_key", -1);
        scFrom = getIntent().getIntExtra("sc_from", -1);
        triggerSelf = getIntent().getBooleanExtra("isTriggerSelf", true);
        // finish() does not leave this method, so the check below still runs for the -1 type.
        if (requestType == -1) {
            finish();
        }
        checkPermission(true);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        super.onResume(owner);
        if (requestType > 0) {
            checkPermission(false);
        }
    }

    /**
     * With triggerRequest true, a missing permission is either requested or the screen closes.
     * With false, only the texts are refreshed and a permission already held closes the screen.
     * Example: type 85004 without location permission and triggerSelf false calls
     * shouldRequestPermission(85004); if that returns false, the screen finishes without asking.
     */
    public final void checkPermission(boolean triggerRequest) {
        boolean hasPermission = false;
        // These defaults stay in place for any type the switch does not match, which also leaves
        // hasPermission false and requestArr null.
        int titleTis = R.string.gentleReminderTxt;
        int contentTis = R.string.albumAuthorizedTipTxt;
        String[] requestArr = null;
        switch (requestType) {
            case 85001: // camera
                hasPermission = mPresenter.hasCameraPermission();
                titleTis = R.string.cameraPerTxt;
                contentTis = R.string.albumAuthorizedTipTxt;
                requestArr = new String[]{Manifest.permission.CAMERA};
                break;
            case 85004: // location
                hasPermission = mPresenter.hasLocationPermission();
                titleTis = R.string.locationPerTxt;
                contentTis = R.string.locatinPromptTxt;
                requestArr = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                break;
            case 85003: // storage
                hasPermission = mPresenter.hasStoragePermission();
                titleTis = R.string.storagePerTxt;
                contentTis = R.string.storagePromptTxt;
                requestArr = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                break;
            case 85002: // album
                hasPermission = mPresenter.hasImagePermission();
                titleTis = R.string.photoPerTxt;
                contentTis = R.string.albumAuthorizedTipTxt;
                // The album and Bluetooth cases take their permission arrays from the presenter,
                // unlike the fixed arrays of the other cases.
                requestArr = mPresenter.getStoragePermissions();
                break;
            case 85006: // phone
                hasPermission = mPresenter.hasCallPhonePermission();
                titleTis = R.string.phonePerTxt;
                contentTis = R.string.phonePromptTxt;
                requestArr = new String[]{Manifest.permission.CALL_PHONE};
                break;
            case 85005: // bluetooth
                hasPermission = mPresenter.hasRequiredPermissions();
                titleTis = R.string.bluePerTxt;
                contentTis = R.string.bluetoothUnauthorizedCotentTxt;
                requestArr = mPresenter.getPermissionList();
                break;
        }

        // A permission already held ends the screen at once, whether on the first check or on a
        // resume.
        if (hasPermission) {
            finishWithResult();
        } else if (triggerRequest) {
            // 第一次加载，并且没申请过权限，加载该页面自动触发请求权限
            if (triggerSelf || mPresenter.shouldRequestPermission(requestType)) {
                mPresenter.requestPermissions(requestType, ResourcesUtils.getString2(contentTis), requestArr);
            } else {
                finish();
            }

        }
        // The texts are set on every path, including after a finish() call above.
        mTvRequestTitle.setText(ResourcesUtils.getString2(titleTis));
        mTvRequestContent.setText(ResourcesUtils.getString2(contentTis));
    }




    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // The views may already be null here if the binding has cleared them.
        if (mTvToSystem != null) {
            mTvToSystem.setVisibility(View.VISIBLE);
        }

        if (mViewClose != null) {
            mViewClose.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        finishWithResult();
    }

    /**
     * Clears the presenter's stored request time for this type before returning RESULT_OK with
     * sc_from and closing.
     */
    public void finishWithResult() {
        mPresenter.clearRequestTime(requestType);
        Intent intent = new Intent();
        intent.putExtra("sc_from", scFrom);
        getActivity().setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
