/*
 * Pairs each V1 connection error with a fixed numeric code, 1001 to 1005 in declaration order, and
 * an English message. Both are final, are set by the constructor and are read back through getCode
 * and getMessage.
 */
package com.raltarex.motor.motorcycle.bluetooth.v1;

/**
 * The errors a V1 connection reports to its listeners (BleNativeListener.onError).
 */
public enum BleEvenCode {
    BLE_SCAN_ERROR(1001, "Vehicle not found"),
    BLE_INFO_ERROR(1002, "Bluetooth key data missing"),
    BLE_NOT_HAS_BLUETOOTH(1003, "This phone has no Bluetooth"),
    BLE_NOT_OPEN_BLUETOOTH(1004, "Bluetooth is off"),
    BLE_CONNECT_TIMEOUT(1005, "Connection timed out");

    private final int code;
    private final String message;

    BleEvenCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
