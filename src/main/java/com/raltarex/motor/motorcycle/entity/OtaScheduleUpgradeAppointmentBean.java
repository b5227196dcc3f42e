/*
 * Write-only holder; time stays 0 until setTime is called.
 */
package com.raltarex.motor.motorcycle.entity;

import java.io.Serializable;

/**
 * When a scheduled OTA upgrade is to run (epoch milliseconds).
 */
public class OtaScheduleUpgradeAppointmentBean implements Serializable {
    private long time;

    public void setTime(long time) {
        this.time = time;
    }
}
