/*
 * Lists the BLE status events passed to BleStatusCallBack.onStatus, each with a readable msg. The
 * constants carry no numeric code, so only name, ordinal and msg identify them.
 */
package com.seldetia.decorelink.ble.blessed.enums

/** BLE status events the SDK reports to the app, each with a short message. */
enum class DLBleStatus(val msg: String) {
    BLE_START_SCAN("scan started"),
    BLE_STOP_SCAN("scan stopped"),
    BLE_FIND_CAR("vehicle found"),
    BLE_SYSTEM_DISCONNECT("disconnected by the system"),
    BLE_DISCONNECT_TIMEOUT("disconnected by timeout"),
    BLE_UN_ENABLE("bluetooth not enabled"),
    BLE_UN_AUTH("bluetooth not authorized"),
    BLE_OPEN("bluetooth turned on"),
    BLE_CLOSE("bluetooth turned off"),
    BLE_CONNECTING("connecting"),
    BLE_CONNECTED("connected"),
    BLE_DISCONNECT("disconnected"),
    BLE_DISCONNECTING("disconnecting"),
}
