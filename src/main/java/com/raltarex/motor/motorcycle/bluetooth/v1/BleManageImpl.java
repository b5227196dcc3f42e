/*
 * Adapts one V1 Bluetooth connection to the app's manager interface. The constructor builds a
 * BleNativeUtil for one vehicle and registers this object as its listener, so connection events
 * come back into this class. sendControl keeps at most one command pending. A matching reply in
 * onMessage, the three-second timeout, a new send, disconnect or release each resolve it, and it
 * is resolved at most once. Connection events start and stop a heartbeat service, whose ticks
 * arrive as onIdle.
 */
package com.raltarex.motor.motorcycle.bluetooth.v1;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.raltarex.motor.lib.utils.GsonHelper;
import com.raltarex.motor.lib.utils.UtilServices;
import com.raltarex.motor.lib.utils.log.LogWriteUtils;
import com.raltarex.motor.motorcycle.bluetooth.BleBaseManage;
import com.raltarex.motor.motorcycle.bluetooth.BleStatusEnum;
import com.raltarex.motor.motorcycle.bluetooth.listener.BleSendMessageListener;
import com.raltarex.motor.motorcycle.entity.BluetoothBean;
import com.raltarex.motor.motorcycle.entity.ControlRequest;

import java.nio.charset.StandardCharsets;

/**
 * 版本1.0的蓝牙: the vehicle's MAC, name and pairing password come from the server (BluetoothBean);
 * commands go as the request's JSON and the vehicle answers "ok:<type>" or "err:<type>".
 */
public class BleManageImpl extends BleBaseManage implements BleNativeListener {
    private static final String SERVICE_UUID = "0000ffb0-0000-1000-8000-00805f9b34fb";
    private static final String WRITE_UUID = "0000ffb1-0000-1000-8000-00805f9b34fb";
    private static final String NOTIFY_UUID = "0000ffb2-0000-1000-8000-00805f9b34fb";
    /**
     * Milliseconds to wait for a reply before a command counts as failed.
     */
    private static final long SEND_TIMEOUT = 3000;

    private final BluetoothBean bluetoothBean;
    private final BleNativeUtil nativeUtil;
    /**
     * Main-looper handler, so the timeout's failure callback always runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Caller waiting on the one command in flight; null when none is pending.
     */
    private BleSendMessageListener pendingListener;
    /**
     * Type of the pending command, matched against the reply's suffix. When it is null, onMessage
     * ignores every reply.
     */
    private String pendingType;
    /**
     * A single Runnable instance, so that removeCallbacks in finishSend cancels exactly the
     * timeout that was posted.
     */
    private final Runnable sendTimeout = () -> finishSend(false);

    public BleManageImpl(BluetoothBean bluetoothBean) {
        this.bluetoothBean = bluetoothBean;
        nativeUtil = new BleNativeUtil.Builder()
                .setBluetoothBean(bluetoothBean)
                .setServiceUuid(SERVICE_UUID)
                .setCharacteristicUuid(WRITE_UUID)
                .setNotifyUuid(NOTIFY_UUID)
                .build2();
        // Registering here routes messages, connection and pairing events to the overrides below.
        nativeUtil.addListener(this);
    }

    public BluetoothBean getBluetoothBean() {
        return bluetoothBean;
    }

    @Override
    public BleStatusEnum getStatus() {
        return nativeUtil.getStatus();
    }

    @Override
    public boolean isConnected() {
        return nativeUtil.isConnected();
    }

    @Override
    public void connect(Activity activity) {
        // Scanning starts only when not connected, so repeated calls while connected do nothing.
        if (!isConnected()) {
            nativeUtil.startScan();
        }
    }

    @Override
    public void release() {
        // Settling the pending command first gives a waiting caller false before the connection
        // goes away.
        finishSend(false);
        nativeUtil.release();
        heartBeat(false);
    }

    @Override
    public void disconnect() {
        finishSend(false);
        nativeUtil.disconnect();
        heartBeat(false);
    }

    @Override
    public String getPairingCode() {
        return bluetoothBean.getBluetoothPwd();
    }

    @Override
    public void sendControl(ControlRequest request, BleSendMessageListener listener) {
        // Rejected commands answer false at once and leave any earlier pending command untouched.
        // A null type is refused because onMessage could never match a reply to it.
        if (!isConnected() || request == null || request.getType() == null) {
            listener.onSendResult(false);
            return;
        }
        // Any earlier command is failed before it is replaced, so its caller still hears back.
        finishSend(false);
        pendingListener = listener;
        pendingType = request.getType();
        // The timeout is posted before the write, so the caller hears back within three seconds
        // whatever becomes of the write.
        handler.postDelayed(sendTimeout, SEND_TIMEOUT);
        nativeUtil.writeCharacteristic(GsonHelper.toJson(request).getBytes(StandardCharsets.UTF_8));
    }

    /** The heartbeat service calls this every ten seconds while connected. */
    @Override
    public void onIdle() {
        if (isConnected()) {
            nativeUtil.writeCharacteristic("hb".getBytes(StandardCharsets.UTF_8));
        }
    }

    @Override
    public void onMessage(byte[] data) {
        String message = data == null ? "" : new String(data, StandardCharsets.UTF_8);
        // Example: with pendingType "lock", "ok:lock" gives true and "err:lock" gives false.
        // "ok:unlock" does not end with ":lock", so it is ignored. Null data becomes "" and never
        // matches.
        if (pendingType != null && message.endsWith(":" + pendingType)) {
            finishSend(message.startsWith("ok:"));
        }
    }

    @Override
    public void onConnectSuccess() {
        heartBeat(true);
    }

    @Override
    public void onConnectFailed() {
        heartBeat(false);
    }

    @Override
    public void onDisconnect() {
        heartBeat(false);
    }

    @Override
    public void onPinCodeComplete() {
        dismissPairingDialog();
    }

    @Override
    public void onPinCodeFailed() {
        dismissPairingDialog();
    }

    @Override
    public void onError(int code, String message) {
        // Errors are only logged; a pending command still settles by reply or timeout.
        LogWriteUtils.writeLog("BleManageImpl error " + code + ": " + message);
    }

    private void finishSend(boolean success) {
        // Cancelling the timeout stops a second result for the same command.
        handler.removeCallbacks(sendTimeout);
        BleSendMessageListener listener = pendingListener;
        // State is cleared before the callback, so a listener that sends a new command from
        // onSendResult keeps its fresh pending state.
        pendingListener = null;
        pendingType = null;
        if (listener != null) {
            listener.onSendResult(success);
        }
    }

    /**
     * The service is started and stopped through the application context, so it is not tied to any
     * activity.
     */
    private void heartBeat(boolean on) {
        Intent intent = new Intent(UtilServices.getContext(), BleHeartBeatService.class);
        if (on) {
            UtilServices.getContext().startService(intent);
        } else {
            UtilServices.getContext().stopService(intent);
        }
    }
}
