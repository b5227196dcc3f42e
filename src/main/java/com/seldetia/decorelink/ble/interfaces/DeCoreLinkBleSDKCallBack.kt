/*
 * Declares the BLE operations the engine calls: scanning, advertising, sending bytes, registering
 * status, device and data listeners, scanning for a key, and disconnecting. The asynchronous ones
 * answer through the passed lambdas or the registered callbacks.
 */
package com.seldetia.decorelink.ble.interfaces

import com.seldetia.decorelink.sdk.bean.keys.DLICCEKey
import com.seldetia.decorelink.sdk.callback.DLResult

/** What the SDK's BLE layer (DLBleMainImap) offers the engine. */
interface DeCoreLinkBleSDKCallBack {
    fun startScan(bleScanResult: BleScanResult)
    fun startAdvertising(timeout: Int, result: ((Int, String) -> Unit)?)
    fun stopScan()
    fun sendData(bs: ByteArray?)
    fun registerStatusCallBack(callBack: BleStatusCallBack?)
    fun registerBleCallBack(callBack: BleCallBack?)
    fun addListener(valueChange: BleChangeStatus)
    fun removeListener(valueChange: BleChangeStatus)
    fun stopAdvertising()
    fun scanForKey(key: DLICCEKey, isActivate: Boolean, callback: ((DLResult) -> Unit)?)
    fun disconnect(callback: ((DLResult) -> Unit)?)
}
