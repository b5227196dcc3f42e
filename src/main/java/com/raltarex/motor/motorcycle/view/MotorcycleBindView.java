/*
 * Binds a motorcycle to the user by VIN, which is typed in or filled from a scan result. Confirm
 * trims the VIN and asks the presenter to check it. onBindCheckResult stores bluetoothMode and
 * vid, loads the vehicle image into both control dialogs and shows state 0 in the dialog that
 * matches the mode. Button ids from the dialogs become presenter calls that use the stored vid. Id
 * 5 ends the flow through onBindSuccess, which either opens the emergency-contact page in register
 * mode or posts a refresh event, then closes with RESULT_OK.
 */
package com.raltarex.motor.motorcycle.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.raltarex.motor.base.view.ComBaseIovView;
import com.raltarex.motor.entity.event.MotorcycleRefreshEvent;
import com.raltarex.motor.lib.utils.log.LogUtils;
import com.raltarex.motor.lib.utils.rx.RxBus;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.R2;
import com.raltarex.motor.motorcycle.dialog.BindControlsDialog;
import com.raltarex.motor.motorcycle.dialog.BindControlsV2Dialog;
import com.raltarex.motor.motorcycle.dialog.BindMotoFailByOtherDialog;
import com.raltarex.motor.motorcycle.entity.BindMotoCheckBean;
import com.raltarex.motor.motorcycle.presenter.MotorcycleBindPresenter;

public class MotorcycleBindView extends ComBaseIovView<MotorcycleBindPresenter> {

    @BindView(R2.id.et_motorcycle_bind_view_vin)
    EditText mEtMotorcycleVin;

    /**
     * 是否是注册模式
     */
    public boolean registerMode = false;

    /**
     * Links the scan page's result back to onActivityResult.
     */
    public final int SCAN_REQUEST_CODE = 10001;

    /* ===================== 绑定流程控制参数 ====================== */

    /** 绑定流程控制弹窗 */
    public BindControlsDialog controlsDialog;

    /** 蓝牙模式下的绑定弹窗 */
    public BindControlsV2Dialog controlsV2Dialog;

    /** 当前操作的车辆 ID */
    public String vid;

    /** 当前是否是蓝牙模式 */
    public boolean bluetoothMode;

    // ================================ 初始化参数 ================================

    /**
     * 布局
     * @return 布局资源 ID
     */
    @Override
    public int getLayoutResId() {
        return R.layout.activity_motorcycle_bind_view;
    }

    @Override
    public void onComplete() {
        // 是否是注册模式，即绑定成功后是否跳转到紧急联系人页面
        registerMode = getIntent().getBooleanExtra("is_register", false);
        // 初始化绑定流程控制弹窗
        initControlsDialog();
        // 初始化蓝牙模式下的绑定流程控制弹窗
        initControlsV2Dialog();
    }

    // ================================ 点击事件 ================================

    @OnClick(R2.id.iv_motorcycle_scan_code)
    public void onClickScanCode(){
        // Opens the scan route for a result. The scanned VIN returns through onActivityResult
        // under SCAN_REQUEST_CODE.
        ARouter.getInstance().build("/com/scanQrCode").navigation(getActivity(), SCAN_REQUEST_CODE);
    }

    @OnClick(R2.id.rb_motorcycle_bind_view_confirm)
    public void onClickBind(){
        String vin = mEtMotorcycleVin.getText().toString().trim();
        // Whitespace-only input is treated as empty, so no request is made.
        if (TextUtils.isEmpty(vin)){
            showToast(R.string.inputVINTxt);
            return;
        }
        showLoadingView();
        mPresenter.checkVin(vin);
    }

    // ================================ 请求成功回调 ================================

    /**
     * 查询绑定状态回调
     */
    public void onBindCheckResult(BindMotoCheckBean bean){
        // A null result leaves vid, bluetoothMode and both dialogs unchanged.
        if (bean == null){
            return;
        }
        // 记录是否是蓝牙模式
        this.bluetoothMode = bean.isBluetooth2();
        // 获取车辆 ID
        vid = bean.getVid();
        // 设置车辆图片
        controlsDialog.loadImage(bean.getVehicleImgUrl());
        // Both dialogs load the image whatever the mode, because showControls picks the visible
        // one afterwards.
        controlsV2Dialog.loadImage(bean.getVehicleImgUrl());
        // 设置绑定状态
        showControls(0);
    }

    /**
     * 显示绑定流程控制弹窗
     */
    public void showControls(int status){
        // Example: with bluetoothMode true and status 0, the V2 dialog is shown if it is hidden
        // and then showState(0) runs, while the other dialog is left alone. A later call with a
        // new status only changes the state, because the dialog is already showing.
        if (bluetoothMode){
            if (!controlsV2Dialog.isShowing()){
                controlsV2Dialog.show();
            }
            controlsV2Dialog.showState(status);
        } else {
            if (!controlsDialog.isShowing()){
                controlsDialog.show();
            }
            controlsDialog.updateState(status);
        }
    }

    /**
     * 绑定成功后回调
     */
    public void onBindSuccess() {
        // 判断是否是在注册流程
        if (registerMode){
            // 跳转紧急联系人页面
            navigateToEmergencyContact();
        } else {
            // 通知刷新车辆数据
            RxBus.getInstance().post(new MotorcycleRefreshEvent());
            // The result is set before finish so the launching page sees RESULT_OK.
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    /**
     * 跳转到添加紧急联系人页面
     */
    public void navigateToEmergencyContact(){
        // In register mode no refresh event is posted. The flow moves on to the emergency-contact
        // page with is_register set to true.
        ARouter.getInstance().build("/user/emergencyContactAdd").withBoolean("is_register", true)
                .navigation();
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * 车辆已被他人绑定时的回调
     */
    public void showBindFailure() {
        // Only the dialog for the current mode is dismissed before the failure dialog opens.
        if (bluetoothMode){
            if (controlsV2Dialog.isShowing()){
                controlsV2Dialog.dismiss();
            }
        } else {
            if (controlsDialog.isShowing()){
                controlsDialog.dismiss();
            }
        }
        new BindMotoFailByOtherDialog(getActivity()).show();
    }

    // ================================ 页面回调 ================================

    /**
     * 当从页面上返回结果时的回调函数
     * @param requestCode 请求代码
     * @param resultCode 返回结果代码
     * @param data 返回数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A different request code or a null data intent leaves the VIN field unchanged.
        if (requestCode == SCAN_REQUEST_CODE && data != null){
            // The extra is cast to String, so a value of another type would throw
            // ClassCastException.
            String vin = (String) data.getSerializableExtra("details_key");
            LogUtils.log("scan result: ->", new Object[]{vin});
            mEtMotorcycleVin.setText(vin);
        }

    }

    /*====================== 绑定流程控制 ==================== */

    /**
     * 初始化绑定流程控制弹窗
     */
    public final void initControlsDialog() {
        this.controlsDialog = new BindControlsDialog(getActivity());
        // Each button id from the dialog is forwarded to onControlsDialogClick.
        this.controlsDialog.setListener(id -> onControlsDialogClick(id));
    }

    /**
     * 初始化蓝牙模式下的绑定流程控制弹窗
     */
    public final void  initControlsV2Dialog() {
        this.controlsV2Dialog = new BindControlsV2Dialog(getActivity());
        this.controlsV2Dialog.setListener(id -> onControlsV2Click(id));
    }

    /**
     * 绑定流程控制点击回调
     * @param id 点击按钮 ID
     */
    public final void onControlsDialogClick(int id) {
        // Only ids 0, 2 and 5 do anything; for example, id 2 queries the bind status for the
        // stored vid.
        if(id == 0){
            // 开始绑定
            mPresenter.bindVehicle(vid);
        } else if (id == 2){
            // 查询绑定状态
            mPresenter.queryBindStatus(vid);
        } else if (id == 5){
            // 绑定操作完成
            onBindSuccess();
        }
    }

    /**
     * 蓝牙模式下绑定流程控制点击回调
     * @param id 点击按钮 ID
     */
    public final void onControlsV2Click(int id) {
        // This mapping differs from the non-Bluetooth one: here id 1 starts polling, and id 2 is
        // ignored.
        if (id == 0){
            mPresenter.bindVehicleV2(vid);
        } else if (id == 1){
            mPresenter.startPolling(vid);
        } else if (id == 5){
            // 操作完成
            onBindSuccess();
        }
    }
}
