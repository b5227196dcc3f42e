/*
 * Names the integer status in GATT callbacks. fromValue searches the entries in order and returns
 * UNKNOWN_STATUS_CODE for any code without a case, such as 8.
 */
package com.seldetia.decorelink.ble.blessed.enums

/** GATT operation status codes as reported by Android's BluetoothGattCallback. */
enum class GattStatus(val value: Int) {
    SUCCESS(0),
    READ_NOT_PERMITTED(2),
    WRITE_NOT_PERMITTED(3),
    INSUFFICIENT_AUTHENTICATION(5),
    REQUEST_NOT_SUPPORTED(6),
    GATT_ERROR(133),
    FAILURE(257),
    UNKNOWN_STATUS_CODE(0xFFFF);

    companion object {
        fun fromValue(v: Int): GattStatus = entries.firstOrNull { it.value == v } ?: UNKNOWN_STATUS_CODE
    }
}
