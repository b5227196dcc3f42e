/*
 * Receives BluetoothCentralManager's events. Every method has an empty default body, so an
 * implementer overrides only what it needs. Scan results, failures and ACL disconnects are posted
 * to the manager's handler, and onScanTimeout runs from the timeout task on that handler.
 */
package com.seldetia.decorelink.ble.blessed.callback

import android.bluetooth.le.ScanResult
import com.seldetia.decorelink.ble.blessed.BluetoothPeripheral
import com.seldetia.decorelink.ble.blessed.enums.HciStatus
import com.seldetia.decorelink.ble.blessed.enums.ScanFailure
import com.seldetia.decorelink.sdk.callback.enmu.BleCode

/** Scan and connection events from BluetoothCentralManager, delivered on its handler. */
interface BluetoothCentralManagerCallback {
    fun onAclDisconnected(name: String?, address: String?) {}

    fun onDiscoveredPeripheral(peripheral: BluetoothPeripheral, scanResult: ScanResult) {}

    fun onScanFailed(scanFailure: ScanFailure) {}

    fun onConnectionFailed(peripheral: BluetoothPeripheral, status: HciStatus) {}

    fun onConnectedPeripheral(peripheral: BluetoothPeripheral) {}

    fun onDisconnectedPeripheral(peripheral: BluetoothPeripheral, status: HciStatus) {}

    fun onScanTimeout(bleCode: BleCode) {}
}
