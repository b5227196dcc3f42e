/*
 * Single callback telling a sender whether its control command succeeded.
 */
package com.raltarex.motor.motorcycle.bluetooth.listener;

/**
 * The outcome of one control command sent over Bluetooth.
 */
public interface BleSendMessageListener {
    void onSendResult(boolean success);
}
