/*
 * Keeps at most one advertisement running: each start first stops the previous one and remembers
 * the callback object Android uses to identify it. Outcomes reach the optional result lambda as a
 * code and a message. The code is 0 on start, Android's error code on failure, and -1 when no
 * advertiser exists or a permission is refused.
 */
package com.seldetia.decorelink.ble.library

import android.bluetooth.BluetoothManager
import android.bluetooth.le.AdvertiseCallback
import android.bluetooth.le.AdvertiseData
import android.bluetooth.le.AdvertiseSettings
import android.bluetooth.le.BluetoothLeAdvertiser
import android.content.Context
import com.seldetia.decorelink.base.util.BluetoothUtils

/** Starts and stops BLE advertising of this phone's name. */
class BleAdvUtil {
    private val context: Context by lazy { BluetoothUtils.getContext() }

    private var advertiseCallback: AdvertiseCallback? = null

    @Synchronized
    fun startAdvertising(
        advertiseMode: Int,
        txPowerLevel: Int,
        connectable: Boolean,
        timeout: Int,
        result: ((Int, String) -> Unit)?,
    ) {
        stopAdvertising()
        val advertiser = advertiser()
        if (advertiser == null) {
            result?.invoke(-1, "advertising not supported")
            return
        }
        // The timeout is clamped to 0..180000 ms: 200000 becomes 180000, and -5 becomes 0, which
        // means no time limit.
        val settings = AdvertiseSettings.Builder()
            .setAdvertiseMode(advertiseMode)
            .setTxPowerLevel(txPowerLevel)
            .setConnectable(connectable)
            .setTimeout(timeout.coerceIn(0, MAX_TIMEOUT_MS))
            .build()
        // Only the device name is included, so the packet carries no service data.
        val data = AdvertiseData.Builder().setIncludeDeviceName(true).build()
        val callback = object : AdvertiseCallback() {
            override fun onStartSuccess(settingsInEffect: AdvertiseSettings) {
                result?.invoke(0, "advertising started")
            }

            override fun onStartFailure(errorCode: Int) {
                result?.invoke(errorCode, "advertising failed: $errorCode")
            }
        }
        try {
            advertiser.startAdvertising(settings, data, callback)
            // Stored only after the start call returns, so a refused start leaves nothing to stop.
            advertiseCallback = callback
        } catch (e: SecurityException) {
            result?.invoke(-1, "advertising failed: -1")
        }
    }

    @Synchronized
    fun stopAdvertising() {
        val callback = advertiseCallback ?: return
        // Cleared before stopping, so a second call returns at once.
        advertiseCallback = null
        try {
            advertiser()?.stopAdvertising(callback)
        } catch (e: SecurityException) {
            // Nothing to stop without the permission.
        }
    }

    private fun advertiser(): BluetoothLeAdvertiser? {
        val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        return manager?.adapter?.bluetoothLeAdvertiser
    }

    private companion object {
        const val MAX_TIMEOUT_MS = 180000
    }
}
