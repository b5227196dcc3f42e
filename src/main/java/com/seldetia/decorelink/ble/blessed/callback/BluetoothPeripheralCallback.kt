/*
 * Receives one peripheral's bond and GATT events, each posted to the handler the peripheral was
 * built with. All methods default to doing nothing. onCharacteristicUpdate always gets its own
 * copy of the bytes, with GattStatus.SUCCESS.
 */
package com.seldetia.decorelink.ble.blessed.callback

import android.bluetooth.BluetoothGattCharacteristic
import com.seldetia.decorelink.ble.blessed.BluetoothPeripheral
import com.seldetia.decorelink.ble.blessed.enums.GattStatus

/** Bonding and GATT events from one BluetoothPeripheral, delivered on the manager's handler. */
interface BluetoothPeripheralCallback {
    fun onBondingStarted(peripheral: BluetoothPeripheral) {}

    fun onBondingFailed(peripheral: BluetoothPeripheral) {}

    fun onBondingSucceeded(peripheral: BluetoothPeripheral) {}

    fun onBondLost(peripheral: BluetoothPeripheral) {}

    fun onServicesDiscovered(peripheral: BluetoothPeripheral) {}

    fun onMtuChanged(peripheral: BluetoothPeripheral, mtu: Int, status: GattStatus) {}

    fun onNotificationStateUpdate(
        peripheral: BluetoothPeripheral,
        characteristic: BluetoothGattCharacteristic,
        status: GattStatus,
    ) {}

    fun onCharacteristicUpdate(
        peripheral: BluetoothPeripheral,
        value: ByteArray,
        characteristic: BluetoothGattCharacteristic,
        status: GattStatus,
    ) {}
}
