/*
 * One method receives every DLBleStatus value, whether it concerns scanning, connecting or the
 * adapter.
 */
package com.seldetia.decorelink.ble.interfaces

import com.seldetia.decorelink.ble.blessed.enums.DLBleStatus

/** Told of each scan and connection status of the SDK's BLE layer. */
interface BleStatusCallBack {
    fun onStatus(status: DLBleStatus)
}
