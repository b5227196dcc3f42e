/*
 * Shows whether the camera, album, storage, location and phone-call permissions are granted, and
 * lets the user act on each one from a shared dialog. A tap on a row goes to onClickPermission,
 * which gathers that row's permission strings, texts and current grant state and hands them to
 * showPermissionDialog. When the dialog is submitted, handlePermissionResult either opens this
 * app's page in the system settings or asks for the permissions through EasyPermissions. Denials
 * reported through onPermissionsDenied are stored in deniedPermissions, and that list decides the
 * route on later taps. The five status labels are rewritten by onComplete after every grant or
 * denial and on resume, so they reflect permissions changed in the settings app.
 */
package com.raltarex.motor.mine.view;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltarex.motor.base.dialog.PermissionsDialog;
import com.raltarex.motor.base.view.ComBaseIovView;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.mine.R;
import com.raltarex.motor.mine.R2;
import com.raltarex.motor.mine.presenter.PermissionsPresenter;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * 功能描述 : 授权管理
 */
public class PermissionsView extends ComBaseIovView<PermissionsPresenter> {
    /**
     * ----------------------------------------- 控件引用声明区 ----------------------------------------------
     */
    @BindView(R2.id.tv_sys_permission_album_status)
    TextView mTvAlbumStatus;
    /**
     * 被拒绝过的权限
     */
    public List deniedPermissions;
    /**
     * 权限提示框
     */
    public PermissionsDialog permissionsDialog;
    /**
     * Status labels are bound by PermissionsView_ViewBinding and stay null after unbind, so
     * onComplete must not run after that.
     */
    @BindView(R2.id.tv_sys_permission_call_status)
    TextView mTvCallStatus;
    @BindView(R2.id.tv_sys_permission_camera_status)
    TextView mTvCameraStatus;
    @BindView(R2.id.tv_sys_permission_location_status)
    TextView mTvLocationStatus;
    @BindView(R2.id.tv_sys_permission_storage_status)
    TextView mTvStorageStatus;

    /**
     * 权限申请被拒绝
     */
    public void addDeniedPermissions(List<String> perms) {
        // The list is created before the null check on perms, so even a call with null leaves an
        // empty list rather than null.
        if (deniedPermissions == null) {
            deniedPermissions = new ArrayList();
        }
        if (perms == null) {
            return;
        }
        for (String perm : perms) {
            // Duplicates are skipped, so denying the same permission twice stores it once; nothing
            // in this class ever removes entries.
            if (!deniedPermissions.contains(perm)) {
                deniedPermissions.add(perm);
            }
        }
    }

    /**
     * Returns true as soon as any requested permission is in the denied list. For example,
     * {ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION} against a denied list of
     * [ACCESS_COARSE_LOCATION] gives true. A null array, or no denials recorded yet, gives false.
     */
    public boolean hasDeniedPermission(String[] permissions) {
        if (permissions == null || deniedPermissions == null || deniedPermissions.isEmpty()) {
            return false;
        }
        for (String permission : permissions) {
            if (deniedPermissions.contains(permission)) {
                return true;
            }
        }
        return false;
    }

    public void handlePermissionResult(boolean isPermissionGranted, String[] permissions, PermissionRequest permissionRequest) {
        // An already-granted group, or one with any earlier denial, is sent to the settings screen
        // instead of being requested again. Only a group that is neither granted nor previously
        // denied goes through EasyPermissions.
        if (isPermissionGranted || hasDeniedPermission(permissions)) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // A "package" URI carrying this app's package name makes the details screen open on
            // this app rather than on a list of apps.
            intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
            getActivity().startActivity(intent);
        } else {
            // With a null request, nothing happens on this path.
            if (permissionRequest != null) {
                EasyPermissions.requestPermissions(permissionRequest);
            }
        }
    }

    /**
     * ----------------------------------------- 逻辑方法区 ----------------------------------------------
     */
    @Override
    public int getLayoutResId() {
        return R.layout.activity_sys_permission_view;
    }

    @OnClick({R2.id.tv_sys_permission_camera, R2.id.tv_sys_permission_location, R2.id.tv_sys_permission_storage, R2.id.tv_sys_permission_album, R2.id.tv_sys_permission_call})
    public void onClickPermission(View v) {
        // tipRes starts as the album tip text, and the camera and album branches never replace it,
        // so both of those rows show that text.
        String[] permissions = null;
        int iconRes = 0;
        int nameRes = 0;
        int tipRes = R.string.albumAuthorizedTipTxt;
        boolean isPermissionGranted = false;
        // 相机
        if (v.getId() == R.id.tv_sys_permission_camera) {
            permissions = new String[]{Manifest.permission.CAMERA};
            iconRes = R.drawable.ic_icon_permissions_photograph;
            nameRes = R.string.cameraTxt;
            isPermissionGranted = mPresenter.hasCameraPermission();
        } else // 相册
            if (v.getId() == R.id.tv_sys_permission_album) {
                // The album row takes its permission list from the presenter, while the other rows
                // use literal arrays.
                permissions = mPresenter.getStoragePermissions();
                iconRes = R.drawable.ic_icon_permissions_album;
                nameRes = R.string.albumTxt;
                isPermissionGranted = mPresenter.hasImagePermission();
            } else if (v.getId() == R.id.tv_sys_permission_storage) {
                permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                iconRes = R.drawable.ic_icon_permissions_storage;
                nameRes = R.string.storageTxt;
                tipRes = R.string.storagePromptTxt;
                isPermissionGranted = mPresenter.hasStoragePermission();
            } else // 定位
                if (v.getId() == R.id.tv_sys_permission_location) {
                    permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                    iconRes = R.drawable.ic_icon_permissions_location;
                    nameRes = R.string.locationTxt;
                    tipRes = R.string.locatinPromptTxt;
                    isPermissionGranted = mPresenter.hasLocationPermission();
                } else // 电话
                    if (v.getId() == R.id.tv_sys_permission_call) {
                        permissions = new String[]{Manifest.permission.CALL_PHONE};
                        iconRes = R.drawable.ic_icon_permissions_call;
                        nameRes = R.string.phoneTxt;
                        tipRes = R.string.phonePromptTxt;
                        isPermissionGranted = mPresenter.hasCallPhonePermission();
                    }
        // The dialog always opens, even for a granted group, so the user can reach the settings
        // screen from there.
        showPermissionDialog(iconRes, nameRes, tipRes, permissions, isPermissionGranted);
    }

    @Override
    public void onComplete() {
        // Each label is recomputed from the presenter and not from deniedPermissions, so the
        // labels show only the real grant state.
        setStatusText(mTvCameraStatus, mPresenter.hasCameraPermission());
        setStatusText(mTvLocationStatus, mPresenter.hasLocationPermission());
        setStatusText(mTvStorageStatus, mPresenter.hasStoragePermission());
        setStatusText(mTvCallStatus, mPresenter.hasCallPhonePermission());
        setStatusText(mTvAlbumStatus, mPresenter.hasImagePermission());
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List perms) {
        super.onPermissionsDenied(requestCode, perms);
        // The labels are refreshed first, then the toast points the user to settings. Recording
        // the denial means the next tap on a row containing any of these permissions takes the
        // settings route.
        onComplete();
        showToast(R.string.toSettingOpenPermissionsTxt);
        addDeniedPermissions(perms);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List perms) {
        super.onPermissionsGranted(requestCode, perms);
        onComplete();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        super.onResume(owner);
        // The presenter can still be null on an early resume, and onComplete would then fail on
        // its first call.
        if (mPresenter != null) {
            onComplete();
        }
    }

    public final void setStatusText(TextView statusTv, boolean isPermissionGranted) {
        // Granted gives the "authorized" text in the main colour; anything else gives the
        // "unauthorized" text in the weak secondary colour.
        statusTv.setText(ResourcesUtils.getString2(isPermissionGranted ? R.string.authorizedTxt : R.string.unauthorizedTxt));
        statusTv.setTextColor(ResourcesUtils.getColor2(isPermissionGranted ? R.color.text_main_color : R.color.text_sub_color_weak));
    }

    public final void showPermissionDialog(int iconRes, int nameRes, int tipRes, String[] permissions, boolean isPermissionGranted) {
        // One dialog is created lazily and reused for every row. Its tips and listener are
        // overwritten on each tap.
        if (permissionsDialog == null) {
            permissionsDialog = new PermissionsDialog(getActivity());
        }
        // The last argument uses the same condition handlePermissionResult uses to choose the
        // settings route, so the dialog and the submit action agree.
        permissionsDialog.setPermissionTips(iconRes, nameRes, tipRes, isPermissionGranted, isPermissionGranted || hasDeniedPermission(permissions));
        // The listener captures this tap's permissions, tip text and grant flag, taken when the
        // dialog is shown. Grant state is not read again at submit time.
        permissionsDialog.setOnClickSubmitListener(new PermissionsDialog.OnClickSubmitListener() {
            @Override
            public void onSubmit() {
                // The request is built on every submit, with fixed request code 9900119 and the
                // row's tip text as its rationale. It is used only when handlePermissionResult
                // does not go to settings.
                PermissionRequest permissionRequest = new PermissionRequest.Builder(getActivity(), 9900119, permissions)
                        .setRationale(tipRes)
                        .setPositiveButtonText(R.string.toAuthorizationBtn)
                        .build();

                handlePermissionResult(isPermissionGranted, permissions, permissionRequest);
            }
        });

        // A dialog that is already visible only gets its contents updated, so show is not called
        // twice.
        if (!permissionsDialog.isShowing()) {
            permissionsDialog.show();
        }
    }
}
