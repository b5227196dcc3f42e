/*
 * Carries a BleStatusEnum status and a message string in an object whose fields cannot be
 * reassigned.
 */
package com.raltarex.motor.motorcycle.event;

import com.raltarex.motor.motorcycle.bluetooth.BleStatusEnum;

/**
 * 蓝牙连接状态变化
 */

public class BleStatusEvent {
    /**
     * The fields are public final, so they can be read directly or through the getters. Neither is
     * checked for null.
     */
    public final BleStatusEnum status;
    public final String message;

    public BleStatusEvent(BleStatusEnum status, String message) {
        this.status = status;
        this.message = message;
    }

    public BleStatusEnum getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
