/*
 * Wraps one device's GATT client and bond broadcasts and turns their asynchronous events into
 * calls on the handler. Connection outcomes go to the manager's PeripheralConnectionListener;
 * bond, service, MTU, notification and data events go to the BluetoothPeripheralCallback passed to
 * connect(). The connected flag decides how an ending is reported: ended() sends onDisconnected
 * when it was set and onConnectionFailed otherwise. Writes, notification setup and MTU requests
 * only queue work on the current client and return false when there is none.
 */
package com.seldetia.decorelink.ble.blessed

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.bluetooth.BluetoothStatusCodes
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import com.seldetia.decorelink.ble.blessed.callback.BluetoothPeripheralCallback
import com.seldetia.decorelink.ble.blessed.enums.GattStatus
import com.seldetia.decorelink.ble.blessed.enums.HciStatus
import com.seldetia.decorelink.ble.blessed.enums.WriteType
import java.util.UUID

/** Connection events a peripheral reports to its BluetoothCentralManager (called on the handler). */
internal interface PeripheralConnectionListener {
    fun onConnected(peripheral: BluetoothPeripheral)

    fun onConnectionFailed(peripheral: BluetoothPeripheral, status: Int)

    fun onDisconnected(peripheral: BluetoothPeripheral, status: Int)
}

/** One remote BLE device: its GATT connection, services, writes, notifications and bonding. */
class BluetoothPeripheral internal constructor(
    private val context: Context,
    val device: BluetoothDevice,
    private val listener: PeripheralConnectionListener,
    private val handler: Handler,
) {
    val address: String = device.address

    /**
     * Null both when no name is known and when reading it throws SecurityException.
     */
    val name: String?
        get() = try {
            device.name
        } catch (e: SecurityException) {
            null
        }

    /**
     * Null before connect(), after close() and when connectGatt failed, so every GATT operation
     * then returns false or an empty result.
     */
    @Volatile
    private var gatt: BluetoothGatt? = null

    /**
     * True only between a successful STATE_CONNECTED event and the next ended(). Volatile because
     * GATT callbacks and the public methods may run on different threads.
     */
    @Volatile
    private var connected = false

    /**
     * Starts as an all-defaults object, so events before the first connect() are ignored.
     */
    @Volatile
    private var peripheralCallback: BluetoothPeripheralCallback = object : BluetoothPeripheralCallback {}

    private val bondReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            @Suppress("DEPRECATION")
            val bondDevice = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
            // The broadcast covers every device, so only this peripheral's address passes,
            // compared ignoring case.
            if (bondDevice == null || !bondDevice.address.equals(address, ignoreCase = true)) return
            val state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR)
            val previous =
                intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.ERROR)
            val peripheral = this@BluetoothPeripheral
            when (state) {
                BluetoothDevice.BOND_BONDING -> post { it.onBondingStarted(peripheral) }
                BluetoothDevice.BOND_BONDED -> post { it.onBondingSucceeded(peripheral) }
                // The previous state tells the two endings apart: BONDING to NONE is a failed
                // pairing, and BONDED to NONE is a lost bond. Any other previous state reports
                // nothing.
                BluetoothDevice.BOND_NONE -> when (previous) {
                    BluetoothDevice.BOND_BONDING -> post { it.onBondingFailed(peripheral) }
                    BluetoothDevice.BOND_BONDED -> post { it.onBondLost(peripheral) }
                }
            }
        }
    }

    private val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            val peripheral = this@BluetoothPeripheral
            // Only STATE_CONNECTED with a success status counts as connected. For example,
            // STATE_CONNECTED with status 133 falls into the else branch and is reported as a
            // failure.
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                connected = true
                handler.post { listener.onConnected(peripheral) }
                try {
                    // Pairing is requested only when no bond exists, and service discovery starts
                    // at once. A SecurityException from either closes the client and reports a
                    // disconnect with FAILURE_REGISTERING_CLIENT, because connected is already
                    // true.
                    if (device.bondState == BluetoothDevice.BOND_NONE) device.createBond()
                    gatt.discoverServices()
                } catch (e: SecurityException) {
                    close()
                    ended(HciStatus.FAILURE_REGISTERING_CLIENT.value)
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                // A failed attempt leaves nothing for the app to clean up: its GATT client goes here.
                if (!connected) close()
                // ended() reads connected before clearing it. A drop after a good connection
                // therefore gives onDisconnected, and a failed attempt gives onConnectionFailed.
                // After a drop, the client stays until close() or the next connect().
                ended(status)
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            post { it.onServicesDiscovered(this@BluetoothPeripheral) }
        }

        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
            post { it.onMtuChanged(this@BluetoothPeripheral, mtu, GattStatus.fromValue(status)) }
        }

        override fun onDescriptorWrite(
            gatt: BluetoothGatt,
            descriptor: BluetoothGattDescriptor,
            status: Int,
        ) {
            // Only the configuration descriptor that setNotify writes is reported; writes to other
            // descriptors produce no event.
            if (descriptor.uuid != CCCD_UUID) return
            val characteristic = descriptor.characteristic
            val gattStatus = GattStatus.fromValue(status)
            post { it.onNotificationStateUpdate(this@BluetoothPeripheral, characteristic, gattStatus) }
        }

        // API 33+: the only form Android calls there (no super call, so the old form is not reached).
        override fun onCharacteristicChanged(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            value: ByteArray,
        ) {
            deliver(characteristic, value)
        }

        // Before API 33: the value is read from the characteristic.
        @Suppress("OVERRIDE_DEPRECATION", "DEPRECATION")
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            deliver(characteristic, characteristic.value ?: ByteArray(0))
        }
    }

    fun getService(serviceUUID: UUID): BluetoothGattService? = gatt?.getService(serviceUUID)

    /**
     * Copied into a new list, so callers get a snapshot; empty while there is no client.
     */
    fun getServices(): List<BluetoothGattService> = gatt?.services?.toList() ?: emptyList()

    fun getCharacteristic(serviceUUID: UUID, characteristicUUID: UUID): BluetoothGattCharacteristic? =
        getService(serviceUUID)?.getCharacteristic(characteristicUUID)

    /**
     * Returns whether Android accepted the write. On API 33 and later the returned status code is
     * compared with SUCCESS; earlier, the value and write type are set on the characteristic and
     * its Boolean is returned. False when there is no client, the characteristic is missing or a
     * permission is refused.
     */
    fun writeCharacteristic(
        serviceUUID: UUID,
        characteristicUUID: UUID,
        value: ByteArray,
        writeType: WriteType,
    ): Boolean {
        val gatt = gatt ?: return false
        val characteristic = getCharacteristic(serviceUUID, characteristicUUID) ?: return false
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val code = gatt.writeCharacteristic(characteristic, value, writeType.writeType)
                code == BluetoothStatusCodes.SUCCESS
            } else {
                @Suppress("DEPRECATION")
                run {
                    characteristic.writeType = writeType.writeType
                    characteristic.value = value
                    gatt.writeCharacteristic(characteristic)
                }
            }
        } catch (e: SecurityException) {
            false
        }
    }

    /**
     * Works in two steps: the local setCharacteristicNotification, then a write to the
     * configuration descriptor. Its outcome comes back as onNotificationStateUpdate from
     * onDescriptorWrite, so true means only that the write was accepted.
     */
    fun setNotify(serviceUUID: UUID, characteristicUUID: UUID, enable: Boolean): Boolean {
        val gatt = gatt ?: return false
        val characteristic = getCharacteristic(serviceUUID, characteristicUUID) ?: return false
        return try {
            if (!gatt.setCharacteristicNotification(characteristic, enable)) return false
            val descriptor = characteristic.getDescriptor(CCCD_UUID)
            // With no descriptor there is nothing to write, so success is reported at once through
            // the handler.
            if (descriptor == null) {
                post { it.onNotificationStateUpdate(this, characteristic, GattStatus.SUCCESS) }
                return true
            }
            // Indication is chosen only when the characteristic can indicate but cannot notify.
            // For example, properties with both bits set get ENABLE_NOTIFICATION_VALUE, and
            // disabling always writes DISABLE_NOTIFICATION_VALUE.
            val value = when {
                !enable -> BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                (characteristic.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0 &&
                    (characteristic.properties and BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0 ->
                    BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                else -> BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                gatt.writeDescriptor(descriptor, value) == BluetoothStatusCodes.SUCCESS
            } else {
                @Suppress("DEPRECATION")
                run {
                    descriptor.value = value
                    gatt.writeDescriptor(descriptor)
                }
            }
        } catch (e: SecurityException) {
            false
        }
    }

    /**
     * The new MTU arrives later through onMtuChanged. Returns false when there is no client or the
     * request is refused.
     */
    fun requestMtu(mtu: Int): Boolean = try {
        gatt?.requestMtu(mtu) ?: false
    } catch (e: SecurityException) {
        false
    }

    /**
     * Can be called any number of times: the unregister ignores a missing registration and a null
     * client is skipped.
     */
    fun close() {
        unregisterBondReceiver()
        try {
            gatt?.close()
        } catch (e: SecurityException) {
            // Nothing left to clean up when the close is refused.
        }
        gatt = null
    }

    internal fun connect(callback: BluetoothPeripheralCallback) {
        // The new callback is installed first, so a failure reported by this attempt already goes
        // to it.
        peripheralCallback = callback
        connected = false
        // A stale GATT client from an earlier attempt is released before a new one is made.
        close()
        // close() has just unregistered any earlier registration, so this receiver is never
        // registered twice.
        context.registerReceiver(bondReceiver, IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED))
        gatt = try {
            device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE)
        } catch (e: SecurityException) {
            null
        }
        // A client that could not be created is reported at once as a connection failure, since
        // connected was just reset.
        if (gatt == null) ended(HciStatus.FAILURE_REGISTERING_CLIENT.value)
    }

    internal fun cancelConnection() {
        val gatt = gatt
        // When disconnect() is accepted on a live connection, the report comes later from
        // onConnectionStateChange.
        val refused = try {
            gatt?.disconnect()
            false
        } catch (e: SecurityException) {
            true
        }
        // Without a GATT, with a refused disconnect or with a connection still pending (which may
        // never report back) the disconnect is reported here.
        if (gatt == null || refused || !connected) {
            close()
            // Reported as a disconnect with SUCCESS even if the connection never came up, because
            // wasConnected is forced to true.
            ended(HciStatus.SUCCESS.value, wasConnected = true)
        }
    }

    // Reports the end of a connection: "disconnected" if it was up, else "connection failed".
    private fun ended(status: Int, wasConnected: Boolean = connected) {
        // The default wasConnected is read before connected is cleared below. For example, after a
        // drop with status 8 while connected, the listener gets onDisconnected with 8.
        unregisterBondReceiver()
        connected = false
        handler.post {
            if (wasConnected) {
                listener.onDisconnected(this, status)
            } else {
                listener.onConnectionFailed(this, status)
            }
        }
    }

    private fun deliver(characteristic: BluetoothGattCharacteristic, value: ByteArray) {
        // The posted callback gets its own array, so later changes to the passed-in array cannot
        // reach it.
        val copy = value.copyOf()
        post { it.onCharacteristicUpdate(this, copy, characteristic, GattStatus.SUCCESS) }
    }

    private fun post(action: (BluetoothPeripheralCallback) -> Unit) {
        // The callback is captured now, not when the task runs. An event queued before a new
        // connect() still goes to the callback that was current when it occurred.
        val callback = peripheralCallback
        handler.post { action(callback) }
    }

    private fun unregisterBondReceiver() {
        try {
            context.unregisterReceiver(bondReceiver)
        } catch (e: IllegalArgumentException) {
            // Not registered.
        }
    }

    private companion object {
        val CCCD_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
