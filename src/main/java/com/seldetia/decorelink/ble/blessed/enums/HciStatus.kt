/*
 * Names the integer status of connection events. fromValue searches in order and falls back to
 * UNKNOWN_STATUS_CODE, so 0x101 maps to FAILURE_REGISTERING_CLIENT while 0x02 maps to
 * UNKNOWN_STATUS_CODE.
 */
package com.seldetia.decorelink.ble.blessed.enums

/** HCI status codes reported for connection and disconnection events. */
enum class HciStatus(val value: Int) {
    SUCCESS(0x00),
    AUTHENTICATION_FAILURE(0x05),
    CONNECTION_TIMEOUT(0x08),
    CONNECTION_TERMINATED_BY_LOCAL_HOST(0x16),
    CONNECTION_TERMINATED_BY_REMOTE_USER(0x13),
    ADVERTISING_TIMEOUT(0x3C),
    CONNECTION_FAILED_ESTABLISHMENT(0x3E),
    FAILURE_REGISTERING_CLIENT(0x101),
    UNKNOWN_STATUS_CODE(0xFFFF);

    companion object {
        fun fromValue(v: Int): HciStatus = entries.firstOrNull { it.value == v } ?: UNKNOWN_STATUS_CODE
    }
}
