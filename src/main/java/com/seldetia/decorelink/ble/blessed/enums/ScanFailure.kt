/*
 * Names Android's scan error codes. fromValue returns UNKNOWN for any code without a case, which
 * is also what BluetoothCentralManager reports when a scan cannot start at all.
 */
package com.seldetia.decorelink.ble.blessed.enums

/** Reasons a BLE scan failed to start, as reported by ScanCallback.onScanFailed. */
enum class ScanFailure(val value: Int) {
    ALREADY_STARTED(1),
    APPLICATION_REGISTRATION_FAILED(2),
    INTERNAL_ERROR(3),
    FEATURE_UNSUPPORTED(4),
    OUT_OF_HARDWARE_RESOURCES(5),
    SCANNING_TOO_FREQUENTLY(6),
    UNKNOWN(-1);

    companion object {
        fun fromValue(v: Int): ScanFailure = entries.firstOrNull { it.value == v } ?: UNKNOWN
    }
}
