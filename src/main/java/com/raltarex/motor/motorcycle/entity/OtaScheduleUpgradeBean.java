/*
 * Pairs an upgradeTaskVehicleId with an OtaScheduleUpgradeAppointmentBean, set either through the
 * two-argument constructor or through the setters.
 */
package com.raltarex.motor.motorcycle.entity;

import java.io.Serializable;

public class OtaScheduleUpgradeBean implements Serializable {
    private OtaScheduleUpgradeAppointmentBean appointment;
    private String upgradeTaskVehicleId;

    public OtaScheduleUpgradeBean() {
    }

    /**
     * Both arguments are stored as given, so a null appointment stays unset. The appointment
     * object is the caller's own reference, so later changes to it show through this bean.
     */
    public OtaScheduleUpgradeBean(String upgradeTaskVehicleId, OtaScheduleUpgradeAppointmentBean appointment) {
        this.upgradeTaskVehicleId = upgradeTaskVehicleId;
        this.appointment = appointment;
    }

    public OtaScheduleUpgradeAppointmentBean getAppointment() {
        return this.appointment;
    }

    public String getUpgradeTaskVehicleId() {
        return this.upgradeTaskVehicleId;
    }

    public void setAppointment(OtaScheduleUpgradeAppointmentBean appointment) {
        this.appointment = appointment;
    }

    public void setUpgradeTaskVehicleId(String upgradeTaskVehicleId) {
        this.upgradeTaskVehicleId = upgradeTaskVehicleId;
    }
}
