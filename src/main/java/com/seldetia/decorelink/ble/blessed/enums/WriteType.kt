/*
 * Wraps Android's two write-type constants; BluetoothPeripheral passes writeType to the write call
 * or sets it on the characteristic.
 */
package com.seldetia.decorelink.ble.blessed.enums

import android.bluetooth.BluetoothGattCharacteristic

/** Characteristic write type: with or without a response from the peripheral. */
enum class WriteType(val writeType: Int) {
    WITH_RESPONSE(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT),
    WITHOUT_RESPONSE(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE),
}
