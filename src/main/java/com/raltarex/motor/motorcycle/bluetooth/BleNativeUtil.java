/*
 * Drives one Bluetooth LE link to a configured device: a scan matched by MAC or name, bonding, a
 * GATT connection, an MTU request, service discovery, enabling notifications, and a "pair" write
 * to the device. The steps are chained through callbacks: scanCallback calls connectDevice, the
 * connected state requests the MTU, onMtuChanged or mtuTimeoutTask starts discovery, and a
 * successful discovery runs onServicesReady. Progress lives in the volatile scanning, connecting
 * and connected flags and in status, which is only assigned inside updateStatus, where each change
 * is also posted as an event and fanned out to listeners on the main thread. Scan, connect and MTU
 * timeouts are Runnables on one main-looper Handler, cancelled by the steps that end them. Builder
 * parses the three UUID strings into a new instance, and release stops the scan, drops the link
 * and pending tasks, and clears the listeners.
 */
package com.raltarex.motor.motorcycle.bluetooth;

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

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ConvertUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import event.StatusEvent;
import log.Logger;
import model.BluetoothConfig;
import utils.AppContextHolder;
import utils.MainThreadRunner;

/**
 * Bluetooth permission lint checks are suppressed for the whole class, so callers must make sure
 * the runtime Bluetooth permissions are granted before scanning or connecting.
 */
@SuppressLint("MissingPermission")
public class BleNativeUtil {
    // 当前的 GATT 连接
    public BluetoothGatt gatt;
    // BLE 扫描器
    public BluetoothLeScanner bleScanner;
    // BLE 适配器
    public final BluetoothAdapter bluetoothAdapter;
    // 目标蓝牙配置信息
    public BluetoothConfig bluetoothConfig;
    // 是否正在扫描
    public volatile boolean scanning;
    // 是否正在连接
    public volatile boolean connecting;
    // 是否已连接
    public volatile boolean connected;
    // 扫描超时时间（ms）
    public int scanTimeout = 30 * 1000;
    // 连接超时时间（ms）
    public int connectTimeout = 60 * 1000;
    // 特征值相关 uuid
    public UUID serviceUuid;

    /**
     * Characteristic whose notifications enableNotification switches on; hasValidConfig fails
     * while it is null.
     */
    public UUID notifyUuid;

    /**
     * Characteristic that writeCharacteristic targets, including the "pair" request from
     * sendPairRequest.
     */
    public UUID writeUuid;

    // 客户端特征配置描述符 (CCCD)
    private static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    // 主线程 Handler，用于延时触发超时等操作
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Counts timeouts handled by mtuTimeoutTask; reset to 0 on each new connection and in
     * disconnect.
     */
    public int mtuRetryCount = 0;

    // 当前 BLE 状态
    public volatile BleStatus status = BleStatus.NONE;

    // 扫描超时任务，如果未在指定时间内停止扫描，则报错
    public final Runnable scanTimeoutTask = () -> {
        // 更改扫描状态
        updateStatus(BleStatus.SCAN_END_ERROR);
        // 停止扫描
        stopScan();
        // 上报错误
        reportError(BleError.BLE_SCAN_ERROR.getCode(), BleError.BLE_SCAN_ERROR.getMessage());
    };

    // 监听器列表
    public final CopyOnWriteArrayList<BleCallback> listeners = new CopyOnWriteArrayList<>();;

    // 多线程下，加锁，避免线程安全问题
    public static final Object listenersLock = new Object();

    /**
     * Fires when no onMtuChanged arrives within 5 seconds of an MTU request, and either asks again
     * or gives up and starts service discovery directly, so the connection flow never waits
     * forever on the MTU answer.
     */
    public final Runnable mtuTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // Incremented before the test, so runs 1 to 4 request the MTU again and run 5 forces
            // discovery: one request on connect plus four retries, about 25 seconds in all before
            // discovery starts this way.
            mtuRetryCount++;
            // After disconnect has cleared gatt, the task does nothing and does not repost itself,
            // which ends the retry chain.
            if (gatt != null) {
                if (mtuRetryCount < 5) {
                    // 重新申请 MTU
                    boolean requestMtu = gatt.requestMtu(247);
                    Logger.d("BLEScanner requestMtu 247 is " + requestMtu + " , mtuRetry:" + mtuRetryCount);
                    // Reposts itself so the wait repeats; onMtuChanged removes it once an answer
                    // arrives.
                    handler.postDelayed(mtuTimeoutTask, 5 * 1000);
                } else {
                    // 重试次数用完，直接发现服务
                    Logger.d("BLEScanner MtuTimeOut and discoverServices:" + gatt.discoverServices());
                }
            }
        }
    };

    // 连接超时时执行，并进一步通知监听器连接失败
    public final Runnable connectTimeoutTask = () -> onConnectTimeout();

    // 系统配对与绑定状态的回调广播
    public final BroadcastReceiver pairingReceiver = new BroadcastReceiver() {
        // Reacts to system pairing broadcasts while registered by bondAndConnect; disconnect
        // unregisters it.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {
                // 改变配对状态
                updateStatus(BleStatus.PAIRING_START);
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                // A missing extra yields ERROR, which the branch below treats like BOND_NONE and
                // reports as a pairing error.
                int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
                // BOND_BONDED drops the link, then rescans after 500 ms. BOND_NONE is reported as a
                // pairing error. BOND_BONDING matches neither branch and is ignored.
                if (bondState == BluetoothDevice.BOND_BONDED) {
                    Logger.d("BLEScanner Device paired. Connecting...");
                    // 改变配对状态
                    updateStatus(BleStatus.PAIRING_SUCCESS);
                    // 这里取消连接，在延时500毫秒再扫描
                    disconnect();
                    // disconnect has cleared scanning and connected, so the delayed startScan is
                    // not blocked by those flags and goes through checkConnectedDevices before
                    // scanning.
                    handler.postDelayed(() -> startScanAgain(), 500);
                } else if (bondState == BluetoothDevice.ERROR || bondState == BluetoothDevice.BOND_NONE) {
                    // 改变配对状态
                    updateStatus(BleStatus.PAIRING_ERROR);
                }
            }
        }

        // 重新开始扫描
        private void startScanAgain() {
            startScan();
        }
    };

    // GATT 连接状态、服务发现、特征值读写、MTU、通知 等所有相关事件
    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        // Runs on a Bluetooth callback thread, not the main thread; only connected and
        // disconnected states are acted on.
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                Logger.d("BLEScanner Connected to GATT server.");
                // 连接成功后移除连接超时任务
                handler.removeCallbacks(connectTimeoutTask);
                // 申请重新设置MTU，系统会回调 onMtuChanged
                // 5秒内没有回调时，由 mtuTimeoutTask 重试
                boolean requestMtu = gatt.requestMtu(247);
                Logger.d("BLEScanner requestMtu 247 is " + requestMtu);
                // The counter is reset before the timeout is posted so a new connection gets its
                // full set of MTU retries.
                mtuRetryCount = 0;
                handler.postDelayed(mtuTimeoutTask, 5 * 1000);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Logger.d("BLEScanner Disconnected from GATT server.");
                gatt.close();
                // The field is cleared only when it still refers to this client, so a late
                // disconnect of an older client does not drop a newer one created by connectGatt.
                if (BleNativeUtil.this.gatt == gatt) {
                    BleNativeUtil.this.gatt = null;
                }
                // Clearing both flags lets connectDevice and startScan proceed again after a drop.
                connected = false;
                connecting = false;
                // 改变连接状态
                updateStatus(BleStatus.DISCONNECT);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Logger.d("BLEScanner Services discovered.");
                onServicesReady();
            } else {
                Logger.d("BLEScanner onServicesDiscovered received: " + status);
                // Discovery failure ends the attempt: connecting is cleared so a later
                // connectDevice is not turned away, and listeners get onDisconnect through the
                // CONNECT_ERROR mapping in updateStatus.
                connecting = false;
                // 更新连接失败
                updateStatus(BleStatus.CONNECT_ERROR);
            }
        }

        // 在 Android 13 及以上的系统发生数据变化时，系统会回调该方法
        @Override
        public void onCharacteristicChanged(@NonNull BluetoothGatt gatt, @NonNull BluetoothGattCharacteristic characteristic, @NonNull byte[] value) {
            super.onCharacteristicChanged(gatt, characteristic, value);
            // 配对码
            onCharacteristicValue(value);
        }

        // 在 Android 12 及以下的系统发生数据变化时，系统会回调该方法
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            // 配对码（Android 13 及以上由三参数方法处理）
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                // On older platforms getValue returns the bytes cached on the characteristic
                // object, which hold the notified value.
                onCharacteristicValue(characteristic.getValue());
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Every write result is logged; only failures are passed on below.
            Logger.d("这个蓝牙的写码: " + characteristic.getUuid().toString());
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Logger.d("BLEScanner Characteristic written successfully");
            } else {
                // Successful writes are only logged, while failures reach listeners as
                // onWriteFailed on the main thread.
                Logger.d("BLEScanner Characteristic write failed with status: " + status);
                // 主线程执行，通知监听器写入失败
                MainThreadRunner.runOnMainThread(() -> sendCharacteristicToListeners(characteristic, status));
            }
        }

        // 在 Android 12 及以下的系统发生读取操作时，系统会回调该方法
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Read results are only logged and never reach listeners.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Logger.d("这个蓝牙的读码: " + characteristic.getUuid().toString());
                Logger.d("BLEScanner Characteristic read: " + ConvertUtils.a(characteristic.getValue()));
            }
        }

        // 在 Android 12 及以下的系统读取描述符时回调
        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
            // Descriptor reads are only logged, on both the older and the newer overload.
            Logger.d("BLEScanner onDescriptorRead: status==" + status + "," + ConvertUtils.a(descriptor.getValue()));
        }

        // 在 Android 13 及以上的系统读取描述符时回调
        @Override
        public void onDescriptorRead(@NonNull BluetoothGatt gatt, @NonNull BluetoothGattDescriptor descriptor, int status, @NonNull byte[] value) {
            super.onDescriptorRead(gatt, descriptor, status, value);
            Logger.d("BLEScanner onDescriptorRead: status==" + status + "," + ConvertUtils.a(value));
        }

        // The MTU status is only logged; discovery starts either way, and the pending retry is
        // removed first so it cannot request the MTU again after an answer has arrived.
        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            // MTU 修改》onMtuChanged》onServicesDiscovered
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Logger.d("BLEScanner MTU修改成功:" + mtu);
            }else {
                Logger.d("BLEScanner MTU修改失败:" + mtu);
            }
            // 无论 MTU 修改成功或失败，都进行发现服务
            handler.removeCallbacks(mtuTimeoutTask);
            boolean discoverServices = gatt.discoverServices();
            Logger.d("BLEScanner onMtuChanged and discoverServices:" + discoverServices);
        }
    };

    // 扫描回调，发现设备后停止扫描并发起连接
    public final ScanCallback scanCallback = new ScanCallback() {
        // With CALLBACK_TYPE_ALL_MATCHES this can run many times per device; once a match sets
        // connecting, connectDevice turns away repeats.
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            BluetoothDevice bluetoothDevice = result.getDevice();
            String mac = bluetoothDevice.getAddress();
            String name = bluetoothDevice.getName();
            // Addresses are normalised by removing colons and lowercasing, so "AA:BB:CC:DD:EE:FF"
            // and a config value of "aabbccddeeff" both become "aabbccddeeff" and match.
            if (!TextUtils.isEmpty(mac)) {
                mac = mac.replace(":", "").toLowerCase();
            }
            // 目标 MAC 转换
            String bleMac = bluetoothConfig.getBluetoothMac();
            if (!TextUtils.isEmpty(bleMac)) {
                bleMac = bleMac.replace(":", "").toLowerCase();
            }
            // A device matches on the normalised MAC or on an exact name equal to the configured
            // name; either one is enough to stop scanning and connect.
            Logger.d("ScanCallback----mac:" + mac + ",name:" + name);
            // 匹配到指定设备时
            if (TextUtils.equals(mac, bleMac) || TextUtils.equals(name, bluetoothConfig.getBluetoothName())) {
                // 1、找到设备
                updateStatus(BleStatus.FOUND);
                // 2、停止扫描
                stopScan();
                // 3、连接
                connectDevice(bluetoothDevice);
            }
        }

    };

    // 收到特征值变化通知时的处理：解析值、更新状态并通知监听器
    public final void onCharacteristicValue(@NonNull byte[] value) {
        // Decodes the notified bytes as UTF-8 and maps the exact strings "pair", "pairok" and
        // "pairfail" to pairing start, success and error; any other text changes no status. The
        // raw bytes are forwarded to listeners on the main thread in every case, including the
        // three pairing replies.
        Logger.d("BLEScanner onCharacteristicChanged: " + ConvertUtils.a(value));
        try {
            // 字节转成 String
            String tempValue = new String(value, StandardCharsets.UTF_8);
            Logger.d("BLEScanner Characteristic tempValue: " + tempValue);
            if (TextUtils.equals(tempValue, "pair")) {
                updateStatus(BleStatus.PAIRING_START);
            } else if (TextUtils.equals(tempValue, "pairok")) {
                updateStatus(BleStatus.PAIRING_SUCCESS);
            } else if (TextUtils.equals(tempValue, "pairfail")) {
                updateStatus(BleStatus.PAIRING_ERROR);
            }
        } catch (Exception ignored) {
        }
        // 主线程执行
        MainThreadRunner.runOnMainThread(() -> notifyBytes(value));
    }

    // 构造器，通过 Builder 创建
    public BleNativeUtil() {
        // getDefaultAdapter returns null on devices without Bluetooth; checkBluetoothReady reports
        // that case instead of failing here.
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    // 配置参数校验 true 没问题  false 有问题
    public final boolean hasValidConfig() {
        // 检查配置参数有没有问题
        if (bluetoothConfig == null) {
            return false;
        }
        // UUID 不能为空
        if (serviceUuid == null || writeUuid == null || notifyUuid == null) {
            // Builder.build parses all three UUIDs and throws on a null or malformed string, so
            // this check only fails for an instance made with the constructor and UUIDs left
            // unset.
            return false;
        }
        // mac 或 蓝牙名字 都可以连接
        if (TextUtils.isEmpty(bluetoothConfig.getBluetoothMac()) && TextUtils.isEmpty(bluetoothConfig.getBluetoothName())) {
            return false;
        }
        // 连接密码 不能为空
        return !TextUtils.isEmpty(bluetoothConfig.getBluetoothPwd());
    }

    // 蓝牙基本校验
    public final boolean checkBluetoothReady() {
        // 配置参数校验
        if (!hasValidConfig()) {
            // 读取设备信息出错
            reportError(BleError.BLE_INFO_ERROR.getCode(), BleError.BLE_INFO_ERROR.getMessage());
            // Only the first failing check is reported, in the order config, adapter, enabled, so
            // a bad config hides a missing or switched-off adapter.
            return false;
        }
        // 设备不支持蓝牙功能
        if (bluetoothAdapter == null) {
            reportError(BleError.BLE_NOT_HAS_BLUETOOTH.getCode(), BleError.BLE_NOT_HAS_BLUETOOTH.getMessage());
            return false;
        }
        // 手机没有打开蓝牙
        if (!bluetoothAdapter.isEnabled()) {
            reportError(BleError.BLE_NOT_OPEN_BLUETOOTH.getCode(), BleError.BLE_NOT_OPEN_BLUETOOTH.getMessage());
            return false;
        }
        return true;
    }

    // 添加监听
    public void addListener(BleCallback listener) {
        // The lock makes the contains-then-add pair atomic, so two threads adding the same
        // listener cannot insert it twice; the notify methods iterate without the lock because the
        // copy-on-write list hands them a snapshot.
        synchronized (listenersLock) {
            // 空的监听不支持，重复添加的监听不支持
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Looks among devices the system already holds a GATT connection to; on the first match by
     * normalised MAC or by a non-empty configured name, it calls bondAndConnect on that device and
     * returns true, otherwise false.
     */
    public final boolean checkConnectedDevices() {
        Logger.d("BLEScanner checkConnectedDevices 检测已经连接信息");
        BluetoothManager bluetoothManager = (BluetoothManager) AppContextHolder.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        // 查询 GATT 协议下已连接的设备
        List<BluetoothDevice> connectedDevices = bluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
        if (connectedDevices == null || connectedDevices.isEmpty()) {
            Logger.d("BLEScanner checkConnectedDevices 没有已连接信息");
            return false;
        } else {
            // 有已连接信息
            String mac = bluetoothConfig.getBluetoothMac();
            if (!TextUtils.isEmpty(mac)) {
                mac = mac.replace(":", "").toLowerCase();
            }
            String name = bluetoothConfig.getBluetoothName();
            Logger.d("BLEScanner mBleMac 当前需要连接设备" + mac + "," + name);
            // 检测是否匹配
            for (BluetoothDevice bluetoothDevice : connectedDevices) {
                String connectedMac = bluetoothDevice.getAddress();
                String connectedName = bluetoothDevice.getName();
                if (!TextUtils.isEmpty(connectedMac)) {
                    connectedMac = connectedMac.replace(":", "").toLowerCase();
                }
                Logger.d("BLEScanner mBleMac 当前已经连接设备" + connectedMac + "," + connectedName);
                // The name test requires a non-empty configured name, so a config with only a MAC
                // cannot match a device by an empty name.
                if (TextUtils.equals(connectedMac, mac) || (!TextUtils.isEmpty(name) && TextUtils.equals(connectedName, name))) {
                    Logger.d("BLEScanner checkConnectedDevices connectToDevice");
                    // 匹配到已连接设备，直接连接
                    bondAndConnect(bluetoothDevice);
                    return true;
                }
            }
            // 没有匹配到对应的设备
            return false;
        }
    }

    /**
     * Calls are turned away while connecting or when checks fail. If a matching device is already
     * connected, checkConnectedDevices has already called bondAndConnect on it; this method then
     * reports CONNECT_SUCCESS, with no connect timeout posted and connecting left false. Otherwise
     * it sets connecting, posts connectTimeoutTask for connectTimeout milliseconds and bonds and
     * connects the given device.
     */
    public final void connectDevice(BluetoothDevice device) {
        // 正在连接
        if (connecting) {
            return;
        }
        // 蓝牙基本校验
        if (!checkBluetoothReady()) {
            return;
        }
        // 检测是否有匹配的已连接信息
        if (checkConnectedDevices()) {
            // 已有匹配的已连接设备，直接更新为连接成功
            updateStatus(BleStatus.CONNECT_SUCCESS);
            return;
        }
        // 改变连接中状态
        connecting = true;
        // 添加连接超时，并设置超时时间
        handler.postDelayed(connectTimeoutTask, connectTimeout);
        // 如果没有连接，通过绑定的方式
        bondAndConnect(device);
    }

    /**
     * 绑定+配对，连接gatt
     * @param device 要连接的设备
     */
    public final void bondAndConnect(BluetoothDevice device) {
        // A null device returns at once, before any receiver is registered or any GATT call is
        // made.
        if (device == null) {
            return;
        }
        // 蓝牙基本校验
        if (!checkBluetoothReady()) {
            return;
        }
        // The receiver is registered before createBond so broadcasts caused by this bond request
        // are received. connectGatt then runs without waiting for the bond result, with
        // autoConnect false for a direct connection, and the returned client is kept in gatt for
        // the callbacks and for the write and notification methods.
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_PAIRING_REQUEST);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        AppContextHolder.getContext().registerReceiver(pairingReceiver, filter);
        // 先绑定
        device.createBond();
        // 连接 GATT
        gatt = device.connectGatt(AppContextHolder.getContext(), false, gattCallback);
    }

    /**
     * Resets all three flags and the MTU counter and cancels the connect timeout; the scan timeout
     * and MTU task are not removed here, though the MTU task ends on its own once gatt is null,
     * and release removes both.
     */
    public void disconnect() {
        connecting = false;
        connected = false;
        scanning = false;
        mtuRetryCount = 0;
        handler.removeCallbacks(connectTimeoutTask);
        if (gatt != null) {
            // 蓝牙断开连接
            gatt.disconnect();
            // The client is closed and cleared right away, so DISCONNECT is reported here directly
            // instead of waiting for a connection-state callback.
            gatt.close();
            gatt = null;
        }
        // 改变连接状态
        updateStatus(BleStatus.DISCONNECT);
        // 取消系统广播注册
        try {
            // unregisterReceiver throws when the receiver is not registered; catching it lets
            // disconnect run at any time, including from release after an earlier disconnect.
            AppContextHolder.getContext().unregisterReceiver(pairingReceiver);
        } catch (Exception e) {
            Logger.d("BLEScanner Receiver not registered or already unregistered");
        }
    }

    // 12位转MAC地址
    public final String formatMac(String mac) {
        // Turns a bare 12-character address into colon form, for example "aabbccddeeff" becomes
        // "AA:BB:CC:DD:EE:FF"; any other length gives "", which startScan treats as no MAC filter.
        if (mac.length() != 12) {
            return "";
        }
        return mac.replaceAll("(..)(..)(..)(..)(..)(..)", "$1:$2:$3:$4:$5:$6").toUpperCase();
    }

    /**
     * Each call runs checkBluetoothReady first, so writes and notification setup can report config
     * or adapter errors to listeners. Every discovered service is logged, then the service for
     * serviceUuid is returned, or null when the client or the service is missing.
     */
    public final BluetoothGattService getGattService() {
        // 蓝牙基本校验
        if (!checkBluetoothReady()) {
            return null;
        }
        // 判断 gatt 是否初始化
        if (gatt == null) {
            Logger.d("BLEScanner BluetoothGatt not initialized");
            return null;
        }

        for (BluetoothGattService service : gatt.getServices()) {
            Logger.d("getServices:" + service.getUuid());
        }
        // 获取蓝牙服务
        BluetoothGattService service = gatt.getService(serviceUuid);
        if (service == null) {
            Logger.d("BLEScanner Service not found: " + serviceUuid);
            return null;
        }
        return service;
    }

    /**
     * Holds the last stored status; pairing statuses and FOUND are announced but never stored, so
     * they do not show up here.
     */
    public BleStatus getStatus() {
        return status;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public boolean isScanning() {
        return scanning;
    }

    /**
     * Notifications need two steps: setCharacteristicNotification enables delivery on the phone,
     * and writing the enable value to the characteristic's client configuration descriptor asks
     * the device to start sending.
     */
    public final void enableNotification() {
        // 蓝牙基本校验
        BluetoothGattService service = getGattService();
        if (service == null) {
            return;
        }
        // 获取对应的 characteristic
        Logger.d("BLEScanner notification Characteristic " + notifyUuid);
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(notifyUuid);
        // 判断获取是否成功
        if (characteristic == null) {
            Logger.d("BLEScanner notification Characteristic is null" + notifyUuid);
            return;
        }
        // 启用 characteristic 的通知
        boolean notificationEnabled = gatt.setCharacteristicNotification(characteristic, true);
        Logger.d("Notification enabled: " + notificationEnabled);
        // 设置特定 descriptor 启用通知（启用通知需要写入描述符）
        if (characteristic.getDescriptors() == null || characteristic.getDescriptors().isEmpty()) {
            return;
        }
        // Only the client configuration descriptor of the characteristic gets the enable value.
        for (BluetoothGattDescriptor descriptor : characteristic.getDescriptors()) {
            if (descriptor != null && CLIENT_CONFIG_UUID.equals(descriptor.getUuid())) {
                Logger.d("BLEScanner Descriptor: " + descriptor.getUuid());
                // The legacy writeDescriptor sends the value stored on the descriptor object, so
                // the value is set first; the newer overload takes the bytes as an argument.
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    int result = gatt.writeDescriptor(descriptor, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    Logger.d("Descriptor write result >=33 : " + result);
                } else {
                    boolean writeResult = gatt.writeDescriptor(descriptor);
                    Logger.d("Descriptor write result < 33: " + writeResult);
                }
            }
        }
    }

    /**
     * 写入特征值
     * @param value 要发送给设备的字节数组（例如配对码或指令）
     */
    public void writeCharacteristic(@NonNull byte[] value) {
        // Sends value to the writeUuid characteristic using the characteristic's own write type.
        // The GATT call's return value is ignored, so a rejected request is not visible here; a
        // failed write that reaches the device comes back through onCharacteristicWrite.
        Logger.d("BLEScanner 蓝牙写入: " + ConvertUtils.a(value));
        // 蓝牙基本校验
        BluetoothGattService service = getGattService();
        if (service == null) {
            return;
        }
        // 找到需要写入的 characteristic
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(writeUuid);
        // 判断找到需要写入的 characteristic
        if (characteristic == null) {
            Logger.d("BLEScanner Characteristic not found: " + writeUuid);
            return;
        }

        // 写入 characteristic
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            gatt.writeCharacteristic(characteristic, value, characteristic.getWriteType());
        } else {
            // 兼容其他版本
            characteristic.setValue(value);
            gatt.writeCharacteristic(characteristic);
        }
    }

    /**
     * The device's answers to this request come back as notifications, and onCharacteristicValue
     * maps "pairok" and "pairfail" to pairing statuses.
     */
    public final void sendPairRequest() {
        Logger.d("BLEScanner sendPairDevice 发送配对码请求");
        // 发送配对请求
        writeCharacteristic("pair".getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Order matters: an active scan turns the call away, an existing link is torn down, readiness
     * is checked, and an already-connected matching device skips scanning. Only then is the
     * SCANNING status set, the flag raised and the scan timeout posted before the scan starts.
     */
    public void startScan() {
        // 判断是否已经在扫描中
        if (isScanning()) {
            // 已经在扫描了
            Logger.d("startScan step 1");
            return;
        }
        // 判断当前是否已连接
        if (connected) {
            // 走到这里，需要先取消连接，再重新扫描
            Logger.d("startScan step 2");
            disconnect();
        }
        // 蓝牙基本校验
        if (!checkBluetoothReady()) {
            Logger.d("startScan step 3");
            return;
        }
        // 检测是否有匹配的已连接信息
        if (checkConnectedDevices()) {
            // 已有匹配的已连接设备，跳过扫描
            Logger.d("startScan checkConnectedDevices 发现已经连接设备");
            return;
        }
        // 初始化扫描器
        if (bleScanner == null) {
            // stopScan clears the scanner, so each new scan fetches it again; the enabled check
            // above comes first because getBluetoothLeScanner gives null while Bluetooth is off.
            bleScanner = bluetoothAdapter.getBluetoothLeScanner();
        }
        // 更新开始扫描状态
        updateStatus(BleStatus.SCANNING);
        // 改变扫描中状态
        scanning = true;
        // 设置扫描超时
        handler.postDelayed(scanTimeoutTask, scanTimeout);
        // 设置过滤条件，加快扫描效果
        List<ScanFilter> filters = new ArrayList<>();
        // 指定蓝牙名
        if (!TextUtils.isEmpty(bluetoothConfig.getBluetoothName())) {
            // Filters in one list are alternatives, so a device matching either the name or the
            // MAC filter is reported; with an empty list every advertiser is reported and
            // scanCallback does the matching.
            ScanFilter filter = new ScanFilter.Builder().setDeviceName(bluetoothConfig.getBluetoothName()).build();
            filters.add(filter);
        }
        // 指定 MAC
        if (!TextUtils.isEmpty(bluetoothConfig.getBluetoothMac())) {
            ScanFilter filter = null;
            String bluetoothMac = bluetoothConfig.getBluetoothMac();
            // A MAC that already contains colons is passed as given; a bare one goes through
            // formatMac.
            if (bluetoothMac.contains(":")) {
                // 已经是 : 做分割
                filter = new ScanFilter.Builder().setDeviceAddress(bluetoothMac).build();
            } else {
                // 12 位 hex 字符串，转换为 : 分隔的格式
                String formatMac = formatMac(bluetoothMac);
                // An empty result from formatMac means the length was not 12, so no MAC filter is
                // added and the name filter alone, if any, applies.
                if (!TextUtils.isEmpty(formatMac)) {
                    filter = new ScanFilter.Builder().setDeviceAddress(formatMac).build();
                }
            }
            if (filter != null) {
                filters.add(filter);
            }
        }
        // 设置扫描设置
        ScanSettings.Builder settings = new ScanSettings.Builder()
                // 扫描模式：平衡模式
                .setScanMode(ScanSettings.SCAN_MODE_BALANCED);
        // 回调所有匹配的广播
        settings.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
        // 开始BLE扫描
        bleScanner.startScan(filters, settings.build(), scanCallback);
    }

    /**
     * Can be called when no scan runs: the flag and timeout are cleared, classic discovery is
     * cancelled only if active, and the LE scan is stopped only if a scanner is held.
     */
    public void stopScan() {
        // 改变扫描中状态
        scanning = false;
        // 终止扫描超时任务的执行
        handler.removeCallbacks(scanTimeoutTask);
        if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
        if (bleScanner != null) {
            bleScanner.stopScan(scanCallback);
            bleScanner = null;
        }
    }

    /**
     * Same as stopScan; release calls it under this name.
     */
    public void stopScanning() {
        stopScan();
    }

    /**
     * For example, PAIRING_SUCCESS after CONNECT_SUCCESS notifies listeners but leaves status at
     * CONNECT_SUCCESS. The event carries the config's vid, or "" when there is no config.
     */
    public final void updateStatus(BleStatus bleStatus) {
        // 配对相关状态和 FOUND 不记录为当前状态
        if (bleStatus != BleStatus.PAIRING_START && bleStatus != BleStatus.PAIRING_SUCCESS && bleStatus != BleStatus.PAIRING_ERROR && bleStatus != BleStatus.FOUND) {
            this.status = bleStatus;
        }
        // 发送一个通知
        StatusEvent statusEvent = new StatusEvent(bleStatus, bluetoothConfig != null ? bluetoothConfig.getVid() : "");
        s2.a.a().b(statusEvent);
        Logger.d("BLEScanner updateStatus:" + bleStatus);
        // Listener mapping as coded: SCAN_END_ERROR goes to onScanFailed, CONNECT_ERROR to
        // onDisconnect, DISCONNECT to onConnectFailed; statuses such as SCANNING and NONE only
        // produce the event above.
        switch (bleStatus) {
            case SCAN_END_ERROR:
                MainThreadRunner.runOnMainThread(() -> notifyScanEnd());
                break;
            case CONNECT_ERROR:
                MainThreadRunner.runOnMainThread(() -> notifyDisconnect());
                break;
            case CONNECT_SUCCESS:
                MainThreadRunner.runOnMainThread(() -> notifyConnectSuccess());
                break;
            case DISCONNECT:
                MainThreadRunner.runOnMainThread(() -> notifyConnectFailed());
                break;
            case PAIRING_SUCCESS:
                MainThreadRunner.runOnMainThread(() -> notifyPairingSuccess());
                break;
            case PAIRING_ERROR:
                MainThreadRunner.runOnMainThread(() -> notifyPairingError());
                break;
            case PAIRING_START:
                MainThreadRunner.runOnMainThread(() -> notifyPairingStart());
                break;
            case FOUND:
                MainThreadRunner.runOnMainThread(() -> notifyFound());
                break;
            default:
                // 不需要处理
                break;
        }
    }

    // 上报错误信息
    public void reportError(int code, String message) {
        // Posting through MainThreadRunner makes listener onError calls run on the main thread,
        // whatever thread reported the error.
        MainThreadRunner.runOnMainThread(() -> notifyListenersError(code, message));
    }

    // 通知所有监听器发生错误
    private void notifyListenersError(int errorCode, String message) {
        listeners.forEach(l -> sendErrorToListener(errorCode, message, l));
    }

    // 提交错误上报任务
    public static void sendErrorToListener(int errorCode, String message, BleCallback listener) {
        // Static helper so each listener gets the same code and message.
        listener.onError(errorCode, message);
    }


    // 投递消息 onDataReceived
    private void notifyBytes(@NonNull byte[] bytes) {
        // 当前监听器，实现某个调用
        listeners.forEach(l -> sendBytesToListener(bytes, l));
    }

    // 提交 bytes 给监听器执行
    public static void sendBytesToListener(byte[] value, BleCallback listener) {
        // Hands the same array to every listener, without making a copy.
        listener.onDataReceived(value);
    }

    // 投递消息 onConnectFailed
    private void notifyConnectFailed() {
        // forEach on the copy-on-write list walks a snapshot, so a listener that removes itself
        // during a callback does not disturb the loop.
        listeners.forEach(BleCallback::onConnectFailed);
    }

    // 投递消息 onDisconnect
    private void notifyDisconnect() {
        listeners.forEach(BleCallback::onDisconnect);
    }

    // 投递消息 onConnectSuccess
    private void notifyConnectSuccess() {
        listeners.forEach(BleCallback::onConnectSuccess);
    }

    // 投递消息 onPairingSuccess
    private void notifyPairingSuccess() {
        listeners.forEach(BleCallback::onPairingSuccess);
    }

    // 投递消息 onPairingFailed
    private void notifyPairingError() {
        listeners.forEach(BleCallback::onPairingFailed);
    }

    private void notifyPairingStart() {
        listeners.forEach(BleCallback::onPairingStart);
    }

    private void notifyFound() {
        listeners.forEach(BleCallback::onDeviceFound);
    }

    private void notifyScanEnd() {
        listeners.forEach(BleCallback::onScanFailed);
    }

    /**
     * Listeners get onDisconnect from CONNECT_ERROR, then onConnectFailed from the DISCONNECT
     * inside disconnect, then onError with the timeout code, in that order.
     */
    private void onConnectTimeout() {
        // 改变连接中状态
        updateStatus(BleStatus.CONNECT_ERROR);
        // 避免无效的蓝牙继续连接，清理连接
        disconnect();
        // 上报错误
        reportError(BleError.BLE_CONNECT_TIMEOUT.getCode(), BleError.BLE_CONNECT_TIMEOUT.getMessage());
    }

    // 分发特征写入结果给所有监听器
    private void sendCharacteristicToListeners(BluetoothGattCharacteristic characteristic, int status) {
        // Each listener gets onWriteFailed with the value currently held on the characteristic and
        // the GATT status.
        listeners.forEach(l -> sendCharacteristicToListener(characteristic, status, l));
    }

    // 提交写入结果给监听器执行
    private static void sendCharacteristicToListener(BluetoothGattCharacteristic characteristic, int status, BleCallback listener) {
        listener.onWriteFailed(characteristic.getValue(), status);
    }

    // 移除监听
    public final void removeListener(BleCallback listener) {
        // A null listener is ignored; removing one that was never added changes nothing.
        synchronized (listenersLock) {
            if (listener != null) {
                listeners.remove(listener);
            }
        }
    }

    // 释放资源
    public void release() {
        // 停止扫描
        stopScanning();
        // 断开蓝牙连接
        disconnect();
        // 移除扫描超时任务
        handler.removeCallbacks(scanTimeoutTask);
        // 移除连接超时任务
        handler.removeCallbacks(connectTimeoutTask);
        // 释放mtu等待任务
        handler.removeCallbacks(mtuTimeoutTask);
        // 加锁清空监听器列表
        synchronized (listenersLock) {
            // Listeners are cleared last, after the scan, link and pending tasks are gone;
            // notifications already handed to MainThreadRunner iterate the list when they run, so
            // any that run after this clear reach no listener.
            listeners.clear();
        }
    }

    /**
     * Called from onServicesDiscovered on success. Notification setup comes first, then
     * CONNECT_SUCCESS, cancelling the connect timeout and raising connected; connecting is not
     * cleared here. The "pair" write is delayed 800 ms so the descriptor write from
     * enableNotification can finish first, since a GATT client handles one request at a time and
     * rejects another issued while one is pending.
     */
    public final void onServicesReady() {
        // gatt 为空时不处理
        if (gatt == null) {
            return;
        }
        // 开启通知
        enableNotification();
        // 改变连接状态
        updateStatus(BleStatus.CONNECT_SUCCESS);
        // 移除连接超时任务
        handler.removeCallbacks(connectTimeoutTask);
        // 改变已连接状态
        connected = true;
        // 延时 800 毫秒发送配对请求
        new Handler(Looper.getMainLooper()).postDelayed(this::sendPairRequest, 800);
    }

    // 构建 BleNativeUtil 核心类
    public static class Builder {

        public String serviceUuid;
        public String notifyUuid;
        public String writeUuid;
        /**
         * No setters exist for these two; while they stay null, build keeps the defaults of 30
         * seconds for scanning and 60 seconds for connecting.
         */
        public Integer scanTimeout;
        public Integer connectTimeout;
        public BluetoothConfig bluetoothConfig;

        // 设置蓝牙相关基本信息
        public Builder setBluetoothConfig(BluetoothConfig bluetoothConfig) {
            this.bluetoothConfig = bluetoothConfig;
            return this;
        }

        // 接收 UUID
        public Builder setNotifyUuid(String uuid) {
            this.notifyUuid = uuid;
            return this;
        }

        public Builder setServiceUuid(String uuid) {
            this.serviceUuid = uuid;
            return this;
        }

        public Builder setWriteUuid(String uuid) {
            this.writeUuid = uuid;
            return this;
        }

        /**
         * UUID.fromString throws on null or malformed input, so the service, notify and write
         * UUIDs must all be set to valid strings before build. The config is stored without
         * checks; hasValidConfig tests it on each scan or connect.
         */
        public BleNativeUtil build() {
            BleNativeUtil manager = new BleNativeUtil();
            manager.serviceUuid = UUID.fromString(serviceUuid);
            manager.notifyUuid = UUID.fromString(notifyUuid);
            manager.writeUuid = UUID.fromString(writeUuid);
            if (scanTimeout != null) {
                manager.scanTimeout = scanTimeout;
            }
            if (connectTimeout != null) {
                manager.connectTimeout = connectTimeout;
            }
            manager.bluetoothConfig = bluetoothConfig;
            return manager;
        }
    }

}
