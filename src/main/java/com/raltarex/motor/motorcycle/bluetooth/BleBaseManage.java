/*
 * Abstract base for a Bluetooth connection manager. Subclasses supply the status, connection,
 * sending, release and pairing code, while the base owns the pairing-code dialog shown on the
 * current activity.
 */
package com.raltarex.motor.motorcycle.bluetooth;

import android.app.Activity;

import com.raltarex.motor.lib.utils.lifecycle.ActivityStackManager;
import com.raltarex.motor.motorcycle.bluetooth.listener.BleSendMessageListener;
import com.raltarex.motor.motorcycle.dialog.PairingCodeDialog;
import com.raltarex.motor.motorcycle.entity.ControlRequest;

/**
 * 蓝牙连接和管理类
 */
public abstract class BleBaseManage {

    /**
     * Starts at NONE; the base never updates it, so each getStatus implementation decides what is
     * reported.
     */
    public BleStatusEnum status = BleStatusEnum.NONE;

    public PairingCodeDialog pairingDialog;

    public abstract BleStatusEnum getStatus();

    public abstract boolean isConnected();

    /**
     * 释放连接和资源
     */
    public abstract void release();

    /**
     * 发送控制指令
     */
    public abstract void sendControl(ControlRequest request, BleSendMessageListener listener);

    /**
     * 恢复空闲状态
     */
    public void onIdle() {

    }

    public abstract void disconnect();

    /**
     * 开始连接流程
     */
    public abstract void connect(Activity activity);

    /**
     * 获取配对码
     */
    public abstract String getPairingCode();

    /**
     * 显示配对提示框
     */
    public void showPairingDialog() {
        // Uses whichever activity is on top of the stack. A missing, finishing or destroyed
        // activity skips the dialog and leaves any earlier dialog in place.
        Activity activity = ActivityStackManager.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        // the device reports its bonding state with every change, so a code already shown is replaced
        dismissPairingDialog();
        pairingDialog = new PairingCodeDialog(activity).showCode(getPairingCode());
    }

    /**
     * 隐藏配对提示框
     */
    public void dismissPairingDialog() {
        // Nulling the reference makes repeated calls harmless and lets the next show know that
        // nothing is open.
        if (pairingDialog != null) {
            pairingDialog.dismiss();
            pairingDialog = null;
        }
    }

}
