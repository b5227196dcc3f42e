/*
 * Scans for, connects to and pairs one configured BLE device, then reports progress and incoming
 * data. startScan first reuses a GATT device the system already has connected; otherwise it runs a
 * filtered LE scan until a result matches by MAC or name, or until scanTimeout elapses. A match
 * stops the scan and goes through startConnect to connectGatt, which registers the bond receiver,
 * requests bonding and opens GATT under a connect timeout. The GATT callback requests MTU 247
 * (with retries), discovers services, enables notifications on notifyUuid and, 800 ms later,
 * writes "pair" to characteristicUuid. State changes pass through updateStatus, which records
 * them, posts a BleStatusEvent on RxBus and calls listeners on the main thread.
 */
package com.raltarex.motor.motorcycle.bluetooth.v1;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.blankj.utilcode.util.ConvertUtils;
import com.raltarex.motor.lib.utils.ThreadUtils;
import com.raltarex.motor.lib.utils.UtilServices;
import com.raltarex.motor.lib.utils.log.LogWriteUtils;
import com.raltarex.motor.lib.utils.rx.RxBus;
import com.raltarex.motor.motorcycle.bluetooth.BleStatusEnum;
import com.raltarex.motor.motorcycle.entity.BluetoothBean;
import com.raltarex.motor.motorcycle.event.BleStatusEvent;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 扫描、连接并配对指定的 BLE 设备，并把状态和数据分发给监听者。
 */
@SuppressLint("MissingPermission")
public class BleNativeUtil {

    /**
     * Static, so one lock is shared by every instance; it guards add, remove and clear of
     * listeners, while dispatch iterates without it because CopyOnWriteArrayList iterates over a
     * snapshot.
     */
    private static final Object listenerLock = new Object();

    /**
     * Target device config, set only by build2; isConfigValid requires it to be non-null, to have
     * a MAC or a name, and to have a non-empty password before any scan or connect proceeds.
     */
    private BluetoothBean bluetoothBean;
    // 客户端特征配置描述符 (CCCD)
    private static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Service that must hold both the write characteristic and the notify characteristic;
     * getTargetService looks it up on every write and on notification setup.
     */
    private UUID serviceUuid;
    private UUID characteristicUuid;
    private UUID notifyUuid;


    /**
     * 扫描超时
     */
    private int scanTimeout = 30000;

    /**
     * 连接超时
     */
    private int connectTimeout = 60000;


    /**
     * 正在扫描
     */
    private volatile boolean scanning;

    /**
     * 正在连接
     */
    private volatile boolean connecting;

    /**
     * 连接完成，service characteristic descriptor 等信息匹配完毕
     */
    private volatile boolean connected;

    /**
     * Fetched lazily in startScan and nulled in stopScanInternal, so each scan asks the adapter
     * for the scanner again.
     */
    private BluetoothLeScanner leScanner;

    /**
     * Main-looper handler that runs the scan timeout, connect timeout, MTU retry and post-bond
     * rescan; removeCallbacks can cancel only tasks posted on this same handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null on hardware without Bluetooth; isBluetoothReady checks this before any scan or connect.
     */
    private final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

    /**
     * Counts mtuRetryTask runs; reset to 0 on GATT connect and in disconnect so each connection
     * gets the full retry budget.
     */
    private int mtuRetry;
    /**
     * Current GATT client; set by connectGatt and cleared by disconnect or by the disconnected
     * callback, which clears it only when it is still the same object.
     */
    private BluetoothGatt gatt;
    /**
     * Last recorded state; volatile because GATT callbacks write it off the main thread while
     * callers read it through getStatus.
     */
    private volatile BleStatusEnum status = BleStatusEnum.NONE;

    /**
     * Private, so instances come only from Builder.build2.
     */
    private BleNativeUtil() {
    }


    /**
     * Posted by startScan after scanTimeout ms and removed by stopScanInternal when a match
     * arrives, so when it runs no matching device was seen in time; status is set first, then the
     * scan stops, then listeners get BLE_SCAN_ERROR.
     */
    private final Runnable scanTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // 更新状态
            updateStatus(BleStatusEnum.SCAN_END_ERROR);

            stopScanInternal();

            notifyError(BleEvenCode.BLE_SCAN_ERROR.getCode(), BleEvenCode.BLE_SCAN_ERROR.getMessage());
        }
    };


    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            BluetoothDevice device = result.getDevice();
            String bleMac = device.getAddress();
            String bleName = device.getName();
            if (!TextUtils.isEmpty(bleMac)) {
                bleMac = bleMac.replace(":", "").toLowerCase();
            }
            // bluetoothBean is non-null here because a scan starts only after isBluetoothReady has
            // passed isConfigValid.
            String mBleMac = bluetoothBean.getBluetoothMac();
            if (!TextUtils.isEmpty(mBleMac)) {
                mBleMac = mBleMac.replace(":", "").toLowerCase();
            }
            LogWriteUtils.writeLog("ScanCallback----mac:" + bleMac + ",name:" + bleName);
            // A result is taken when either the MAC or a non-empty name matches. This matches the
            // OR used by the scan filters and tryConnectConnectedDevice. Both MACs drop colons and
            // are lowercased, so "AA:BB:CC:DD:EE:FF" equals "aabbccddeeff".
            if (!TextUtils.equals(bleMac, mBleMac) && (TextUtils.isEmpty(bleName) || !TextUtils.equals(bleName, bluetoothBean.getBluetoothName()))) {
                // 扫描的不是指定设备
                return;
            }
            //扫描到蓝牙设备之后
            updateStatus(BleStatusEnum.FOUND);
            // Stopping first keeps further advertisements from calling startConnect again; the
            // connecting flag in startConnect guards the same case.
            stopScanInternal();
            startConnect(device);
        }
    };


    /**
     * 连接超时任务
     */
    private final Runnable connectTimeoutTask = () -> onConnectTimeout();

    /**
     * Returns early while a connect is already in flight, re-checks readiness, then prefers a
     * device the system already holds over GATT. That path reports CONNECT_SUCCESS at once and
     * posts no timeout. Otherwise it sets connecting and arms the connect timeout before opening
     * GATT: with the default 60000 ms, if STATE_CONNECTED has not arrived within 60 s,
     * onConnectTimeout tears everything down.
     */
    private void startConnect(BluetoothDevice device) {
        if (connecting) {
            return;
        }
        if (!isBluetoothReady()) {
            return;
        }
        if (tryConnectConnectedDevice()) {
            updateStatus(BleStatusEnum.CONNECT_SUCCESS);
            return;
        }
        connecting = true;
        handler.postDelayed(connectTimeoutTask, connectTimeout);
        connectGatt(device);
    }

    /**
     * All three UUIDs must be parsed and the password non-empty; only one of MAC or name is
     * needed. Example: MAC "", name "X", password "123" gives true; MAC and name both empty gives
     * false.
     */
    private boolean isConfigValid() {
        if (bluetoothBean == null) {
            return false;
        }
        if (serviceUuid == null) {
            return false;
        }
        if (characteristicUuid == null) {
            return false;
        }
        if (notifyUuid == null) {
            return false;
        }
        if (TextUtils.isEmpty(bluetoothBean.getBluetoothMac()) && TextUtils.isEmpty(bluetoothBean.getBluetoothName())) {
            return false;
        }
        return !TextUtils.isEmpty(bluetoothBean.getBluetoothPwd());
    }

    /**
     * Checks run in order: config, then adapter presence, then adapter enabled. Only the first
     * failing check reports its code through notifyError, so each failed call emits one error.
     */
    private boolean isBluetoothReady() {
        if (!isConfigValid()) {
            notifyError(BleEvenCode.BLE_INFO_ERROR.getCode(), BleEvenCode.BLE_INFO_ERROR.getMessage());
            return false;
        }
        if (bluetoothAdapter == null) {
            notifyError(BleEvenCode.BLE_NOT_HAS_BLUETOOTH.getCode(), BleEvenCode.BLE_NOT_HAS_BLUETOOTH.getMessage());
            return false;
        }
        if (!bluetoothAdapter.isEnabled()) {
            notifyError(BleEvenCode.BLE_NOT_OPEN_BLUETOOTH.getCode(), BleEvenCode.BLE_NOT_OPEN_BLUETOOTH.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Asks BluetoothManager for devices with a live GATT link and opens GATT to the first one
     * matching the normalized MAC or a non-empty equal name, returning true once connectGatt has
     * been called for it; an empty or null list returns false.
     */
    private boolean tryConnectConnectedDevice() {
        LogWriteUtils.writeLog("BLEScanner checkConnectedDevices 检测已经连接信息");
        BluetoothManager bluetoothManager = (BluetoothManager) UtilServices.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        List<BluetoothDevice> list = bluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
        if (list == null || list.isEmpty()) {
            LogWriteUtils.writeLog("BLEScanner checkConnectedDevices 没有已连接信息");
            return false;
        }
        String mBleMac = bluetoothBean.getBluetoothMac();
        if (!TextUtils.isEmpty(mBleMac)) {
            mBleMac = mBleMac.replace(":", "").toLowerCase();
        }
        String mBleName = bluetoothBean.getBluetoothName();
        LogWriteUtils.writeLog("BLEScanner mBleMac 当前需要连接设备" + mBleMac + "," + mBleName);
        for (BluetoothDevice device : list) {
            String bleMac = device.getAddress();
            String bleName = device.getName();
            if (!TextUtils.isEmpty(bleMac)) {
                bleMac = bleMac.replace(":", "").toLowerCase();
            }
            LogWriteUtils.writeLog("BLEScanner mBleMac 当前已经连接设备" + bleMac + "," + bleName);
            if (TextUtils.equals(bleMac, mBleMac) || (!TextUtils.isEmpty(bleName) && TextUtils.equals(bleName, mBleName))) {
                LogWriteUtils.writeLog("BLEScanner checkConnectedDevices connectToDevice");
                connectGatt(device);
                return true;
            }
        }
        return false;
    }

    /**
     * Registered in connectGatt and unregistered in disconnect; it turns system pairing broadcasts
     * into PAIRING_* states.
     */
    private final BroadcastReceiver bondReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {
                updateStatus(BleStatusEnum.PAIRING_START);
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                // A missing extra falls back to ERROR and is treated like BOND_NONE; BOND_BONDING
                // has no case and is ignored.
                int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
                switch (bondState) {
                    // After BOND_BONDED the link is torn down and, after 500 ms, startScan runs
                    // again. It reconnects through an existing system connection or a fresh scan.
                    // BOND_NONE is a failed or cancelled pairing.
                    case BluetoothDevice.BOND_BONDED:
                        LogWriteUtils.writeLog("BLEScanner Device paired. Connecting...");
                        updateStatus(BleStatusEnum.PAIRING_SUCCESS);
                        // disconnect also unregisters this receiver; the later startScan
                        // re-registers it through connectGatt if it connects again.
                        disconnect();
                        handler.postDelayed(() -> restartScan(), 500);
                        break;
                    case BluetoothDevice.ERROR:
                    case BluetoothDevice.BOND_NONE:
                        updateStatus(BleStatusEnum.PAIRING_ERROR);
                        break;
                }
            }
        }

        private void restartScan() {
            startScan();
        }
    };


    /**
     * Skips a null device and re-checks readiness. The receiver is registered before createBond so
     * the pairing request and bond-state broadcasts that follow are caught. autoConnect is false,
     * so this is a direct connection attempt, and the returned client replaces gatt.
     */
    private void connectGatt(BluetoothDevice device) {
        if (device == null) {
            return;
        }
        if (!isBluetoothReady()) {
            return;
        }
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_PAIRING_REQUEST);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        UtilServices.getContext().registerReceiver(bondReceiver, filter);
        //这里开始配对设备
        device.createBond();
        gatt = device.connectGatt(UtilServices.getContext(), false, gattCallback);
    }

    /**
     * Resets all flags and the MTU counter, closes gatt and reports DISCONNECT. It can be called
     * repeatedly, since a failed unregister is caught. The pending connect timeout is removed;
     * other handler tasks are left, and release removes them.
     */
    public void disconnect() {
        connecting = false;
        connected = false;
        scanning = false;
        mtuRetry = 0;
        handler.removeCallbacks(connectTimeoutTask);
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
        updateStatus(BleStatusEnum.DISCONNECT);
        try {
            UtilServices.getContext().unregisterReceiver(bondReceiver);
        } catch (Exception e) {
            LogWriteUtils.writeLog("BLEScanner Receiver not registered or already unregistered");
        }
    }

    /**
     * Expects 12 characters without separators, for example "aabbccddeeff" becomes
     * "AA:BB:CC:DD:EE:FF"; any other length returns "" and startScan then adds no MAC filter.
     * Upper case suits ScanFilter, which validates addresses with upper-case hex digits.
     */
    private String formatMacAddress(String rawMac) {
        if (rawMac.length() != 12) {
            return "";
        }
        // 使用正则表达式在每两个字符后插入冒号
        return rawMac.replaceAll("(..)(..)(..)(..)(..)(..)", "$1:$2:$3:$4:$5:$6").toUpperCase();
    }

    /**
     * Increments before acting, so runs with counts 1 to 4 re-request MTU 247 and repost
     * themselves, while the fifth gives up and starts discovery directly. Trace: posted 5 s after
     * connect, it fires at 5, 10, 15 and 20 s, then discovers at 25 s if onMtuChanged never
     * removed it.
     */
    private final Runnable mtuRetryTask = new Runnable() {
        @Override
        public void run() {
            mtuRetry++;
            if (gatt == null) {
                return;
            }
            if (mtuRetry < 5) {
                LogWriteUtils.writeLog("BLEScanner requestMtu 247 is " + gatt.requestMtu(247) + " , mtuRetry:" + mtuRetry);
                handler.postDelayed(mtuRetryTask, 5000);
            } else {
                LogWriteUtils.writeLog("BLEScanner MtuTimeOut and discoverServices:" + gatt.discoverServices());
            }
        }
    };

    /**
     * Returns null when not ready (which also emits an error), when no GATT client exists or when
     * the service is absent; every discovered service UUID is logged first to help diagnose a
     * missing one.
     */
    private BluetoothGattService getTargetService() {
        if (!isBluetoothReady()) {
            return null;
        }
        if (gatt == null) {
            LogWriteUtils.writeLog("BLEScanner BluetoothGatt not initialized");
            return null;
        }

        for (BluetoothGattService service : gatt.getServices()) {
            LogWriteUtils.writeLog("getServices:" + service.getUuid());
        }
        BluetoothGattService service = gatt.getService(serviceUuid);
        if (service == null) {
            LogWriteUtils.writeLog("BLEScanner Service not found: " + serviceUuid);
            return null;
        }
        return service;
    }

    public BleStatusEnum getStatus() {
        return status;
    }

    /**
     * True only after onConnectSuccess; a GATT link that is still on the MTU or discovery steps
     * leaves it false.
     */
    public boolean isConnected() {
        return connected;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public boolean isScanning() {
        return scanning;
    }

    // Gatt回调（处理连接状态、服务发现、数据接收）
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        // On connect, the connect timeout is cleared because the link is up, then MTU negotiation
        // starts with its retry task as fallback; the status argument is not inspected. On
        // disconnect, the client is closed so the stack releases it.
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                LogWriteUtils.writeLog("BLEScanner Connected to GATT server.");
                handler.removeCallbacks(connectTimeoutTask);
                LogWriteUtils.writeLog("BLEScanner requestMtu 247 is " + gatt.requestMtu(247));
                mtuRetry = 0;
                handler.postDelayed(mtuRetryTask, 5000);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                LogWriteUtils.writeLog("BLEScanner Disconnected from GATT server.");
                gatt.close();
                // A newer client may already have replaced the field, so only a matching one is
                // cleared.
                if (BleNativeUtil.this.gatt == gatt) {
                    BleNativeUtil.this.gatt = null;
                }
                connected = false;
                connecting = false;
                updateStatus(BleStatusEnum.DISCONNECT);
            }
        }

        // Reached after onMtuChanged or after the MTU retry fallback; only success continues to
        // notifications and the pair code.
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                LogWriteUtils.writeLog("BLEScanner Services discovered.");
                onConnectSuccess();
            } else {
                LogWriteUtils.writeLog("BLEScanner onServicesDiscovered received: " + status);
                connecting = false;
                updateStatus(BleStatusEnum.CONNECT_ERROR);
            }
        }

        // Either outcome moves on to service discovery; removing the retry task keeps its fallback
        // from starting discovery a second time.
        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                LogWriteUtils.writeLog("BLEScanner MTU修改成功:" + mtu);
            } else {
                LogWriteUtils.writeLog("BLEScanner MTU修改失败:" + mtu);
            }
            handler.removeCallbacks(mtuRetryTask);
            LogWriteUtils.writeLog("BLEScanner onMtuChanged and discoverServices:" + gatt.discoverServices());
        }


        // The three-argument callback fires on API 33 and above. The two-argument one below serves
        // older versions. Both feed onCharacteristicData; super is not called here, since its
        // default forwards to the two-argument one and the data would arrive twice.
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic, byte[] value) {
            onCharacteristicData(value);
        }

        // Bytes are logged as hex, then decoded as UTF-8 and compared exactly with "pair",
        // "pairok" and "pairfail" to raise the matching pairing state. The raw bytes reach
        // listeners on the main thread whether or not they matched.
        private void onCharacteristicData(byte[] data) {
            LogWriteUtils.writeLog("BLEScanner onCharacteristicChanged: " + ConvertUtils.bytes2HexString(data));
            try {
                String tempValue = new String(data, StandardCharsets.UTF_8);
                LogWriteUtils.writeLog("BLEScanner Characteristic tempValue: " + tempValue);
                if (TextUtils.equals(tempValue, "pair")) {
                    updateStatus(BleStatusEnum.PAIRING_START);
                } else if (TextUtils.equals(tempValue, "pairok")) {
                    updateStatus(BleStatusEnum.PAIRING_SUCCESS);
                } else if (TextUtils.equals(tempValue, "pairfail")) {
                    updateStatus(BleStatusEnum.PAIRING_ERROR);
                }
            } catch (Exception e) {
                // 数据未序列化
            }
            ThreadUtils.runOnMainThread(() -> notifyListenersData(data));
        }


        //这个回调不支持 33 以上
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // getValue returns the value the older stack stored on the characteristic object
            // before this callback.
            super.onCharacteristicChanged(gatt, characteristic);
            onCharacteristicData(characteristic.getValue());
        }

        // Success is only logged; a failed write reaches listeners through onSendResult with the
        // characteristic's value and the status.
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          final BluetoothGattCharacteristic characteristic,
                                          int status) {
            LogWriteUtils.writeLog("这个蓝牙的写码: " + characteristic.getUuid().toString());
            if (status == BluetoothGatt.GATT_SUCCESS) {
                LogWriteUtils.writeLog("BLEScanner Characteristic written successfully");
            } else {
                LogWriteUtils.writeLog("BLEScanner Characteristic write failed with status: " + status);
                ThreadUtils.runOnMainThread(() -> notifyWriteFailed(characteristic, status));
            }
        }


        // Read results are only logged; nothing is forwarded to listeners.
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                LogWriteUtils.writeLog("这个蓝牙的读码: " + characteristic.getUuid().toString());
                LogWriteUtils.writeLog("BLEScanner Characteristic read: " + ConvertUtils.bytes2HexString(characteristic.getValue()));
            }
        }


        // Descriptor reads, for example of the CCCD written in enableNotifications, are only
        // logged; the two overloads cover both API levels.
        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status, byte[] value) {
            super.onDescriptorRead(gatt, descriptor, status, value);
            LogWriteUtils.writeLog("BLEScanner onDescriptorRead: status==" + status + "," + ConvertUtils.bytes2HexString(value));
        }

        // 33 以下
        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
            LogWriteUtils.writeLog("BLEScanner onDescriptorRead: status==" + status + "," + ConvertUtils.bytes2HexString(descriptor.getValue()));
        }
    };

    /**
     * Order matters: CONNECT_ERROR is reported, then disconnect posts DISCONNECT and overwrites
     * status, so getStatus ends at DISCONNECT before the timeout error code is sent.
     */
    private void onConnectTimeout() {
        updateStatus(BleStatusEnum.CONNECT_ERROR);
        disconnect();
        notifyError(BleEvenCode.BLE_CONNECT_TIMEOUT.getCode(), BleEvenCode.BLE_CONNECT_TIMEOUT.getMessage());
    }

    /**
     * Snapshot iteration lets a listener add or remove listeners during a callback without a
     * ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<BleNativeListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Null is ignored and a listener already present (by equals) is not added twice.
     */
    public void addListener(BleNativeListener bleEventListener) {
        synchronized (listenerLock) {
            if (bleEventListener != null) {
                if (!listeners.contains(bleEventListener)) {
                    listeners.add(bleEventListener);
                }
            }
        }
    }

    /**
     * Null is ignored; removal compares by equals.
     */
    private void removeListener(BleNativeListener bleEventListener) {
        synchronized (listenerLock) {
            if (bleEventListener != null) {
                listeners.remove(bleEventListener);
            }
        }
    }

    /**
     * These dispatchers run on the caller's thread; callers wrap them in runOnMainThread so
     * listeners are called on the main thread.
     */
    private void notifyListenersData(byte[] data) {
        listeners.forEach(listener -> listener.onMessage(data));
    }

    private void notifyListenersError(int code, String message) {
        listeners.forEach(listener -> listener.onError(code, message));
    }

    private void notifyScanEnd() {
        listeners.forEach(BleNativeListener::onScanFailed);
    }

    private void notifyFound() {
        listeners.forEach(BleNativeListener::onScanSuccess);
    }

    private void notifyPairingStart() {
        listeners.forEach(BleNativeListener::showPairingDialog);
    }

    private void notifyPairingError() {
        listeners.forEach(BleNativeListener::onPinCodeFailed);
    }

    private void notifyPairingSuccess() {
        listeners.forEach(BleNativeListener::onPinCodeComplete);
    }

    private void notifyConnectSuccess() {
        listeners.forEach(BleNativeListener::onConnectSuccess);
    }

    private void notifyConnectError() {
        listeners.forEach(BleNativeListener::onDisconnect);
    }

    private void notifyDisconnect() {
        listeners.forEach(BleNativeListener::onConnectFailed);
    }

    /**
     * The value is read when the posted task runs on the main thread.
     */
    private void notifyWriteFailed(BluetoothGattCharacteristic characteristic, int status) {
        listeners.forEach(listener -> listener.onSendResult(characteristic.getValue(), status));
    }

    /**
     * Safe to call from any thread, since delivery is posted to the main thread.
     */
    public void notifyError(int evenCode, String evenMsg) {
        ThreadUtils.runOnMainThread(() -> notifyListenersError(evenCode, evenMsg));
    }

    // 资源释放
    public void release() {
        // Stops scanning and the link first, then drops any remaining handler tasks, including the
        // scan timeout, MTU retry and a pending post-bond rescan, before clearing listeners.
        stopScanning();
        disconnect();
        handler.removeCallbacks(scanTimeoutTask);
        handler.removeCallbacks(connectTimeoutTask);
        handler.removeCallbacks(mtuRetryTask);
        synchronized (listenerLock) {
            listeners.clear();
        }
    }

    /**
     * Scheduled 800 ms after onConnectSuccess; the UTF-8 bytes of "pair" go to the write
     * characteristic, and the pairing strings arriving on the notify path are handled in
     * onCharacteristicData.
     */
    private void sendPairCode() {
        LogWriteUtils.writeLog("BLEScanner sendPairDevice 发送配对码请求");
        String pairCode = "pair";
        writeCharacteristic(pairCode.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Notifications are enabled before CONNECT_SUCCESS so listeners that write at once can receive
     * replies. The pair-code post uses its own main-looper Handler rather than handler, so release
     * does not remove it; if gatt is gone by then, writeCharacteristic returns at
     * getTargetService.
     */
    private void onConnectSuccess() {
        if (gatt == null) {
            return;
        }
        enableNotifications();
        updateStatus(BleStatusEnum.CONNECT_SUCCESS);
        handler.removeCallbacks(connectTimeoutTask);
        connected = true;
        // 连接成功后，延迟一定时间再发送第一条数据
        new Handler(Looper.getMainLooper()).postDelayed(this::sendPairCode, 800);
    }

    /**
     * setCharacteristicNotification only enables local delivery; the peripheral starts sending
     * once the CCCD write below reaches it. A missing service or notify characteristic leaves
     * notifications off with only a log line.
     */
    private void enableNotifications() {
        BluetoothGattService service = getTargetService();
        if (service == null) {
            return;
        }
        LogWriteUtils.writeLog("BLEScanner notification Characteristic " + notifyUuid);
        BluetoothGattCharacteristic notifyChar = service.getCharacteristic(notifyUuid);
        if (notifyChar == null) {
            LogWriteUtils.writeLog("BLEScanner notification Characteristic is null" + notifyUuid);
            return;
        }
        boolean success = gatt.setCharacteristicNotification(notifyChar, true);
        LogWriteUtils.writeLog("Notification enabled: " + success);

        // Only the client configuration descriptor of the notify characteristic gets
        // ENABLE_NOTIFICATION_VALUE. setValue is needed for the pre-33 path, which writes the
        // descriptor's stored value.
        if (notifyChar.getDescriptors() != null && !notifyChar.getDescriptors().isEmpty()) {
            for (BluetoothGattDescriptor descriptor : notifyChar.getDescriptors()) {
                if (descriptor != null && CLIENT_CONFIG_UUID.equals(descriptor.getUuid())) {
                    LogWriteUtils.writeLog("BLEScanner Descriptor: " + descriptor.getUuid());
                    byte[] vaule = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
                    descriptor.setValue(vaule);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        LogWriteUtils.writeLog("Descriptor write result >=33 : " + gatt.writeDescriptor(descriptor, vaule));
                    } else {
                        LogWriteUtils.writeLog("Descriptor write result < 33: " + gatt.writeDescriptor(descriptor));
                    }
                }
            }
        }
    }

    /**
     * Logs the bytes, then returns silently if the service or characteristic is missing. The write
     * call's result is ignored; completion or failure arrives in onCharacteristicWrite. The
     * characteristic's own write type is used on both API paths.
     */
    public void writeCharacteristic(byte[] value) {
        LogWriteUtils.writeLog("BLEScanner 蓝牙写入: " + ConvertUtils.bytes2HexString(value));
        BluetoothGattService service = getTargetService();
        if (service == null) {
            return;
        }
        final BluetoothGattCharacteristic characteristic = service.getCharacteristic(characteristicUuid);
        if (characteristic == null) {
            LogWriteUtils.writeLog("BLEScanner Characteristic not found: " + characteristicUuid);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 (API 33) 及以上使用新 API
            gatt.writeCharacteristic(characteristic, value, characteristic.getWriteType());
        } else {
            // 旧版本使用 @Deprecated API
            characteristic.setValue(value);
            gatt.writeCharacteristic(characteristic);
        }
    }


    /**
     * ----------------- 扫描 -----------------
     */


    /**
     * 开始扫描，默认30s超时时间
     */
    public void startScan() {
        // Each early return is logged with its step number. A live connection is torn down first
        // so the scan starts clean, and a device already connected in the system is reused before
        // any scan.
        if (isScanning()) {
            LogWriteUtils.writeLog("startScan step 1");
            return;
        }
        if (connected) {
            LogWriteUtils.writeLog("startScan step 2");
            disconnect();
        }
        if (!isBluetoothReady()) {
            LogWriteUtils.writeLog("startScan step 3");
            return;
        }
        // 发现一下如果扫描到可以连接
        if (tryConnectConnectedDevice()) {
            LogWriteUtils.writeLog("startScan checkConnectedDevices 发现已经连接设备");
            return;
        }
        if (leScanner == null) {
            leScanner = bluetoothAdapter.getBluetoothLeScanner();
        }
        updateStatus(BleStatusEnum.SCANNING);
        // The flag and the timeout are set before the scanner starts, so a result arriving right
        // away is still cleared by stopScanInternal.
        scanning = true;
        handler.postDelayed(scanTimeoutTask, scanTimeout);



        // 设置扫描过滤器
        List<ScanFilter> filters = new ArrayList<>();
        // Name and MAC filters are added separately, so either can match. A MAC with colons is
        // passed through unchanged; a 12-character one is formatted. If the name is empty and the
        // MAC has another length, the list stays empty, and an empty list lets every result
        // through to scanCallback, which still checks MAC and name itself.
        if (!TextUtils.isEmpty(bluetoothBean.getBluetoothName())) {
            filters.add(new ScanFilter.Builder().setDeviceName(bluetoothBean.getBluetoothName()).build());
        }
        if (!TextUtils.isEmpty(bluetoothBean.getBluetoothMac())) {
            String bleMac = bluetoothBean.getBluetoothMac();
            ScanFilter rule = null;
            if (bleMac.contains(":")) {
                rule = new ScanFilter.Builder().setDeviceAddress(bleMac).build();
            } else {
                String macAddress = formatMacAddress(bleMac);
                if (!TextUtils.isEmpty(macAddress)) {
                    rule = new ScanFilter.Builder().setDeviceAddress(macAddress).build();
                }
            }
            if (rule != null) {
                filters.add(rule);
            }
        }

        // 设置扫描设置
        ScanSettings.Builder builder = new ScanSettings.Builder();
        builder.setScanMode(ScanSettings.SCAN_MODE_BALANCED);
        // Every matching advertisement is reported; the first match stops the scan.
        builder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);

        leScanner.startScan(filters, builder.build(), scanCallback);
    }

    /**
     * Public and callable repeatedly: it clears the flag and timeout, cancels any classic
     * discovery, stops the LE scan and drops the scanner.
     */
    public void stopScanInternal() {
        scanning = false;
        handler.removeCallbacks(scanTimeoutTask);
        // 关闭Classic Bluetooth的发现操作
        if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
        if (leScanner != null) {
            leScanner.stopScan(scanCallback);
            leScanner = null;
        }
    }


    /**
     * Public alias of stopScanInternal.
     */
    public void stopScanning() {
        stopScanInternal();
    }

    /**
     * Pairing states and FOUND are broadcast but not stored, so getStatus keeps the last scan or
     * connect state; example: CONNECT_SUCCESS followed by PAIRING_SUCCESS leaves getStatus at
     * CONNECT_SUCCESS. RxBus receives every state with the vid, or "" when the bean is null.
     * SCANNING has no case, so it reaches only RxBus and the log.
     */
    private void updateStatus(BleStatusEnum bleState) {
        // 配对相关状态和 FOUND 不记录为当前状态
        if (bleState != BleStatusEnum.PAIRING_START && bleState != BleStatusEnum.PAIRING_SUCCESS && bleState != BleStatusEnum.PAIRING_ERROR && bleState != BleStatusEnum.FOUND) {
            status = bleState;
        }
        // vid
        RxBus.getInstance().post(new BleStatusEvent(bleState, this.bluetoothBean != null ? this.bluetoothBean.getVid() : ""));

        LogWriteUtils.writeLog("BLEScanner updateStatus:" + bleState);
        switch (bleState) {
            case SCAN_END_ERROR:
                ThreadUtils.runOnMainThread(this::notifyScanEnd);
                break;
            case FOUND:
                ThreadUtils.runOnMainThread(this::notifyFound);
                break;
            case PAIRING_START:
                ThreadUtils.runOnMainThread(this::notifyPairingStart);
                break;
            case PAIRING_ERROR:
                ThreadUtils.runOnMainThread(this::notifyPairingError);
                break;
            case PAIRING_SUCCESS:
                ThreadUtils.runOnMainThread(this::notifyPairingSuccess);
                break;
            case CONNECT_SUCCESS:
                ThreadUtils.runOnMainThread(this::notifyConnectSuccess);
                break;
            case CONNECT_ERROR:
                ThreadUtils.runOnMainThread(this::notifyConnectError);
                break;
            case DISCONNECT:
                ThreadUtils.runOnMainThread(this::notifyDisconnect);
                break;
        }
    }

    /**
     * Collects string config; the bean is not checked here, since isConfigValid checks it at first
     * use.
     */
    public static class Builder {
        private BluetoothBean bluetoothBean;
        private String serviceUuid;
        private String characteristicUuid;
        private String notifyUuid;
        private Integer scanTimeout;
        private Integer connectTimeout;

        public Builder setBluetoothBean(BluetoothBean bluetoothBean) {
            this.bluetoothBean = bluetoothBean;
            return this;
        }

        public Builder setNotifyUuid(String notifyUuid) {
            this.notifyUuid = notifyUuid;
            return this;
        }

        public Builder setServiceUuid(String serviceUuid) {
            this.serviceUuid = serviceUuid;
            return this;
        }

        public Builder setCharacteristicUuid(String characteristicUuid) {
            this.characteristicUuid = characteristicUuid;
            return this;
        }

        /**
         * UUID.fromString throws on a null or malformed string, so all three UUIDs must be set.
         * The timeouts are applied only when non-null; otherwise the defaults of 30000 and 60000
         * ms stay.
         */
        public BleNativeUtil build2() {
            BleNativeUtil bleNativeUtil = new BleNativeUtil();
            bleNativeUtil.serviceUuid = UUID.fromString(serviceUuid);
            bleNativeUtil.notifyUuid = UUID.fromString(notifyUuid);
            bleNativeUtil.characteristicUuid = UUID.fromString(characteristicUuid);
            if (scanTimeout != null) {
                bleNativeUtil.scanTimeout = this.scanTimeout;
            }
            if (connectTimeout != null) {
                bleNativeUtil.connectTimeout = this.connectTimeout;
            }
            bleNativeUtil.bluetoothBean = this.bluetoothBean;
            return bleNativeUtil;
        }

    }

}
