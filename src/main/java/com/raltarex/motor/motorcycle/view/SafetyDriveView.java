/*
 * Safety and key settings screen for one vehicle. onComplete uses the vehicle passed in when it
 * has a config list; otherwise it asks the presenter for vehicle info, which comes back through
 * showVehicleInfo. Both paths end in updateKeyOptions, which sets which key, seamless-unlock,
 * sharing, NFC and maintenance rows are visible based on the config entries, the stored BLE key
 * state and ownership, then loads the vehicle condition. The click handlers route to other screens
 * with the vehicle id or bean. The seamless switch is set without firing its listener, and only
 * user toggles send a BLE control request.
 */
package com.raltarex.motor.motorcycle.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.raltarex.motor.base.utils.VehicleInfoUtils;
import com.raltarex.motor.base.view.ComBaseIovView;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.entity.BluetoothBean;
import com.raltarex.motor.motorcycle.entity.ModelConfigBean;
import com.raltarex.motor.motorcycle.entity.VehicleBeanWithConfig;
import com.raltarex.motor.motorcycle.entity.VehicleStatusBean;
import com.raltarex.motor.motorcycle.presenter.SafetyDrivePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class SafetyDriveView extends ComBaseIovView<SafetyDrivePresenter> implements IMotoInfoView,IBleKeyView, IVehicleStatusView {

    @BindView(5206)
    TextView mTvBleKeyStatus;
    @BindView(5209)
    TextView mTvMaintenance;
    @BindView(5210)
    TextView mTvNfcKey;
    @BindView(5211)
    TextView mTvPasswordSetStatus;
    @BindView(5212)
    TextView mTvPrivacyPassword;
    @BindView(5208)
    TextView mTvShareKey;
    @BindView(5205)
    View mViewBleKey;
    @BindView(5287)
    View mViewLine1;
    @BindView(5288)
    View mViewLine2;
    @BindView(5289)
    View mViewLine4;
    @BindView(4406)
    Group mGroupSeamless;
    @BindView(4868)
    Switch mSvSeamlessMode;

    public String vehicleId;
    public VehicleBeanWithConfig vehicleBean;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_motorcycle_safety_drive_view;
    }

    @OnClick(5205)
    public void onClickBleKey() {
        // is_owner is false whenever no vehicle bean is held.
        ARouter.getInstance().build("/vehicle/bluetoothKey").withString("vehicle_id",vehicleId).withBoolean("is_owner",vehicleBean!=null&&vehicleBean.isOwner()).navigation();
    }

    @OnClick(5207)
    public void onClickEleFence() {
        ARouter.getInstance().build("/vehicle/electronicFenceList").withString("vehicle_id",vehicleId).navigation();
    }

    @OnClick(4490)
    public void onClickClose() {
        finish();
    }


    /**
     * @description 控制无感解锁开关
     */
    public final void setSeamlessSwitch(boolean isChecked) {
        // The listener is removed before setChecked so a programmatic change does not send
        // controlByBle. It is reattached afterwards for user toggles.
        mSvSeamlessMode.setOnCheckedChangeListener(null);
        mSvSeamlessMode.setChecked(isChecked);
        mSvSeamlessMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each user toggle shows the loading view and sends the newly requested state.
                showLoadingView();
                mPresenter.controlByBle(getVehicleId(SafetyDriveView.this),isChecked);
            }
        });
    }

    /**
     * @description 根据配置显示密钥选项
     */
    public final void updateKeyOptions(List<ModelConfigBean> configBeanList) {
        // The BLE key row is shown only for a non-empty list in which no entry has the value
        // "noBluetooth". A null or empty list hides it.
        boolean isShowBleKey = false;
        if (configBeanList != null && !configBeanList.isEmpty()) {
            isShowBleKey = configBeanList.stream().noneMatch(modelConfigBean -> TextUtils.equals(modelConfigBean.getDictDataValue(), "noBluetooth"));
        }
        mViewBleKey.setVisibility(isShowBleKey ? View.VISIBLE : View.GONE);

        // The seamless group and its divider are shown only when the stored BLE key state is
        // "bluetoothVersion2", which also triggers a key check.
        String bleState= VehicleInfoUtils.getInstance().getBleKey(vehicleId);
        if(TextUtils.equals(bleState,"bluetoothVersion2")){
            mGroupSeamless.setVisibility(View.VISIBLE);
            mViewLine4.setVisibility(View.VISIBLE);
            mPresenter.checkBleKey(vehicleId);
        }else{
            mGroupSeamless.setVisibility(View.GONE);
            mViewLine4.setVisibility(View.GONE);
        }

        // Holds the values of entries with code "vehicleStatusCapability". It stays empty without
        // config, which hides the share, NFC and maintenance rows.
        List<String> stateList = new ArrayList<>();
        if (configBeanList != null && !configBeanList.isEmpty()) {
            stateList = configBeanList.stream()
                    .filter(modelConfigBean -> TextUtils.equals(modelConfigBean.getDictCode(), "vehicleStatusCapability"))
                    .map(ModelConfigBean::getDictDataValue)
                    .collect(Collectors.toList());
        }
        boolean isShowShareKey = stateList.contains("keySharing") && vehicleBean != null && vehicleBean.isOwner();
        boolean isShowNFC = stateList.contains("NFCKey") && vehicleBean != null && vehicleBean.isOwner();
        mTvShareKey.setVisibility(isShowShareKey ? View.VISIBLE : View.GONE);
        mTvNfcKey.setVisibility(isShowNFC ? View.VISIBLE : View.GONE);
        // The first divider is hidden only when the BLE, share and NFC rows are all hidden.
        mViewLine1.setVisibility(!isShowBleKey && !isShowShareKey && !isShowNFC ? View.GONE : View.VISIBLE);

        // The privacy password rows are hidden by every call, whatever the config says.
        mTvPrivacyPassword.setVisibility(View.GONE);
        mTvPasswordSetStatus.setVisibility(View.GONE);

        // ONLY VEHICLE OWNER CAN SET MAINTENANCE
        boolean isShowMaintenance = stateList.contains("appointmentMaintenance") && vehicleBean != null && vehicleBean.isOwner();
        mTvMaintenance.setVisibility(isShowMaintenance ? View.VISIBLE : View.GONE);

        boolean isShowLine2 = isShowMaintenance;
        mViewLine2.setVisibility(isShowLine2 ? View.VISIBLE : View.GONE);

        // Every call ends with a condition load, including calls made through showVehicleInfo.
        showLoadingView();
        mPresenter.loadCondition(vehicleId);
    }

    @Override
    public void onComplete() {
        vehicleId=getIntent().getStringExtra("vehicle_id");
        vehicleBean= (VehicleBeanWithConfig) getIntent().getSerializableExtra("vehicle_info");
        // The passed vehicle is used only when its config list is present. Otherwise options wait
        // for the presenter's vehicle info.
        if(vehicleBean!=null&&vehicleBean.getVehicleModelConfigList()!=null){
            updateKeyOptions(vehicleBean.getVehicleModelConfigList());
        }else{
            showLoadingView();
            mPresenter.loadMotorcycleInfo(vehicleId);
        }
        // The BLE connection is started on both branches.
        mPresenter.connectBleKey(vehicleId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches onClickPrivacyPassword's navigation. Only a passed safety check
        // opens PIN setup.
        if(requestCode==1&&resultCode==Activity.RESULT_OK){
            ARouter.getInstance().build("/vehicle/pinSet").withSerializable("vehicle_info", vehicleBean).navigation();
        }
    }
    @OnClick(5210)
    public void onClickNfc() {
        ARouter.getInstance().build("/vehicle/nfcList").withSerializable("vehicle_info", vehicleBean).navigation();
    }

    @OnClick(5208)
    public void onClickShare() {
        ARouter.getInstance().build("/vehicle/shareKeyList").withString("vehicle_id",vehicleId).navigation();
    }

    @OnClick(5212)
    public void onClickPrivacyPassword() {
        ARouter.getInstance().build("/account/safetyCheck").withInt("type_key", 1300).navigation(getActivity(),1);
    }

    @OnClick(5209)
    public void onClickMaintenance() {
        ARouter.getInstance().build("/vehicle/maintenanceAdd").withString("vehicle_id",vehicleId).navigation();
    }

    @Override
    public void showVehicleInfo(VehicleBeanWithConfig vehicleBeanWithConfig) {
        vehicleBean=vehicleBeanWithConfig;
        // A null vehicle passes a null list, which hides every config-driven row.
        updateKeyOptions(vehicleBeanWithConfig!=null?vehicleBeanWithConfig.getVehicleModelConfigList():null);
    }

    @Override
    public void showVehicleStatus(VehicleStatusBean vehicleStatusBean) {
    }

    @Override
    public void onBleConnectionChanged(boolean isConnected) {
        // The warning text changes only while the BLE key row is visible. Otherwise its visibility
        // is left as it was.
        if (mViewBleKey.getVisibility() == View.VISIBLE) {
            mTvBleKeyStatus.setVisibility(isConnected ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Lets callers off the UI thread update the switch by posting setSeamlessSwitch to the UI
     * thread.
     */
    public void setSeamlessModeAsync(boolean isChecked) {
        runOnUiThread(()->setSeamlessSwitch(isChecked));
    }

    @Override
    public void onBluetoothBeanUpdate(BluetoothBean b) {

    }

    /**
     * Reads the id from the given view so the switch listener can pass it to the presenter.
     */
    public static String getVehicleId(SafetyDriveView view) {
        return view.vehicleId;
    }

    /**
     * Same test as the "noBluetooth" lambda in updateKeyOptions.
     */
    public static boolean isNoBluetooth(ModelConfigBean modelConfigBean) {
        return TextUtils.equals(modelConfigBean.getDictDataValue(), "noBluetooth");
    }

    /**
     * Same test as the capability filter in updateKeyOptions.
     */
    public static boolean isVehicleStatusCapability(ModelConfigBean modelConfigBean) {
        return TextUtils.equals(modelConfigBean.getDictCode(), "vehicleStatusCapability");
    }
}
