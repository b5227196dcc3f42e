/*
 * Exposes the SDK's public facade as a process-wide singleton that forwards every call to the
 * shared DLEngineImp instance. Interface methods not overridden here come from Kotlin class
 * delegation to that same instance. The extra public methods rename interface methods and forward
 * to them, for example verifyKey calls revokeKey and sendKey calls connectBle. getInstance returns
 * null until getOrCreate has created the engine.
 */
package com.seldetia.decorelink

import com.seldetia.decorelink.base.bean.ScanDevice
import com.seldetia.decorelink.ble.interfaces.BleCallBack
import com.seldetia.decorelink.ble.interfaces.BleStatusCallBack
import com.seldetia.decorelink.sdk.bean.keys.DLICCEKey
import com.seldetia.decorelink.sdk.callback.ApiPublicCallBack
import com.seldetia.decorelink.sdk.callback.DLResult

/**
 * 引擎类-初始化SDK时，需直接使用此类
 */
class DLEngine private constructor() : DLEngineInterface by DLEngineImp.instance {
    private val imp = DLEngineImp.instance

    companion object {
        private var instance: DLEngine? = null
        /**
         * Double-checked locking creates the engine only once, but init runs on every call with
         * the configuration passed in. A failed init returns null even though the singleton stays
         * set.
         */
        fun getOrCreate(configure: DLConfigure): DLEngine? {
            if (getInstance() == null) {
                synchronized(DLEngine::class.java) {
                    if (getInstance() == null) {
                        setInstance(DLEngine())
                    }
                }
            }
            return if (getInstance()!!.init(configure)) {
                getInstance()
            } else {
                null
            }
        }

        @JvmStatic
        fun getInstance(): DLEngine? {
            return instance
        }

        @JvmStatic
        protected fun setInstance(instance: DLEngine?) {
            Companion.instance = instance
        }
    }

    /**
     * Readable only when BuildConfig.DEBUG is true. In other builds reading it throws
     * IllegalAccessException, so callers must set everything through DLConfigure before init.
     */
    val configure: DLConfigure
        @Throws(IllegalAccessException::class)
        get() {
            if (!BuildConfig.DEBUG) {
                throw IllegalAccessException("此对象不可访问，请在初始化SDK时操作配置类")
            }
            return imp.configure
        }

    /**
     * 初始化sdk
     */
    override fun init(configure: DLConfigure): Boolean {
        return imp.init(configure)
    }

    /**
     * The mode value is passed on as the operation flag of uploadBleLog.
     */
    fun setMode(mode: Int) {
        imp.uploadBleLog(mode)
    }

    /**
     * 处理更新手机号信息的处理
     * @return 手机号是否合法
     */
    fun isPhoneValid(phone: String): Boolean {
        // The result comes straight from setUserPhone, which also receives the number.
        return imp.setUserPhone(phone)
    }

    /**
     * 通过VIN码匹配DCLKey对象
     */
    fun queryByVin(vin: String, finally_: (DLResult) -> Unit) {
        imp.openKeyByVin(vin, finally_)
    }

    fun activateKey(DLICCEKey: DLICCEKey, invokeKeyOk: (DLResult) -> Unit) {
        imp.activationKey(DLICCEKey, invokeKeyOk)
    }

    fun verifyKey(key: DLICCEKey, finally_: (DLResult) -> Unit) {
        imp.revokeKey(key, finally_)
    }

    /**
     * 同步DCLKey数据
     */
    fun fetchData(finally_: (ArrayList<DLICCEKey>, DLResult) -> Unit) {
        imp.syncKeys(finally_)
    }

    fun getDeviceVin(device: ScanDevice?): String {
        return imp.computePairCode(device)
    }

    fun sendKey(DLICCEKey: DLICCEKey, connectInitOk: ((DLResult) -> Unit)?) {
        imp.connectBle(DLICCEKey, connectInitOk)
    }

    /**
     * 主动断开操作
     */
    fun disconnect() {
        imp.bleWillDisconnect()
    }

    /**
     * 连接状态监听器，设置自定义的监听器,当状态发生改变时，会回调对应方法。
     * @param listener 监听器
     */
    override fun addBleCallBack(listener: BleCallBack?) {
        imp.addBleCallBack(listener)
    }

    /**
     * commandId becomes the operation flag of setPersonalInfo.
     */
    fun sendCommand(
        commandId: Int,
        key: DLICCEKey,
        controlTransmitOk: (DLResult) -> Unit
    ) {
        imp.setPersonalInfo(commandId, key, controlTransmitOk)
    }

    /**
     * limit, type and time map in order onto vehicleControl's protocolVersion, carOrder and
     * timeout. time is null when omitted.
     */
    fun configureTimer(
        limit: Int,
        type: Int,
        time: Long? = null,
        controlOk: (DLResult) -> Unit
    ) {
        imp.vehicleControl(limit, type, time, controlOk)
    }

    /**
     * Hands the callback, which may be null, to disconnectBle.
     */
    fun setCallBack(callBack: ((DLResult) -> Unit)?) {
        imp.disconnectBle(callBack)
    }

    /**
     * 配置SDK通用的网络请求回调
     * @param callBack 网络回调
     */
    fun setApiCallBack(callBack: ApiPublicCallBack?) {
        imp.setPublicCallBack(callBack)
    }

    override fun addBleStatusCallBack(bleStatusCallBack: BleStatusCallBack?) {
        imp.addBleStatusCallBack(bleStatusCallBack)
    }
}
