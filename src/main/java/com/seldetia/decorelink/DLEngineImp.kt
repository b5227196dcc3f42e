/*
 * Connects a native command layer with Bluetooth LE and network transport. Public API calls check
 * state held in configure, store a completion lambda in pendingCallbacks keyed by command type,
 * and then call a JniLoader method. Native results come back through onResult, which handles a few
 * command types itself and passes the rest to the stored lambda. Notifications from the BLE link
 * go to the native parser through onValueChanged. init must run first, because it sets the
 * lateinit configure and registers the listeners and the SDK callback.
 */
package com.seldetia.decorelink

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.seldetia.decorelink.base.bean.ScanDevice
import com.seldetia.decorelink.base.util.FileNameUtil
import com.seldetia.decorelink.base.util.LogFileUtil
import com.seldetia.decorelink.base.util.Logger
import com.seldetia.decorelink.base.util.Sha256Util
import com.seldetia.decorelink.base.util.SystemUtils
import com.seldetia.decorelink.ble.blessed.enums.DLBleStatus
import com.seldetia.decorelink.ble.interfaces.BleCallBack
import com.seldetia.decorelink.ble.interfaces.BleChangeStatus
import com.seldetia.decorelink.ble.interfaces.BleStatusCallBack
import com.seldetia.decorelink.net.NetMainImap
import com.seldetia.decorelink.sdk.bean.keys.DLICCEKey
import com.seldetia.decorelink.sdk.callback.ApiInterfaceCallBack
import com.seldetia.decorelink.sdk.callback.ApiPublicCallBack
import com.seldetia.decorelink.sdk.callback.CarRemindCallBackInfo
import com.seldetia.decorelink.sdk.callback.DLResult
import com.seldetia.decorelink.sdk.callback.enmu.BleCode
import com.seldetia.decorelink.sdk.callback.enmu.CmdType
import com.seldetia.decorelink.sdk.jni.JniDistributeBackMsg
import com.seldetia.decorelink.sdk.jni.JniLoader
import com.seldetia.decorelink.sqlite.DbHelper
import com.seldetia.decorelink.sqlite.FaultLogDB
import com.seldetia.decorelink.sqlite.bean.FaultLogBusinessID
import com.seldetia.decorelink.sqlite.bean.FaultLogErrorID
import com.seldetia.decorelink.sqlite.bean.FaultLogType
import com.seldetia.decorelink.sqlite.bean.FaultLogUtils
import java.util.Timer
import java.util.TimerTask
import java.util.UUID

/**
 * The private constructor means the only instance is the companion's instance. Implementing these
 * three interfaces makes BLE change events and native API results arrive here.
 */
class DLEngineImp private constructor() : DLEngineInterface, BleChangeStatus, ApiInterfaceCallBack {

    /**
     * Set by init; reading it earlier throws UninitializedPropertyAccessException. Its vin field
     * is the login gate that several methods check.
     */
    lateinit var configure: DLConfigure

    private val ble
        get() = bleLazy.value

    /**
     * The BLE manager is created on first access, under a lock, so the timer thread and callback
     * threads all see one instance.
     */
    private val bleLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        DLBleMainImap()
    }

    private val netCall
        get() = netCallLazy.value

    /**
     * The default lazy mode is also synchronized, so the network client is created once.
     */
    private val netCallLazy = lazy {
        NetMainImap()
    }

    /**
     * Looked up on every access. Callers use ?. on it, so a null distributor silently drops public
     * callbacks.
     */
    private val distributeMsg
        get() = JniDistributeBackMsg.getInstance()

    /**
     * Holds one lambda per command type, so a second request of the same type replaces the first
     * and only the latest caller is answered. The CONTROL_CAR and protocol-version entries are
     * removed explicitly; any other entry stays until it is replaced.
     */
    private val pendingCallbacks = LinkedHashMap<CmdType, (DLResult) -> Unit>()

    /**
     * Given to the native layer as its outgoing BLE writer; it forwards the bytes unchanged to
     * ble.sendData.
     */
    private val writeBleData: ((data: ByteArray?) -> Unit) = {
        ble.sendData(it)
    }

    /**
     * One-shot: onResult invokes it once for OPERATION_LOG_UPDATE and then clears it.
     */
    private var operationLogCallBack: ((DLResult) -> Unit)? = null

    /**
     * The native layer's network hook, which passes the request bytes and the (code, payload)
     * completion on to NetMainImap.request.
     */
    private val callNet: ((data: ByteArray, callBack: (code: Int, payload: ByteArray?) -> Unit) -> Unit) =
        { data, netCallBack ->
            netCall.request(data, netCallBack)
        }

    /**
     * device must not be null, or !! throws NullPointerException. The code is derived from the
     * device's TLV bytes and its VIN.
     */
    override fun computePairCode(device: ScanDevice?): String {
        Logger.info("getPairCode start")
        return Sha256Util.generatePairingCode(device!!.getTlvBytes(), device.getVin()).toString()
    }

    /**
     * Guards run in order: stopped SDK, empty vin argument, then no logged-in user. The first
     * guard that fails answers at once with a result carrying only the type and a message.
     */
    override fun openKeyByVin(vin: String, callBack: (DLResult) -> Unit) {
        if (configure.isStopped) {
            callBack.invoke(DLResult(CmdType.PEPS_KEY_OPEN.type, message = "SDK初始化失败"))
            return
        }
        if (vin.isEmpty()) {
            callBack.invoke(DLResult(CmdType.PEPS_KEY_OPEN.type, message = "VIN不可为空"))
            return
        }
        if (configure.vin.isNullOrEmpty()) {
            callBack.invoke(DLResult(CmdType.PEPS_KEY_OPEN.type, message = "未登录"))
            return
        }
        // The real answer arrives later through the else branch of onResult.
        pendingCallbacks[CmdType.PEPS_KEY_OPEN] = callBack
        jniLoader.ApiKeyToOpen(vin)
    }

    override fun setPersonalInfo(
        operationFlag: Int, key: DLICCEKey, callBack: (DLResult) -> Unit
    ) {
        // Unlike the key-open call, this checks only the stopped state and an empty key ID, with
        // no login check.
        Logger.info("persionalInfoSet start")
        if (configure.isStopped) {
            callBack.invoke(DLResult(CmdType.PERSIONAL_INFO_SET.type, message = "SDK初始化失败"))
            return
        }
        if (key.keyID.isEmpty()) {
            callBack.invoke(DLResult(CmdType.PERSIONAL_INFO_SET.type, message = "钥匙ID不可为空"))
            return
        }
        pendingCallbacks[CmdType.PERSIONAL_INFO_SET] = callBack
        jniLoader.ApiPersionalInfoSet(operationFlag, key.keyID, key.vin)
    }

    override fun revokeKey(key: DLICCEKey, callBack: (DLResult) -> Unit) {
        if (configure.isStopped) {
            callBack.invoke(DLResult(CmdType.PEPS_KEY_REVOKE.type, message = "SDK初始化失败"))
            return
        }
        if (configure.vin.isNullOrEmpty()) {
            callBack.invoke(DLResult(CmdType.PEPS_KEY_REVOKE.type, message = "未登录"))
            return
        }
        // The key stores its MAC without colons, so the connected address is stripped and compared
        // ignoring case. For example, aa:bb:cc:dd:ee:ff matches AABBCCDDEEFF. The disconnect
        // happens before the caller is answered, whatever the result code.
        pendingCallbacks[CmdType.PEPS_KEY_REVOKE] = { result ->
            // 吊销的是当前连接的钥匙时断开蓝牙 (the key keeps the MAC without colons)
            if (key.bleMac != null && key.bleMac.equals(ble.currentDevice?.address?.replace(":", ""), true)) {
                Logger.info("已吊销钥匙，断开蓝牙")
                ble.disconnect(null)
            }
            callBack.invoke(result)
        }
        jniLoader.ApiRevokeKey(key.keyID)
    }

    /**
     * Returns the native status code; callers treat 0 as key present and any other value as no
     * key.
     */
    fun queryKeyData(keyId: String): Int {
        return jniLoader.ApiNowKrDataSelect(keyId)
    }

    fun sendFaultLogNet() {
        // Runs the upload off the calling thread. The upload callback also uses this to chain the
        // next batch.
        Thread {
            sendFaultLog()
        }.start()
    }

    // 上传故障日志，一批满50条时继续上传下一批
    private fun sendFaultLog() {
        // The batch is marked done before it is sent, and nothing is sent if marking fails. After
        // a 200 reply, the done rows are deleted. A batch of exactly 50 rows starts another upload
        // thread, while a batch of 37 ends the chain. On any other code, the rows keep their done
        // mark.
        val list = FaultLogDB.queryPending()
        Logger.info("fault_log list:${list?.size ?: 0}")
        if (!list.isNullOrEmpty()) {
            if (!FaultLogDB.markDone(list)) {
                return
            }
        }
        if (!list.isNullOrEmpty()) {
            netCall.uploadFaultLogs(list)
            { code, _ ->
                if (code == 200) {
                    if (!FaultLogDB.deleteDone()) {
                        Logger.info("fault_log delete err")
                        return@uploadFaultLogs
                    }
                    if (list.size == 50) {
                        Logger.info("fault_log send continue")
                        sendFaultLogNet()
                    } else {
                        Logger.info("fault_log send complete")
                    }
                } else {
                    Logger.info("fault_log request err code = ${code}")
                }
            }
        }
    }

    /**
     * Forwards the raw state code to the native layer.
     */
    fun setBleState(stateCode: Int) {
        jniLoader.ApiSetBleState(stateCode)
    }

    /**
     * An empty phone returns false without touching the native layer. Otherwise the phone is
     * stored in configure.vin, which other methods read as login state.
     */
    override fun setUserPhone(phone: String): Boolean {
        if (phone.isEmpty()) {
            return false
        }
        configure.vin = phone
        jniLoader.ApiUserSet(phone)
        return true
    }

    override fun setPublicCallBack(callBack: ApiPublicCallBack?) {
        // With no distributor the assignment is skipped and the callback is never registered.
        distributeMsg?.publicCallBack = callBack
    }

    override fun syncKeys(callBack: (ArrayList<DLICCEKey>, DLResult) -> Unit) {
        if (configure.isStopped) {
            callBack.invoke(
                arrayListOf(), DLResult(CmdType.PEPS_KEY_SYNC.type, message = "SDK初始化失败")
            )
            return
        }
        if (configure.vin.isNullOrEmpty()) {
            callBack.invoke(arrayListOf(), DLResult(CmdType.PEPS_KEY_SYNC.type, message = "未登录"))
            return
        }
        // After a sync, BLE is disconnected when the list is empty or when no key's vin equals the
        // current BLE key's vin with colons stripped. The caller then gets the parsed list
        // together with the raw result.
        pendingCallbacks[CmdType.PEPS_KEY_SYNC] = { result ->
            val keyList = DLICCEKey.parseKeys(result.data)
            val bleKeyInfo = ble.currentKey
            Logger.info("bleKeyInfo :  ${bleKeyInfo?.toString()}")
            if (keyList.isNotEmpty()) {
                // When there is no current key the comparison value is an empty string, so only a
                // key with an empty vin would match.
                val filterKey = keyList.find { key ->
                    key.vin == ble.currentKey?.vin?.replace(":", "")
                        ?: ""
                }
                if (filterKey == null) {
                    Logger.info("未查询到钥匙，断开蓝牙")
                    ble.disconnect(null)
                }
            } else {
                // 钥匙数据数据没有，断开蓝牙
                Logger.info("未查询到钥匙，断开蓝牙")
                ble.disconnect(null)
            }
            callBack(keyList, result)
        }
        jniLoader.ApiSyncKey()
    }

    override fun disconnectBle(callBack: ((DLResult) -> Unit)?) {
        Logger.info("用户主动断开蓝牙")
        ble.disconnect(callBack)
    }

    override fun uploadBleLog(operationFlag: Int) {
        // When stopped, the upload is skipped with only a log line.
        if (configure.isStopped) {
            Logger.info("SDK未初始化，上传蓝牙异常断开日志失败")
            return
        }
        jniLoader.ApiUpdateBleLog(operationFlag)
    }

    /**
     * 控车接口
     */
    override fun vehicleControl(
        protocolVersion: Int, carOrder: Int, /** 超时时间(毫秒)，为空时6000 **/
        timeout: Long?, callBack: (DLResult) -> Unit
    ) {
        Logger.info("开始控车")
        if (configure.isStopped) {
            callBack.invoke(DLResult(CmdType.CONTROL_CAR.type, message = "SDK初始化失败"))
            return
        }
        // Each call gets its own Timer, whose thread runs the timeout task.
        val timer = Timer()
        var ownCallBack: ((DLResult) -> Unit)? = null
        // This is the completion path shared by the native reply and the timeout. It removes the
        // map entry only while it is still this call's lambda, so a newer control request keeps
        // its entry. Cancelling the timer stops a pending timeout after a reply.
        val faultCallBack: (DLResult) -> Unit = { it ->
            Logger.info("控车-----回调触发")
            if (pendingCallbacks[CmdType.CONTROL_CAR] === ownCallBack) {
                pendingCallbacks.remove(CmdType.CONTROL_CAR)
            }
            timer.cancel()
            callBack.invoke(it)
        }
        // Assigned after creation because the lambda compares against itself through this captured
        // variable.
        ownCallBack = faultCallBack

        // A null timeout means 6000 ms. On expiry the caller gets CONTROL_TIMEOUT first; then the
        // timeout is reported to the native layer and a critical business fault record is written.
        timer.schedule(object : TimerTask() {
            override fun run() {
                Logger.info("控车-----超时")
                faultCallBack.invoke(
                    DLResult(
                        CmdType.CONTROL_CAR.type,
                        code = BleCode.CONTROL_TIMEOUT.code,
                        message = BleCode.CONTROL_TIMEOUT.message
                    )
                )
                uploadControlTimeoutLog(protocolVersion, carOrder)
                // 添加关键的业务相关埋点
                FaultLogUtils
                    .sendFaultLog(
                        FaultLogType.CRITICAL_BUSINESS_INFO.value,
                        FaultLogBusinessID.KEY_CONTROL.value,
                        FaultLogErrorID.KEY_CONTROL_TIMEOUT.value
                    )
            }
        }, timeout ?: 6000)
        // Registered after the timer is scheduled and just before the native call, so a reply can
        // find it.
        pendingCallbacks[CmdType.CONTROL_CAR] = faultCallBack
        jniLoader.ApiControlCar(protocolVersion, carOrder)
    }

    override fun onResult(resultBean: DLResult) {
        Logger.info(
            "DLResult:\n code=${resultBean.code} \n flag=${resultBean.resultFlag} \n message=${resultBean.message} \n data=${resultBean.data} "
        )
        // OPERATION_LOG_UPDATE, RTC_ASYNC, CMD_BLE_DISCONNECT and OPEN_BROADCOAST are handled
        // here. RTC_ASYNC does nothing, and every other type goes to pendingCallbacks.
        when (CmdType.fromType(resultBean.type)) {
            CmdType.OPERATION_LOG_UPDATE -> {
                operationLogCallBack?.invoke(resultBean)
                operationLogCallBack = null
                return
            }

            CmdType.RTC_ASYNC -> {
            }

            CmdType.CMD_BLE_DISCONNECT -> {
                // BLE is dropped with a no-op callback, and the result code is split into its two
                // low bytes. For example, code 0x0A03 gives surplusEle 10 and keyEffect 3. Both
                // values are passed to onCarRemind together with the full code.
                bleMain@ ble.disconnect {}
                //结果码的高字节
                val surplusEle = (resultBean.code shr 8) and 0xFF
                //结果码的低字节
                val keyEffect = resultBean.code and 0xFF
                distributeMsg?.publicCallBack?.onCarRemind(
                    CarRemindCallBackInfo(
                        resultBean.type,
                        resultBean.resultFlag,
                        resultBean.code,
                        surplusEle,
                        keyEffect,
                        resultBean.message
                    )
                )
            }

            CmdType.OPEN_BROADCOAST -> {
                // Advertising starts with argument 0, and any error text is only logged.
                ble.startAdvertising(0) { _, error ->
                    Logger.info(error)
                }
                return
            }

            else -> {
                // A type with no registered lambda is ignored because of ?.
                pendingCallbacks[CmdType.fromType(resultBean.type)]?.invoke(resultBean)
                return
            }
        }
    }

    override fun onValueChanged(characteristic: UUID?, data: ByteArray?) {
        // Data from every characteristic goes to the native parser, whatever its UUID.
        jniLoader.callParseBleBack(data)
    }

    override fun uploadControlTimeoutLog(protocolVersion: Int, carOrder: Int) {
        if (configure.isStopped) {
            Logger.info("SDK未初始化，上传控车超时日志失败")
            return
        }
        jniLoader.ApiCarControllTimeoutLog(protocolVersion, carOrder)
    }

    override fun activationKey(key: DLICCEKey, callBack: (DLResult) -> Unit) {
        if (configure.isStopped) {
            callBack.invoke(DLResult(CmdType.PEPS_DEVICE_ACTIVITE.type, message = "SDK初始化失败"))
            return
        }
        // A nonzero status means the key is missing, and activation stops before any BLE activity.
        if (queryKeyData(key.keyID) != 0) {
            Logger.info("激活失败：无钥匙")
            callBack.invoke(
                DLResult(
                    CmdType.PEPS_DEVICE_ACTIVITE.type, message = "无钥匙"
                )
            )
            return
        }
        //版本协商回调
        setProtocolVersionCallback { _ ->
            Logger.info("激活：版本协商通过")
            //激活回调
            setProtocolVersionCallback(null)
            pendingCallbacks[CmdType.PEPS_DEVICE_ACTIVITE] = { dlResult ->
                Logger.info("激活：结束")
                ble.disconnect { _ ->
                    Logger.info("激活：断开成功")
                    // The activation result reaches the caller only after the disconnect
                    // completes. The same callback also received the reconnect result earlier, so
                    // it is invoked twice on success.
                    callBack.invoke(dlResult)
                }
            }
            jniLoader.ApiActivationDevice()
        }
        //再次连接
        ble.disconnect { _ ->
            Logger.info("激活：连接蓝牙")
            // A missing key here reports NO_KEY through the activation callback. A failed
            // reconnect drops the version callback, so a later connection does not activate.
            connectBleInternal(key) { result ->
                if (!result.success) setProtocolVersionCallback(null)
                callBack.invoke(result)
            }
        }
    }

    /**
     * Removing before adding keeps repeat calls from registering this listener twice.
     */
    fun registerBleListeners() {
        ble.removeListener(this)
        ble.addListener(this)
        Logger.info("蓝牙notify监听注册成功")
    }

    override fun addBleCallBack(callBack: BleCallBack?) {
        ble.registerBleCallBack(callBack)
    }

    fun setBleStatus(status: DLBleStatus) {
        ble.notifyStatus(status)
    }

    /**
     * A null argument removes the entry, so no later version pass is dispatched.
     */
    override fun setProtocolVersionCallback(callBack: ((DLResult) -> Unit)?) {
        if (callBack != null) {
            pendingCallbacks[CmdType.CMD_PROTOCAL_VERSION_PASS] = callBack
        } else {
            pendingCallbacks.remove(CmdType.CMD_PROTOCAL_VERSION_PASS)
        }
    }

    override fun bleWillDisconnect() {
        jniLoader.ApiBleWillDisconnect()
    }


    /**
     * @description:
     * BlE蓝牙链接
     */
    override fun connectBle(key: DLICCEKey, function: ((DLResult) -> Unit)?) {
        // Reports NO_KEY and stops when the key is missing; otherwise it scans with false, while
        // connectBleInternal passes true.
        if (checkKeyExists(key, function)) return
        ble.scanForKey(key, false, function)
    }

    /**
     * @description:
     * BlE蓝牙链接
     */
    internal fun connectBleInternal(key: DLICCEKey, function: ((DLResult) -> Unit)?) {
        if (checkKeyExists(key, function)) return
        ble.scanForKey(key, true, function)
    }

    /**
     * Returns true when it has already reported NO_KEY, telling the caller to stop.
     */
    private fun checkKeyExists(key: DLICCEKey, function: ((DLResult) -> Unit)?): Boolean {
        //判断有没有钥匙,有钥匙才连蓝牙
        if (queryKeyData(key.keyID) != 0) {
            Logger.debug("连接蓝牙：无钥匙")
            function?.invoke(DLResult(BleCode.NO_KEY))
            return true
        }
        return false
    }

    override fun addBleStatusCallBack(callBack: BleStatusCallBack?) {
        ble.registerStatusCallBack(callBack)
    }

    /**
     * Fetched on every access. Each hook is installed only when it is unset, so hooks already set
     * on the loader are kept.
     */
    private val jniLoader: JniLoader
        get() {
            return JniLoader.instance.apply {
                if (this.callNet == null) {
                    this.callNet = this@DLEngineImp.callNet
                }
                if (this.writeBleData == null) {
                    this.writeBleData = this@DLEngineImp.writeBleData
                }
            }
        }

    override fun init(
        configure: DLConfigure
    ): Boolean {
        // On Android 12 and later, BLUETOOTH_CONNECT and then BLUETOOTH_SCAN are required; earlier
        // versions need ACCESS_FINE_LOCATION. A missing permission throws SecurityException before
        // configure is stored, and context must not be null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val permissionConnect = ContextCompat.checkSelfPermission(
                configure.context!!, Manifest.permission.BLUETOOTH_CONNECT
            )
            val permissionScan = ContextCompat.checkSelfPermission(
                configure.context, Manifest.permission.BLUETOOTH_SCAN
            )
            if (permissionConnect == PackageManager.PERMISSION_DENIED) {
                throw SecurityException("Need android.permission.BLUETOOTH_CONNECT permission!")
            } else if (permissionScan == PackageManager.PERMISSION_DENIED) {
                throw SecurityException("Need android.permission.BLUETOOTH_SCAN permission!")
            }
        } else {
            val permissionLocation = ContextCompat.checkSelfPermission(
                configure.context!!, Manifest.permission.ACCESS_FINE_LOCATION
            )
            if (permissionLocation == PackageManager.PERMISSION_DENIED) {
                throw SecurityException("Need android.permission.ACCESS_FINE_LOCATION permission!")
            }
        }
        this.configure = configure
        LogFileUtil.getInstance().prepareLogFile(configure.context!!)
        Logger.setEnabled(configure.debugMode)
        FaultLogDB.dbHelper = DbHelper(configure.context)
        val basePth = FileNameUtil.getInstance().getCacheDirPath(configure.context)
        // A native result of 0 marks the SDK running.
        val userCode = jniLoader.ApiInitDeviceEnv(
            configure.deviceFingerprint,
            SystemUtils.getBrand(),
            SystemUtils.getModel(),
            basePth
        )
        Logger.info(
            "sdk版本号: v1.1.3,手机品牌: ${Build.BRAND}，手机型号：${Build.MODEL},系统版本：Android${Build.VERSION.SDK_INT}-${Build.VERSION.RELEASE},文件路径:$basePth"
        )
        // Listeners and the SDK callback are registered even when native init fails.
        registerBleListeners()
        distributeMsg?.setSDKCallBack(this)
        configure.running = userCode == 0
        // configure.vin must not be null here, or !! throws. An empty value makes setUserPhone
        // return false, which is ignored.
        setUserPhone(configure.vin!!)
        return configure.running
    }

    companion object {
        val instance: DLEngineImp by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DLEngineImp()
        }
    }
}
