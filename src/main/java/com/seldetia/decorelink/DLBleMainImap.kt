/*
 * Manages the BLE link to a device that advertises the FFF0 service. It scans, picks the first
 * result whose VIN is a prefix of the key's VIN, connects, negotiates the MTU, then subscribes to
 * the pairing characteristic FFE1 and after that to the data characteristic FFFE. Central-manager
 * callbacks report scan, connect and disconnect results through connectCallback, activateCallback
 * and disconnectCallback. Peripheral callbacks move the setup chain forward and record each stage
 * in currentDevice.scanWindow, which sendData checks before it writes to FFFD. Incoming FFFE data
 * is queued by the BLE callback and handed to the registered listeners on one background thread.
 */
package com.seldetia.decorelink

import android.Manifest
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.le.ScanResult
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.seldetia.decorelink.base.bean.NotifyBean
import com.seldetia.decorelink.base.bean.ScanDevice
import com.seldetia.decorelink.base.util.BluetoothUtils
import com.seldetia.decorelink.base.util.HexUtil.toHexString
import com.seldetia.decorelink.base.util.Logger
import com.seldetia.decorelink.base.util.TlvParseUtil
import com.seldetia.decorelink.ble.blessed.BluetoothCentralManager
import com.seldetia.decorelink.ble.blessed.BluetoothPeripheral
import com.seldetia.decorelink.ble.blessed.callback.BluetoothCentralManagerCallback
import com.seldetia.decorelink.ble.blessed.callback.BluetoothPeripheralCallback
import com.seldetia.decorelink.ble.blessed.enums.DLBleStatus
import com.seldetia.decorelink.ble.blessed.enums.GattStatus
import com.seldetia.decorelink.ble.blessed.enums.HciStatus
import com.seldetia.decorelink.ble.blessed.enums.ScanFailure
import com.seldetia.decorelink.ble.blessed.enums.WriteType
import com.seldetia.decorelink.ble.interfaces.BleCallBack
import com.seldetia.decorelink.ble.interfaces.BleChangeStatus
import com.seldetia.decorelink.ble.interfaces.BleScanResult
import com.seldetia.decorelink.ble.interfaces.BleStatusCallBack
import com.seldetia.decorelink.ble.interfaces.DeCoreLinkBleSDKCallBack
import com.seldetia.decorelink.ble.library.BleAdvUtil
import com.seldetia.decorelink.ble.library.BluetoothReceiver
import com.seldetia.decorelink.sdk.bean.keys.DLICCEKey
import com.seldetia.decorelink.sdk.callback.DLResult
import com.seldetia.decorelink.sdk.callback.enmu.BleCode
import com.seldetia.decorelink.sdk.callback.enmu.CmdType
import com.seldetia.decorelink.sqlite.bean.FaultLogErrorID
import com.seldetia.decorelink.sqlite.bean.FaultLogUtils
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import kotlin.concurrent.thread

/**
 * Each instance builds its own BluetoothCentralManager and starts its own notify consumer thread
 * in init.
 */
internal class DLBleMainImap : DeCoreLinkBleSDKCallBack {
    /**
     * Assigned in init rather than here because the manager needs centralCallback, which is
     * declared further down.
     */
    private var centralManager: BluetoothCentralManager
    private val receiver = BluetoothReceiver()
    private val advUtil = BleAdvUtil()
    /**
     * Replaced by connect and scanForKey and never cleared after use. It receives scan failures,
     * scan timeouts, link-up, and MTU or subscription failures, so it can fire more than once per
     * attempt.
     */
    var connectCallback: ((DLResult) -> Unit)? = null
        private set
    /**
     * Fired at most once per request: either immediately by disconnect when nothing is connected,
     * or by onDisconnectedPeripheral, which then nulls it.
     */
    var disconnectCallback: ((DLResult) -> Unit)? = null
    /**
     * Set only by scanForKey in activate mode. It is fired and cleared only on
     * BleCode.SCAN_TIMEOUT.
     */
    var activateCallback: ((DLResult) -> Unit)? = null
    internal var bleCallBack: BleCallBack? = null
        private set
    /**
     * Volatile so that writes from connect and scanForKey are seen by the BLE callbacks and the
     * notify thread.
     */
    @Volatile
    var currentDevice: ScanDevice? = null
        private set
    @Volatile
    var currentKey: DLICCEKey? = null
        private set
    private var bondCallBack: BleCallBack? = null
    private var statusCallBack: BleStatusCallBack? = null
    private var scanResultCallback: BleScanResult? = null
    /**
     * lastScanTimeMillis marks the start of a 30-second window. scanCount counts the startScan
     * calls inside that window, and isScanTooFrequent resets both.
     */
    private var lastScanTimeMillis: Long = 0L
    private var scanCount = 0
    /**
     * Filled by addListener, emptied by removeListener and read by dispatchNotify on the notify
     * thread.
     */
    private val listeners = CopyOnWriteArrayList<BleChangeStatus>()
    /**
     * Unbounded, so offer from the BLE callback never blocks, while take on the consumer thread
     * waits until data arrives.
     */
    private val notifyQueue = LinkedBlockingQueue<NotifyBean>()

    override fun startScan(bleScanResult: BleScanResult) {
        Logger.info("开始扫描")
        this.scanResultCallback = bleScanResult
        // The scan is filtered to the FFF0 service. Each hit goes through onDiscoveredPeripheral
        // to scanResultCallback, which every call replaces.
        centralManager.scanForPeripheralsWithServices(listOf(UUID_FFF0))
        DLPrivateEngine.instance.onStatusChanged(DLBleStatus.BLE_START_SCAN)
        // This counter is what isScanTooFrequent compares with maxScanCount. It is bumped even if
        // the scan never reports anything.
        scanCount++
    }

    override fun startAdvertising(timeout: Int, result: ((Int, String) -> Unit)?) {
        advUtil.startAdvertising(2,3,false,timeout,result)
    }

    private fun startNotifyThread() {
        // There is only one consumer, so listeners get notifications in the order they were
        // queued, always on this thread and never on the main looper.
        thread(start = true) {
            while (true) {
                val bean = notifyQueue.take()
                // The only producer builds NotifyBean with UUID_FFFE, so character is set on every
                // queued item. A null value becomes an empty array.
                dispatchNotify(bean.character!!, bean.value ?: byteArrayOf())
            }
        }
    }
    override fun stopScan() {
        centralManager.stopScan()
        Logger.info("停止扫描")
        DLPrivateEngine.instance.onStatusChanged(DLBleStatus.BLE_STOP_SCAN)
    }

    override fun sendData(bs: ByteArray?) {
        // 32 is the value onDisconnectedPeripheral writes, so sends after a disconnect are only
        // logged. The stage values 16, 3 and 4 all let the write through.
        if (currentDevice == null || currentDevice!!.scanWindow == 32) {
            Logger.info("ble send error:蓝牙信息为空或蓝牙未连接")
            return
        }
        try {
            centralManager.getPeripheral(currentDevice?.address ?: "").apply {
                val characteristic = getCharacteristic(UUID_FFF0, UUID_FFFD)
                if (characteristic == null) {
                    Logger.info("未找到写入特征")
                    return
                }
                // Writes go to UUID_FFFD without response; a null payload is sent as an empty array
                // rather than skipped.
                writeCharacteristic(UUID_FFF0, UUID_FFFD, bs ?: ByteArray(0), WriteType.WITHOUT_RESPONSE)
            }
        } catch (e: Exception) {
            Logger.info("发送消息失败")
            e.printStackTrace()
        }
    }

    override fun registerStatusCallBack(callBack: BleStatusCallBack?) {
        // A later call replaces the callback, and passing null unregisters it. Every notifyStatus
        // call is forwarded here.
        statusCallBack = callBack
    }

    override fun registerBleCallBack(callBack: BleCallBack?) {
        Logger.info(if (callBack != null) "App注册蓝牙状态回调" else "App注销蓝牙状态回调")
        bleCallBack = callBack
    }

    override fun addListener(valueChange: BleChangeStatus) {
        listeners.add(valueChange)
    }

     /**
      * Only logs and forwards to statusCallBack. DLPrivateEngine is informed by separate calls at
      * each call site.
      */
     fun notifyStatus(status: DLBleStatus) {
        Logger.info("[bleOnStatus]:${status.msg}")
         statusCallBack?.onStatus(status)
    }

    /**
     * Writes the given bond code into currentDevice.state and reports the device. With no current
     * device the write is skipped and the callback receives null.
     */
    private fun onBond(bondStatus: Int) {
        Logger.info("蓝牙回调：bondStatus = $bondStatus, status = ${currentDevice?.scanWindow}")
        currentDevice?.state = bondStatus
        bondCallBack?.onDeviceChanged(currentDevice)
    }

    /**
     * 统一的前置检查工具：蓝牙硬件、权限、扫描频率。
     * @return true 表示没通过，外面应当直接 return
     */
    private fun checkPreconditions(
        function: ((DLResult) -> Unit)?
    ): Boolean {
        // The checks run in this order and stop at the first failure, so the callback is invoked
        // exactly once with that code. Only the hardware and power checks also write a fault log.
        if (!BluetoothUtils.hasBleFeature()) {
            Logger.debug("当前设备不支持蓝牙")
            FaultLogUtils.reportCommFailure(FaultLogErrorID.BLUETOOTH_NOT_SUPPORT)
            function?.invoke(DLResult(BleCode.BLUETOOTH_UNSUPPORTED))
            return true
        }
        if (!BluetoothUtils.isBluetoothOn()) {
            Logger.debug("当前设备蓝牙已关闭")
            FaultLogUtils.reportCommFailure(FaultLogErrorID.BLUETOOTH_NOT_OPEN)
            function?.invoke(DLResult(BleCode.BLUETOOTH_DISABLED))
            return true
        }
        // The runtime permission checks apply only from Android 12 (S) upward. Older versions skip
        // straight to the frequency check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (BluetoothUtils.getContext().checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN)
                != PackageManager.PERMISSION_GRANTED) {
                Logger.debug("当前设备无蓝牙扫描权限")
                function?.invoke(DLResult(BleCode.BLUETOOTH_UNAUTHORIZED))
                return true
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (BluetoothUtils.getContext().checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT)
                != PackageManager.PERMISSION_GRANTED) {
                Logger.debug("当前设备无蓝牙连接权限")
                function?.invoke(DLResult(BleCode.BLUETOOTH_UNAUTHORIZED))
                return true
            }
        }
        // Checked last, so calls refused for hardware or permission reasons never touch the scan
        // window.
        if (isScanTooFrequent()) {
            Logger.debug("蓝牙扫描过于频繁")
            function?.invoke(DLResult(BleCode.OPERATION_TOO_FREQUENT))
            return true
        }
        return false
    }

    /**
     * Example: on the first call lastScanTimeMillis is 0, so the window opens now with a count of
     * 0. Scans one to five see counts 0 to 4 and pass. A sixth within 30 s sees 5 and is refused.
     * The first call more than 30 s after the window opened resets the count to 0.
     */
    private fun isScanTooFrequent(): Boolean {
        val current = System.currentTimeMillis()
        if (current - lastScanTimeMillis > 30 * 1000) {
            scanCount = 0
            lastScanTimeMillis = current
        }
        return scanCount >= maxScanCount
    }

    override fun stopAdvertising() {
        advUtil.stopAdvertising()
    }

    @Synchronized
    fun connect(device: ScanDevice?, callback: ((DLResult) -> Unit)?) {
        Logger.info("开始连接蓝牙:${device?.address}")
        this.currentDevice = device
        this.connectCallback = callback
        try {
            centralManager.connectPeripheral(centralManager.getPeripheral(device?.address?:""), peripheralCallback)
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.invoke(DLResult(type = CmdType.CMD_BLE_CONNECT.type, message = "connect peripheral error"))
        }
    }
    @Synchronized
    override fun scanForKey(
        key: DLICCEKey, isActivate: Boolean, callback: ((DLResult) -> Unit)?
    ) {
        // If a precondition fails, the callback has already been invoked and currentKey is left
        // unchanged.
        if (checkPreconditions(callback)) return
        currentKey = key
        // In activate mode connect receives null and overwrites connectCallback. After a match,
        // only activateCallback remains, and it is used only for a scan timeout.
        val function = if (isActivate) null else callback
        if (isActivate) {
            this.activateCallback = callback
        }
        this.connectCallback = callback
        // 开始扫描，只关心一次合格的设备
        startScan {
            val device = it
            // Example: key VIN "ABC123" with advertised VIN "ABC" matches, "ABD" does not, and an
            // empty VIN is skipped. Scanning stops before connect, so later results are not
            // delivered.
            if (device != null && device.getVin().isNotEmpty() && key.vin.startsWith(device.getVin())) {
                stopScan()
                DLPrivateEngine.instance.onStatusChanged(DLBleStatus.BLE_FIND_CAR)
                connect(device, function)
            }
        }
    }

    private val centralCallback: BluetoothCentralManagerCallback =
        object : BluetoothCentralManagerCallback {
            override fun onAclDisconnected(name: String?, extra: String?) {
                Logger.info("ACL disconnected, ble getName is $name")
                notifyStatus(DLBleStatus.BLE_SYSTEM_DISCONNECT)
            }

            override fun onDiscoveredPeripheral(peripheral: BluetoothPeripheral, scanResult: ScanResult) {
                // Results without a device name are dropped before the advertisement data is
                // examined.
                if (scanResult.device.name.isNullOrEmpty())
                    return
                // A record passes when its hex text contains either pattern. All others are
                // ignored silently.
                if (!scanResult.scanRecord?.bytes.toHexString().contains("0201061009") &&
                    !scanResult.scanRecord?.bytes.toHexString().contains("1009")
                ) {
                    return
                }
                Logger.info(
                    "扫描到设备，名称:${scanResult.device.name} mac:${scanResult.device.address}"
                )
                // Matching records go to TlvParseUtil together with the current scan callback. For
                // scanForKey, that callback is its VIN-matching lambda.
                scanResultCallback?.let { result ->
                    TlvParseUtil.updateScanResult(true, scanResult, result)
                }

            }

            override fun onScanFailed(scanFailure: ScanFailure) {
                Logger.debug("扫描失败,error = ${scanFailure.value}")
                // Scan failures go only to connectCallback, never to activateCallback.
                connectCallback?.invoke(DLResult(BleCode.SCAN_FAILED))
            }

            override fun onConnectionFailed(peripheral: BluetoothPeripheral, hciStatus: HciStatus) {
                Logger.info("连接失败:${hciStatus.name}-${hciStatus.value}")
                // Only a fault log is written here. No DLResult callback is invoked for a failed
                // connection.
                when (hciStatus) {
                    HciStatus.ADVERTISING_TIMEOUT ->
                        FaultLogUtils.reportCommFailure(FaultLogErrorID.BLUETOOTH_CONNECT_TIMEOUT)
                    HciStatus.SUCCESS -> {
                    }
                    else -> {
                        FaultLogUtils.reportCommFailure(FaultLogErrorID.BLUETOOTH_CONNECT_ERROR)
                    }
                }
            }

            override fun onConnectedPeripheral(peripheral: BluetoothPeripheral) {
                Logger.info("已连接")
                // This fires at link level, before MTU and notifications are set up. BLE_CONNECTED
                // is reported later, from the FFFE subscription result.
                connectCallback?.invoke(
                    DLResult(
                        CmdType.CMD_BLE_CONNECT.type, 0, 0, "蓝牙已连接"
                    )
                )
            }

            override fun onDisconnectedPeripheral(peripheral: BluetoothPeripheral, status: HciStatus) {
                Logger.info("已断开:status=${status.value}")
                // Each listed status writes its own fault log. Only a connection timeout also
                // tells DLPrivateEngine.
                when (status.value) {
                    HciStatus.CONNECTION_FAILED_ESTABLISHMENT.value ->
                        FaultLogUtils.reportCommFailure(FaultLogErrorID.BLUETOOTH_DISCONNECT_ERROR)

                    HciStatus.AUTHENTICATION_FAILURE.value ->
                        FaultLogUtils.reportCommFailure(FaultLogErrorID.BLUETOOTH_CONNECT_ERROR)

                    HciStatus.CONNECTION_TERMINATED_BY_LOCAL_HOST.value ->
                        FaultLogUtils.reportCommFailure(FaultLogErrorID.BLUETOOTH_IGNORED)

                    HciStatus.CONNECTION_TIMEOUT.value -> {
                        FaultLogUtils.reportCommFailure(FaultLogErrorID.BLUETOOTH_CONNECT_TIMEOUT)
                        DLPrivateEngine.instance
                            .onStatusChanged(DLBleStatus.BLE_DISCONNECT_TIMEOUT)
                    }

                    else -> {

                    }
                }
                // The cleanup below runs for every status: advertising stops, the stage becomes
                // 32, the state goes to 1, and listeners and callbacks are told.
                stopAdvertising()
                currentDevice?.scanWindow = 32
                DLPrivateEngine.instance.setState(1)
                notifyStatus(DLBleStatus.BLE_DISCONNECT)
                disconnectCallback?.invoke(
                    DLResult(
                        CmdType.CMD_BLE_DISCONNECT.type,
                        0,
                        0,
                        "disconnect success",
                    )
                )
                // Nulled so that a later disconnect nobody requested cannot fire the same callback
                // again.
                disconnectCallback = null
                bleCallBack?.onDeviceChanged(currentDevice)
                peripheral.close()
                // These three statuses end here. Any other status value is passed to
                // DLEngine.setMode.
                if (listOf(
                        HciStatus.FAILURE_REGISTERING_CLIENT,
                        HciStatus.UNKNOWN_STATUS_CODE,
                        HciStatus.SUCCESS
                    ).contains(status)
                ) {
                    return
                }
                DLEngine.getInstance()?.setMode(status.value)
            }

            override fun onScanTimeout(bleCode: BleCode) {
                // A scan timeout reaches activateCallback once and then clears it. connectCallback
                // receives every timeout code.
                if (bleCode == BleCode.SCAN_TIMEOUT) {
                    Logger.info("激活扫描超时")
                    activateCallback?.invoke(
                        DLResult(CmdType.PEPS_DEVICE_ACTIVITE.type, code = bleCode.code, message = bleCode.message)
                    )
                    activateCallback = null
                }
                connectCallback?.invoke(DLResult(bleCode))
            }

        }
    private val peripheralCallback = object : BluetoothPeripheralCallback {
        override fun onBondingStarted(peripheral: BluetoothPeripheral) {
            onBond(4)
        }

        override fun onBondingFailed(peripheral: BluetoothPeripheral) {
            onBond(3)
        }

        override fun onBondingSucceeded(peripheral: BluetoothPeripheral) {
            onBond(2)
        }

        override fun onBondLost(peripheral: BluetoothPeripheral) {
            onBond(0)
        }

        override fun onServicesDiscovered(peripheral: BluetoothPeripheral) {
            // Setup continues in onMtuChanged. The stage becomes 16 and DLPrivateEngine state 0
            // before the MTU result arrives.
            peripheral.requestMtu(160)
            currentDevice?.scanWindow = 16
            DLPrivateEngine.instance.setState(0)
            bleCallBack?.onDeviceChanged(currentDevice)
        }

        override fun onMtuChanged(peripheral: BluetoothPeripheral, mtu: Int, status: GattStatus) {
            // The pairing service must exist, expose UUID_FFE1 and accept notify subscription; any
            // failure reports its own code and disconnects.
            super.onMtuChanged(peripheral, mtu, status)
            // Every failure branch calls disconnect(null). That clears disconnectCallback, so the
            // resulting onDisconnectedPeripheral invokes no disconnect callback.
            if (status == GattStatus.SUCCESS) {
                Logger.info("MTU协商成功，开始打开notify")
                val service = peripheral.getService(UUID_FFE0)
                if (service == null) {
                    Logger.debug("没有发现配对服务，service列表：")
                    for (bleService in peripheral.getServices()) {
                        Logger.info(bleService.uuid.toString())
                    }
                    connectCallback?.invoke(DLResult(BleCode.SERVICE_NOT_FOUND))
                    disconnect(null)
                    return
                }
                val characteristic = peripheral.getCharacteristic(UUID_FFE0, UUID_FFE1)
                if (characteristic == null) {
                    Logger.debug("没找到配对特征，尝试直接监听")
                    FaultLogUtils.reportCommFailure(FaultLogErrorID.BLUETOOTH_INIT_ERROR)
                    connectCallback?.invoke(DLResult(BleCode.CHARACTERISTIC_NOT_FOUND))
                    disconnect(null)
                    return
                }
                // A false return ends setup here. A true return only means the request was issued,
                // and its outcome arrives in onNotificationStateUpdate.
                val notifyResult = peripheral.setNotify(UUID_FFE0, UUID_FFE1, true)
                if (!notifyResult) {
                    Logger.debug("打开notify失败,连接已断开")
                    connectCallback?.invoke(DLResult(BleCode.SUBSCRIBE_FAILED))
                    disconnect(null)
                    return
                }
            }else{
                Logger.debug("MTU协商失败，连接已断开")
                connectCallback?.invoke(DLResult(BleCode.MTU_FAILED))
                disconnect(null)
            }
        }

        override fun onNotificationStateUpdate(
            peripheral: BluetoothPeripheral,
            characteristic: BluetoothGattCharacteristic,
            status: GattStatus,
        ) {
            Logger.info("${characteristic.uuid} 监听成功？${status == GattStatus.SUCCESS}")
            // Once pairing notifications are confirmed, the data characteristic UUID_FFFE is
            // subscribed, so the two subscriptions always run in this order.
            if (characteristic.uuid == UUID_FFE1) {
                // The FFE1 status is not checked. A missing FFF0 service is only logged and FFFE
                // is still subscribed; only a missing FFFE under a present service stops the
                // chain.
                val service = peripheral.getService(UUID_FFF0)
                if (service == null) {
                    Logger.info("没有发现收发服务，service列表：")
                    for (bleService in peripheral.getServices()) {
                        Logger.info(bleService.uuid.toString())
                    }
                } else {
                    val characteristic = peripheral.getCharacteristic(UUID_FFF0, UUID_FFFE)
                    if (characteristic == null) {
                        Logger.info("没找到收发特征，尝试直接监听")
                        FaultLogUtils.reportCommFailure(FaultLogErrorID.BLUETOOTH_INIT_ERROR)
                        return
                    }
                }
                peripheral.setNotify(UUID_FFF0, UUID_FFFE, true)
            }
            // The stage becomes 3 on success and 4 on failure, and either way the device is
            // reported to bleCallBack.
            if (characteristic.uuid == UUID_FFFE) {
                if (status == GattStatus.SUCCESS) {
                    currentDevice?.scanWindow = 3
                    notifyStatus(DLBleStatus.BLE_CONNECTED)
                } else {
                    currentDevice?.scanWindow = 4
                    FaultLogUtils.reportCommFailure(FaultLogErrorID.BLUETOOTH_LISTENER_ERROR)
                }
                bleCallBack?.onDeviceChanged(currentDevice)
            }
        }

        // 有新的 notify 来就扔队列，不在当前线程处理
        override fun onCharacteristicUpdate(
            peripheral: BluetoothPeripheral,
            value: ByteArray,
            characteristic: BluetoothGattCharacteristic,
            status: GattStatus,
        ) {
            val bytes = value
            val hexString = bytes.toHexString()

            // Pairing data from FFE1 is only logged and never reaches the listeners.
            if (characteristic.uuid == UUID_FFE1) {
                Logger.info("收到配对状态消息：$hexString")
            } else {
                Logger.info("收到蓝牙发送消息：$hexString")
                // Every non-pairing notify is queued under UUID_FFFE whatever characteristic it
                // came from, so listeners always see UUID_FFFE here.
                notifyQueue.offer(NotifyBean(UUID_FFFE, bytes))
            }
        }
    }

    init {
        // Must stay after the callback properties: property initializers run in declaration order,
        // so moving this block above centralCallback would pass null to the manager.
        centralManager = BluetoothCentralManager(centralCallback, Handler(Looper.getMainLooper()))
        startNotifyThread()
    }

    /**
     * Scanning is stopped first. With no connected peripheral the callback is answered at once and
     * nothing else happens.
     */
    override fun disconnect(callback: ((DLResult) -> Unit)?) {
        Logger.info("开始断开蓝牙")
        disconnectCallback = callback
        stopScan()
        if (centralManager.connectedPeripheral == null) {
            disconnectCallback?.let {
                it.invoke(
                    DLResult(
                        CmdType.CMD_BLE_DISCONNECT.type,
                        0,
                        0,
                        "ble is disconnect"
                    )
                )
            }
            return
        }
        // DLEngine is told first, and the link is cancelled 500 ms later on the main looper. The
        // result then arrives through onDisconnectedPeripheral, which fires disconnectCallback.
        DLEngine.getInstance()?.disconnect()
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                currentDevice?.address?.let {
                    centralManager.getPeripheral(it).let { it1 ->
                        centralManager.cancelConnection(it1)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 500L)
    }

    /**
     * Every listener receives the same array instance, so a change one listener makes to it is
     * visible to the listeners after it.
     */
    fun dispatchNotify(characteristic: UUID, bytes: ByteArray) {
        Logger.info("收到蓝牙原始数据内容: ${bytes.toHexString()}")
        // The list is copy-on-write, so adding or removing a listener while this loop runs on the
        // notify thread does not disturb the iteration.
        for (valueChange in listeners) {
            valueChange.onValueChanged(characteristic, bytes)
        }
    }


    /**
     * Removes the first listener equal to the argument. A listener that is not registered is
     * ignored.
     */
    override fun removeListener(valueChange: BleChangeStatus) {
        listeners.remove(valueChange)
    }

    companion object {
        /**
         * At most five scans per 30-second window, as enforced by isScanTooFrequent.
         */
        private const val maxScanCount = 5
    }

}
