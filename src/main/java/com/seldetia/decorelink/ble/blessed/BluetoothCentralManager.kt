/*
 * Runs one BLE scan at a time and keeps one BluetoothPeripheral per device address. Each
 * peripheral gets a shared listener that turns its connection results into manager callbacks. Scan
 * results, scan failures, ACL-disconnect broadcasts and the scan timeout all reach the callback
 * through the handler, so the app sees them on one thread. The scanning flag is shared between the
 * synchronized scan methods and those handler tasks, and clearing it drops results that are still
 * queued. Starting a scan or a connection registers the ACL receiver first, at most once.
 */
package com.seldetia.decorelink.ble.blessed

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.ParcelUuid
import com.seldetia.decorelink.base.util.BluetoothUtils
import com.seldetia.decorelink.ble.blessed.callback.BluetoothCentralManagerCallback
import com.seldetia.decorelink.ble.blessed.callback.BluetoothPeripheralCallback
import com.seldetia.decorelink.ble.blessed.enums.HciStatus
import com.seldetia.decorelink.ble.blessed.enums.ScanFailure
import com.seldetia.decorelink.sdk.callback.enmu.BleCode
import java.util.UUID

/** BLE central: scans for peripherals, connects them and reports their state on the given handler. */
class BluetoothCentralManager(
    private val callback: BluetoothCentralManagerCallback,
    private val handler: Handler,
) {
    private val context: Context by lazy { BluetoothUtils.getContext() }

    /**
     * Cache keyed by address, locked in getPeripheral and never removed from by this class. Every
     * scan result for one device therefore yields the same object, which the identity check in
     * onDisconnected relies on.
     */
    private val peripherals = HashMap<String, BluetoothPeripheral>()

    /**
     * Written by the listener on the handler and read from any thread. It is set on each
     * successful connection and cleared only when that same peripheral disconnects.
     */
    @Volatile
    var connectedPeripheral: BluetoothPeripheral? = null
        private set

    @Volatile
    private var scanning = false

    private var aclReceiverRegistered = false

    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            val peripheral = try {
                getPeripheral(result.device.address)
            } catch (e: IllegalArgumentException) {
                return
            }
            handler.post {
                // Results still queued when the scan was stopped are dropped.
                if (scanning) callback.onDiscoveredPeripheral(peripheral, result)
            }
        }

        // Clears the flag and the pending timeout, so a later stopScan does not try to stop a scan
        // that never ran.
        override fun onScanFailed(errorCode: Int) {
            scanning = false
            handler.removeCallbacks(scanTimeout)
            handler.post { callback.onScanFailed(ScanFailure.fromValue(errorCode)) }
        }
    }

    /**
     * Runs on the handler 15 s after a scan starts unless stopScan or a scan failure removed it.
     * stopScan clears scanning first, so results still queued are dropped before the timeout is
     * reported.
     */
    private val scanTimeout = Runnable {
        stopScan()
        callback.onScanTimeout(BleCode.SCAN_TIMEOUT)
    }

    private val peripheralListener = object : PeripheralConnectionListener {
        override fun onConnected(peripheral: BluetoothPeripheral) {
            connectedPeripheral = peripheral
            callback.onConnectedPeripheral(peripheral)
        }

        override fun onConnectionFailed(peripheral: BluetoothPeripheral, status: Int) {
            callback.onConnectionFailed(peripheral, HciStatus.fromValue(status))
        }

        override fun onDisconnected(peripheral: BluetoothPeripheral, status: Int) {
            // A disconnect from a peripheral other than the current one leaves connectedPeripheral
            // unchanged.
            if (connectedPeripheral === peripheral) connectedPeripheral = null
            callback.onDisconnectedPeripheral(peripheral, HciStatus.fromValue(status))
        }
    }

    private val aclReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            @Suppress("DEPRECATION")
            val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
            // Every ACL disconnect the system broadcasts is reported, for any device, not only
            // cached peripherals. The name falls back to null when reading it throws
            // SecurityException.
            val name = try {
                device?.name
            } catch (e: SecurityException) {
                null
            }
            val address = device?.address
            handler.post { callback.onAclDisconnected(name, address) }
        }
    }

    @Synchronized
    fun scanForPeripheralsWithServices(serviceUUIDs: List<UUID>) {
        registerAclReceiver()
        // Stopping first cancels any earlier scan and its timeout, so at most one timeout is
        // pending.
        stopScan()
        val scanner = adapter()?.bluetoothLeScanner
        if (scanner == null) {
            handler.post { callback.onScanFailed(ScanFailure.UNKNOWN) }
            return
        }
        // One filter per UUID, and a device matching any of them is reported. An empty list builds
        // no filters, so every advertising device is reported.
        val filters = serviceUUIDs.map { ScanFilter.Builder().setServiceUuid(ParcelUuid(it)).build() }
        val settings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
        try {
            // Set before startScan so that results delivered right after the call are not dropped
            // by the check in onScanResult.
            scanning = true
            scanner.startScan(filters, settings, scanCallback)
        } catch (e: SecurityException) {
            scanning = false
        } catch (e: IllegalStateException) {
            // Thrown when the adapter was turned off in the meantime.
            scanning = false
        }
        if (scanning) {
            handler.postDelayed(scanTimeout, SCAN_TIMEOUT_MS)
        } else {
            handler.post { callback.onScanFailed(ScanFailure.UNKNOWN) }
        }
    }

    @Synchronized
    fun stopScan() {
        handler.removeCallbacks(scanTimeout)
        if (!scanning) return
        scanning = false
        try {
            adapter()?.bluetoothLeScanner?.stopScan(scanCallback)
        } catch (e: SecurityException) {
            // Nothing to stop without the permission.
        } catch (e: IllegalStateException) {
            // The adapter is off, which already ended the scan.
        }
    }

    /**
     * Creates the peripheral only on the first request for an address. Throws
     * IllegalStateException without an adapter. getRemoteDevice throws IllegalArgumentException
     * for a malformed address, which onScanResult catches to skip that result.
     */
    fun getPeripheral(address: String): BluetoothPeripheral = synchronized(peripherals) {
        peripherals.getOrPut(address) {
            val adapter = adapter() ?: throw IllegalStateException("Bluetooth is not available")
            BluetoothPeripheral(context, adapter.getRemoteDevice(address), peripheralListener, handler)
        }
    }

    fun connectPeripheral(peripheral: BluetoothPeripheral?, peripheralCallback: BluetoothPeripheralCallback) {
        if (peripheral == null) return
        registerAclReceiver()
        peripheral.connect(peripheralCallback)
    }

    fun cancelConnection(peripheral: BluetoothPeripheral) {
        peripheral.cancelConnection()
    }

    private fun adapter(): BluetoothAdapter? =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter

    @Synchronized
    private fun registerAclReceiver() {
        if (aclReceiverRegistered) return
        context.registerReceiver(aclReceiver, IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED))
        aclReceiverRegistered = true
    }

    companion object {
        const val SCAN_TIMEOUT_MS = 15000L
    }
}
