/*
 * Declares the operations the engine implementation offers: initialisation, key lookup by VIN,
 * activation, revocation, key sync, BLE connection and disconnection, vehicle control and log
 * upload. Asynchronous operations report through a DLResult callback instead of a return value.
 * Only init, computePairCode and setUserPhone return a result directly.
 */
package com.seldetia.decorelink

import com.seldetia.decorelink.base.bean.ScanDevice
import com.seldetia.decorelink.ble.interfaces.BleCallBack
import com.seldetia.decorelink.ble.interfaces.BleStatusCallBack
import com.seldetia.decorelink.sdk.bean.keys.DLICCEKey
import com.seldetia.decorelink.sdk.callback.ApiPublicCallBack
import com.seldetia.decorelink.sdk.callback.DLResult

/**
 * SDK引擎类-接口
 */
interface DLEngineInterface {
    /**
     * Returns whether initialisation succeeded; DLEngine.getOrCreate uses this to decide between
     * returning the engine and null.
     */
    fun init(configure: DLConfigure): Boolean
    fun computePairCode(device: ScanDevice?): String
    fun openKeyByVin(vin: String, callBack: (DLResult) -> Unit)
    fun setPersonalInfo(operationFlag: Int, key: DLICCEKey, callBack: (DLResult) -> Unit)
    fun revokeKey(key: DLICCEKey, callBack: (DLResult) -> Unit)
    fun setUserPhone(phone: String): Boolean
    fun setPublicCallBack(callBack: ApiPublicCallBack?)
    fun syncKeys(callBack: (ArrayList<DLICCEKey>, DLResult) -> Unit)
    fun disconnectBle(callBack: ((DLResult) -> Unit)?)
    fun uploadBleLog(operationFlag: Int)
    /**
     * timeout is nullable so that callers may leave it out.
     */
    fun vehicleControl(protocolVersion: Int, carOrder: Int, timeout: Long?, callBack: (DLResult) -> Unit)
    fun uploadControlTimeoutLog(protocolVersion: Int, carOrder: Int)
    fun activationKey(key: DLICCEKey, callBack: (DLResult) -> Unit)
    fun addBleCallBack(callBack: BleCallBack?)
    fun setProtocolVersionCallback(callBack: ((DLResult) -> Unit)?)
    fun bleWillDisconnect()
    fun connectBle(key: DLICCEKey, function: ((DLResult) -> Unit)?)
    fun addBleStatusCallBack(callBack: BleStatusCallBack?)
}
