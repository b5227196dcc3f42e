/*
 * Shows a vehicle's Bluetooth key screen and turns presenter and Bluetooth callbacks into UI
 * updates. getPresenter reads the vehicle's configured key version and picks the V1 or V2
 * presenter. onComplete then shows a loader and asks that presenter for the activation state.
 * Connection, auth and status callbacks are posted to the UI thread. They end in
 * onKeyStatusUpdated, onActivateResult or updateKeyStatus. The shared keyActivated flag, the phone
 * Bluetooth switch and the scan permission together decide which hint panels show, whether the
 * activate button is enabled, and whether refreshViewState starts the scan timer.
 */
package com.raltarex.motor.motorcycle.view;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltarex.motor.base.R;
import com.raltarex.motor.base.dialog.PermissionsDialog;
import com.raltarex.motor.base.utils.VehicleInfoUtils;
import com.raltarex.motor.base.view.ComBaseIovView;
import com.raltarex.motor.base.weight.RaltarexComTipDialog;
import com.raltarex.motor.lib.uikit.widget.ComTipDialog;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.motorcycle.R2;
import com.raltarex.motor.motorcycle.bluetooth.BleNewManage;
import com.raltarex.motor.motorcycle.bluetooth.BlePermissionUtils;
import com.raltarex.motor.motorcycle.bluetooth.BleStatusEnum;
import com.raltarex.motor.motorcycle.entity.BluetoothBean;
import com.raltarex.motor.motorcycle.presenter.ble.BleBaseKeyPresenter;
import com.raltarex.motor.motorcycle.presenter.ble.BleKeyV1Presenter;
import com.raltarex.motor.motorcycle.presenter.ble.BleKeyV2Presenter;

import java.util.List;

/**
 * 蓝牙钥匙首页视图。
 * <p>
 * 负责：
 * 1）展示蓝牙钥匙的连接/激活状态；
 * 2）处理激活（激活/注销）与连接过程的交互(强依赖于对应车型的presenter对各种操作的支持)；
 * 3）管理权限与蓝牙开关的提示弹窗；
 */
public class BleKeyView extends ComBaseIovView<BleBaseKeyPresenter> implements IBleKeyView{

    @BindView(R2.id.iv_ble_key_icon)
    ImageView mIvKeyIcon;// 钥匙状态图标

    @BindView(R2.id.tv_ble_key_status)
    TextView mTvKeyStatus;// 钥匙状态文案

    @BindView(R2.id.tv_ble_key_desc)
    TextView mTvKeyDes;// 钥匙描述文案

    @BindView(R2.id.btn_ble_key_activating)
    TextView mTvBtnKeyAct;// “激活”按钮

    @BindView(R2.id.btn_ble_key_unregister)
    TextView mTvBtnKeyUnregister;// “注销”按钮

    @BindView(R2.id.cl_ble_key_status_not_open)
    ConstraintLayout mViewNotOpen;// 手机未开启蓝牙时的提示区

    @BindView(R2.id.cl_ble_key_status_not_permissions)
    ConstraintLayout mViewNotPermissions;// 蓝牙权限未授权时的提示区

    public String vehicleId;// 当前车辆ID

    /**
     * Starts false, so the screen reads as not activated until the presenter reports otherwise.
     * updateKeyStatus and refreshViewState both read this flag.
     */
    public boolean keyActivated = false;// 是否已激活

    /**
     * Defaults to true when the "is_owner" extra is absent. On V2 vehicles a false value hides the
     * activate and unregister buttons.
     */
    public boolean isOwner = true;// 是否车主

    public boolean isBluetoothV2;// 是否为蓝牙V2协议车型

    /**
     * Set only by onPermissionsDenied. Once true, openPermissionSettings sends the user to the app
     * settings page instead of asking for permissions again.
     */
    public boolean permissionDenied;// 是否拒绝蓝牙权限

    public PermissionsDialog permissionDialog;// 权限提示弹窗

    public PermissionsDialog bleStatusDialog; // 蓝牙开关状态提示弹窗（手机蓝牙）

    public RaltarexComTipDialog unregisterDialog; // 注销确认弹窗

    @Override
    public int getLayoutResId() {
        return com.raltarex.motor.motorcycle.R.layout.activity_ble_key_home_view;
    }

    /**
     * Runs before onComplete, so it reads the vehicle id itself. Any version other than the exact
     * string "bluetoothVersion1", including null when nothing is configured, gives the V2
     * presenter and sets isBluetoothV2 to true.
     */
    @Override
    public BleBaseKeyPresenter getPresenter() {
        vehicleId = getIntent().getStringExtra("vehicle_id"); // 仅取页面入参
        String bleVersion = VehicleInfoUtils.getInstance().getBleKey(vehicleId);// 根据车型配置选择不同版本的 Presenter：蓝牙V1/V2用于控制蓝牙通讯
        isBluetoothV2 = !TextUtils.equals(bleVersion, "bluetoothVersion1");
        if (TextUtils.equals(bleVersion, "bluetoothVersion1")) {
            return new BleKeyV1Presenter<>();
        }
        return new BleKeyV2Presenter<>();
    }

    @Override
    public void onComplete() {
        // 读取页面入参，并进行初始化查询
        vehicleId = getIntent().getStringExtra("vehicle_id");
        isOwner = getIntent().getBooleanExtra("is_owner", true);
        showLoadingView();
        mPresenter.checkActiveStatus(vehicleId);
    }

    /**
     * The null check matters because refreshViewState may call mPresenter.startScanTimer. It also
     * picks up permission or Bluetooth changes the user made in system settings while away.
     */
    @Override
    public void onResume(LifecycleOwner owner) {
        super.onResume(owner);
        // 页面回到前台时，刷新权限/开关提示状态（在设置里修改权限后生效）
        if (this.mPresenter != null) {
            refreshViewState();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // 权限授予回调，刷新提示区域的可见性
        refreshViewState();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // 权限拒绝回调，同样刷新提示区域
        refreshViewState();
        // The flag is set after the refresh, so the panel update does not depend on it. It affects
        // only later dialog and settings behaviour.
        permissionDenied = true;
    }

    /**
     * A true value clears keyActivated, shows the buttons for the not-activated state, and redraws
     * the key status. A false value shows a failure toast on the UI thread.
     */
    @Override
    public void onBleScanChanged(boolean scanning) {
        hideLoadingView();
        if (scanning){
            keyActivated = false;
            onBleConnectionChanged(false);
            onBleStatusChanged(BleNewManage.getInstance().getStatus());
        } else {
            runOnUiThread(this::showExecFailToast);
        }
    }

    @Override
    public void onBleAuthChanged(boolean isSuccess) {
        runOnUiThread(()->onActivateResult(isSuccess));
    }

    @Override
    public void onBleConnectionChanged(boolean connected) {
        runOnUiThread(() -> onKeyStatusUpdated(connected));
    }

    @Override
    public void onBleStatusChanged(BleStatusEnum status) {
        if (status == BleStatusEnum.PAIRING_START ||
            status == BleStatusEnum.PAIRING_SUCCESS ||
            status == BleStatusEnum.PAIRING_ERROR){
            return;
        }
        runOnUiThread(() -> updateKeyStatus(status));
    }

    @Override
    public void onBluetoothBeanUpdate(BluetoothBean entity) {
        onBleStatusChanged(BleNewManage.getInstance().getStatus());
        refreshViewState();
    }

    // 激活结果回调，根据结果更新按钮可见性，并刷新权限/开关状态
    public final void onActivateResult(boolean isSuccess) {
        hideLoadingView();
        if (isSuccess) {
            keyActivated = true;
            boolean hideUnregister = isBluetoothV2 && !isOwner; // V2 且非车主不显示“注销”
            mTvBtnKeyAct.setVisibility(View.GONE);
            mTvBtnKeyUnregister.setVisibility(hideUnregister ? View.GONE : View.VISIBLE);
            refreshViewState();
            onBleStatusChanged(BleNewManage.getInstance().getStatus());
        }
    }

    // 根据激活状态更新“激活”/“注销”按钮可见性，并刷新权限/开关状态
    public final void onKeyStatusUpdated(boolean activated) {
        hideLoadingView();
        boolean hideButtons = isBluetoothV2 && !isOwner; // V2 且非车主两个按钮都不显示
        mTvBtnKeyAct.setVisibility(!activated && !hideButtons ? View.VISIBLE : View.GONE);
        mTvBtnKeyUnregister.setVisibility(activated && !hideButtons ? View.VISIBLE : View.GONE);
        keyActivated = activated;
        refreshViewState();
        onBleStatusChanged(BleNewManage.getInstance().getStatus());
    }

    /**
     * Called from resume, permission results, bean updates and activation changes. Because of
     * that, the scan timer may be requested many times, and repeat calls must be acceptable to the
     * presenter.
     */
    public void refreshViewState(){
        boolean bleOpen = BlePermissionUtils.isBluetoothEnabled();// 手机蓝牙是否已开启
        boolean hasPermission = BlePermissionUtils.hasBluetoothPermissions(getActivity());// 是否具备扫描所需权限

        // 控制未开启蓝牙提示区的可见性
        mViewNotOpen.setVisibility(bleOpen ? View.GONE : View.VISIBLE);
        // 控制未授权蓝牙扫描权限提示区的可见性
        mViewNotPermissions.setVisibility(hasPermission ? View.GONE : View.VISIBLE);
        //蓝牙开关、权限有一个没有开启，就禁用激活按钮
        mTvBtnKeyAct.setEnabled(bleOpen && hasPermission);

        //蓝牙开关、权限都开启且已激活，才扫描车钥匙
        if (bleOpen && hasPermission && keyActivated){
            // Runs only when Bluetooth is on, permission is held and the key is activated. With
            // any of the three missing, no scan is started.
            mPresenter.startScanTimer();
        }
    }

    /// 根据蓝牙连接状态更新钥匙图标、文案与描述
    public final void updateKeyStatus(BleStatusEnum status) {
        if (!keyActivated){
            mIvKeyIcon.setImageResource(com.raltarex.motor.motorcycle.R.drawable.ic_icon_blue_key_touch);
            mTvKeyStatus.setText("");
            mTvKeyDes.setText(ResourcesUtils.getString2(com.raltarex.motor.motorcycle.R.string.deviceNotActivatedTxt));
            return;
        }

        mIvKeyIcon.setImageResource(status == BleStatusEnum.CONNECT_SUCCESS
                ? com.raltarex.motor.motorcycle.R.drawable.ic_icon_blue_key_touch_connect
                : com.raltarex.motor.motorcycle.R.drawable.ic_icon_blue_key_touch);
        mTvKeyStatus.setText(ResourcesUtils.getString2(
                status == BleStatusEnum.CONNECT_SUCCESS ? com.raltarex.motor.motorcycle.R.string.connectedTxt : com.raltarex.motor.motorcycle.R.string.notConnectedTxt));
        mTvKeyDes.setText(ResourcesUtils.getString2(com.raltarex.motor.motorcycle.R.string.connectVehicleUnlockTxt));
    }

    @OnClick(R2.id.cl_ble_key_status_not_open)
    public void showBleStatusDialog() {
        if (bleStatusDialog == null) {
            bleStatusDialog = new PermissionsDialog(this.getActivity());
            bleStatusDialog.setHeadImage(com.raltarex.motor.motorcycle.R.drawable.ic_icon_permissions_ble_key);
            bleStatusDialog.setTipTitle(ResourcesUtils.getString2(com.raltarex.motor.motorcycle.R.string.bluetoothTxt) + "-" + ResourcesUtils.getString2(com.raltarex.motor.motorcycle.R.string.notEnabledTxt));
            bleStatusDialog.setTipContent(ResourcesUtils.getString2(com.raltarex.motor.motorcycle.R.string.openBluetoothTipTxt));
            bleStatusDialog.setSubmitText(ResourcesUtils.getString2(com.raltarex.motor.motorcycle.R.string.toAuthorizedBtn));
            bleStatusDialog.setOnClickSubmitListener(new PermissionsDialog.OnClickSubmitListener() {
                @Override
                public void onSubmit() {
                    // With permission held, the app asks to turn Bluetooth on and refreshes the
                    // panels after the presenter's default delay, giving the switch time to
                    // change. Without permission, it opens the system Bluetooth settings instead.
                    if (BlePermissionUtils.hasBluetoothPermissions(getActivity())) {
                        BlePermissionUtils.requestBluetoothEnable(getActivity());
                        mPresenter.postOnMainWithDefaultDelay(this::refreshState);
                    } else {
                        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                        BleKeyView.this.getActivity().startActivity(intent);
                    }
                }
                public final void refreshState() {
                    refreshViewState();
                }
            });
        }
        if (!bleStatusDialog.isShowing()) {
            bleStatusDialog.show();
        }
    }

    @OnClick(R2.id.cl_ble_key_status_not_permissions)
    public void showBlePemDialog() {
        if (permissionDialog == null) {
            permissionDialog = new PermissionsDialog(this.getActivity());
            permissionDialog.setOnClickSubmitListener(() -> this.openPermissionSettings());
        }
        permissionDialog.setPermissionTips(
                com.raltarex.motor.motorcycle.R.drawable.ic_icon_permissions_ble_key,
                com.raltarex.motor.motorcycle.R.string.bluetoothTxt,
                com.raltarex.motor.motorcycle.R.string.bluetoothUnauthorizedCotentTxt,
                false,
                permissionDenied
        );
        if (!permissionDialog.isShowing()) {
            permissionDialog.show();
        }
    }

    @OnClick(R2.id.btn_ble_key_activating)
    public void onClickBtnActivating() {
        showLoadingView();
        mPresenter.queryVehicleKey(vehicleId);
    }

    @OnClick(R2.id.btn_ble_key_unregister)
    public void onClickBtnUnregister() {
        if (unregisterDialog == null) {
            unregisterDialog = new RaltarexComTipDialog(getActivity());
            unregisterDialog.setTitle(com.raltarex.motor.motorcycle.R.string.deactivateTipTitleTxt);
            unregisterDialog.setContentText(com.raltarex.motor.motorcycle.R.string.deactivateVehiclePhoneKeyTipTxt);
            unregisterDialog.setButtonTexts(com.raltarex.motor.motorcycle.R.string.cancelTxt, com.raltarex.motor.motorcycle.R.string.confirmTxt);
            unregisterDialog.setOnBtnClickListener(new ComTipDialog.OnBtnClickListener() {
                // Confirming shows the loader and hands the vehicle id to the presenter's
                // onScanFailed. The left button has no listener here.
                @Override
                public void onRightClick() {
                    showLoadingView();
                    mPresenter.onScanFailed(vehicleId);
                }
            });
        }
        if (!unregisterDialog.isShowing()) {
            unregisterDialog.show();
        }
    }

    // 已拒绝过权限时跳转应用详情设置页，否则直接申请权限
    public final void openPermissionSettings(){
        if (permissionDenied){
            Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
            getActivity().startActivity(localIntent);
        }
        else {
            BlePermissionUtils.requestBluetoothPermissions(getActivity(), 9900119);
        }
    }

    public final void showExecFailToast() {
        showToast(ResourcesUtils.getString2(R.string.execFailTxt));
    }

}
