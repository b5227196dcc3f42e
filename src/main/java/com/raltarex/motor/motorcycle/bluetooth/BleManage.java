/*
 * Bluetooth manager, marked deprecated, that reacts to native connection callbacks. A successful
 * connection starts BleHeartBeatService, and disconnect tears down the native link, stops that
 * service and always announces DISCONNECT on RxBus. It also shows the pairing-code dialog built
 * from the bean's Bluetooth password. An inner receiver logs system Bluetooth broadcasts and
 * forwards the changes as events.
 */
package com.raltarex.motor.motorcycle.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.ServiceUtils;
import com.raltarex.motor.lib.utils.UtilServices;
import com.raltarex.motor.lib.utils.lifecycle.ActivityStackManager;
import com.raltarex.motor.lib.utils.log.LogWriteUtils;
import com.raltarex.motor.lib.utils.rx.RxBus;
import com.raltarex.motor.motorcycle.bluetooth.v1.BleHeartBeatService;
import com.raltarex.motor.motorcycle.bluetooth.v1.BleNativeListener;
import com.raltarex.motor.motorcycle.bluetooth.v1.BleNativeUtil;
import com.raltarex.motor.motorcycle.dialog.PairingCodeDialog;
import com.raltarex.motor.motorcycle.entity.BluetoothBean;
import com.raltarex.motor.motorcycle.event.BleStatusChangeEvent;
import com.raltarex.motor.motorcycle.event.BleStatusEvent;

@Deprecated
public class BleManage implements BleNativeListener {

    /**
     * Native link used by disconnect; when it is null, disconnect skips straight to the service
     * and event steps.
     */
    public BleNativeUtil nativeUtil;
    public BluetoothBean bluetoothBean;
    public PairingCodeDialog pairingDialog;


    @Override
    public void onConnectSuccess() {
        // Runs the listener's default handling first, then starts BleHeartBeatService unless
        // ServiceUtils.b returns true for the service's simple name.
        BleNativeListener.super.onConnectSuccess();
        if (!ServiceUtils.b(BleHeartBeatService.class.getSimpleName())) {
            Intent bleIntent = new Intent(UtilServices.getContext(), BleHeartBeatService.class);
            // 启动服务
            UtilServices.getContext().startService(bleIntent);
        }
    }

    /**
     * Returns an empty string rather than null when no bean is set, so events posted before a bean
     * exists carry an empty vid.
     */
    public String getVid() {
        if (bluetoothBean != null) {
            return bluetoothBean.getVid();
        } else {
            return "";
        }
    }

    @Override
    public void showPairingDialog() {
        // Does nothing without a bean or with an empty password; the password itself is the code
        // the dialog shows.
        if (bluetoothBean != null && !TextUtils.isEmpty(bluetoothBean.getBluetoothPwd())) {
            Activity activity = ActivityStackManager.getInstance().getCurrentActivity();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
            pairingDialog = new PairingCodeDialog(activity).showCode(bluetoothBean.getBluetoothPwd());
        }
    }

    @Override
    public void dismissPairingDialog() {
        if (pairingDialog != null) {
            pairingDialog.dismiss();
            pairingDialog = null;
        }
    }

    public void disconnect() {
        // On the native link, disconnect runs before close; an exception in either step, or in
        // stopping the service, is only logged.
        try {
            if (nativeUtil != null) {
                nativeUtil.disconnect();
                nativeUtil.close();
            }
            // The service is stopped only when ServiceUtils.a returns true for its class.
            if (ServiceUtils.a(BleHeartBeatService.class)) {
                Intent bleIntent = new Intent(UtilServices.getContext(), BleHeartBeatService.class);
                // 停止服务
                UtilServices.getContext().stopService(bleIntent);
            }
        } catch (Exception e) {
            LogWriteUtils.writeLog(e.toString());
        } finally {
            // Posting in finally means listeners hear DISCONNECT even when teardown threw.
            BleStatusEvent bleStatusEvent = new BleStatusEvent(BleStatusEnum.DISCONNECT, getVid());
            RxBus.getInstance().post(bleStatusEvent);
        }
    }

    /**
     * Inner receiver whose bleManage field must be assigned before a STATE_OFF broadcast arrives,
     * since that branch calls bleManage.disconnect().
     */
    public class BluetoothMonitorReceiver extends BroadcastReceiver {
        public BleManage bleManage;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case BluetoothDevice.ACTION_ACL_CONNECTED:
                        LogWriteUtils.writeLog("蓝牙设备已连接");
                        break;
                    case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                        LogWriteUtils.writeLog("蓝牙设备已断开");
                        RxBus.getInstance().post(new BleStatusChangeEvent());
                        break;
                    case BluetoothAdapter.ACTION_STATE_CHANGED:
                        // A missing state extra defaults to 0, which matches none of the adapter
                        // states handled here, so it is ignored.
                        switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
                            case BluetoothAdapter.STATE_TURNING_ON:
                                LogWriteUtils.writeLog("蓝牙正在打开");
                                break;
                            // When the adapter is off, this branch announces the change and also
                            // tears down the manager's connection.
                            case BluetoothAdapter.STATE_OFF:
                                LogWriteUtils.writeLog("蓝牙已经关闭");
                                RxBus.getInstance().post(new BleStatusChangeEvent());
                                bleManage.disconnect();
                                break;
                            case BluetoothAdapter.STATE_TURNING_OFF:
                                LogWriteUtils.writeLog("蓝牙正在关闭");
                                break;
                            case BluetoothAdapter.STATE_ON:
                                LogWriteUtils.writeLog("蓝牙已经打开");
                                RxBus.getInstance().post(new BleStatusChangeEvent());
                                break;
                        }
                        break;
                }
            }
        }
    }

}
