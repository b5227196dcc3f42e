/*
 * One callback for device changes; its ScanDevice argument is nullable and must be checked.
 */
package com.seldetia.decorelink.ble.interfaces

import com.seldetia.decorelink.base.bean.ScanDevice

/** Told when the current device's connection (scanWindow) or bond state (state) changes. */
interface BleCallBack {
    fun onDeviceChanged(scanDevice: ScanDevice?)
}
