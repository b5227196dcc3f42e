/*
 * Callback set for a V1 connection. Every method has an empty default, so an implementer such as
 * BleManageImpl overrides only the events it handles, and the rest are ignored.
 */
package com.raltarex.motor.motorcycle.bluetooth.v1;

/**
 * What a V1 connection (BleNativeUtil) tells its listeners; each has an empty default.
 */
public interface BleNativeListener {
    default void onMessage(byte[] data) {
    }

    default void onError(int code, String message) {
    }

    default void onScanFailed() {
    }

    default void onScanSuccess() {
    }

    default void showPairingDialog() {
    }

    default void dismissPairingDialog() {
    }

    default void onPinCodeFailed() {
    }

    default void onPinCodeComplete() {
    }

    default void onConnectSuccess() {
    }

    default void onDisconnect() {
    }

    default void onConnectFailed() {
    }

    default void onSendResult(byte[] data, int status) {
    }
}
