/*
 * A fun interface, so a lambda can implement it; the device is nullable.
 */
package com.seldetia.decorelink.ble.interfaces

import com.seldetia.decorelink.base.bean.ScanDevice

/** Receives each advertising vehicle a scan finds. */
fun interface BleScanResult {
    fun onScanResult(scanDevice: ScanDevice?)
}
