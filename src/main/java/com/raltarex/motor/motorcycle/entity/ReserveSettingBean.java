/*
 * Groups reservation settings: an int reservation, a ReserveAppointmentBean appointment, a
 * HeatHandleBarParaBean heatHandleBarPara and a ReserveBaseParaBean heatSeatPara. All are plain
 * accessors with no checks.
 */
package com.raltarex.motor.motorcycle.entity;

import java.io.Serializable;

public class ReserveSettingBean implements Serializable {
    private ReserveAppointmentBean appointment;
    private HeatHandleBarParaBean heatHandleBarPara;
    /**
     * All three nested objects are null until set, so code reading them must check for null before
     * using their fields.
     */
    private ReserveBaseParaBean heatSeatPara;
    /**
     * reservation is a primitive int and reads 0 until set.
     */
    private int reservation;

    public ReserveSettingBean() {
    }

    public ReserveAppointmentBean getAppointment() {
        return this.appointment;
    }

    public HeatHandleBarParaBean getHeatHandleBarPara() {
        return this.heatHandleBarPara;
    }

    public ReserveBaseParaBean getHeatSeatPara() {
        return this.heatSeatPara;
    }

    public int getReservation() {
        return this.reservation;
    }

    public void setAppointment(ReserveAppointmentBean appointment) {
        this.appointment = appointment;
    }

    public void setHeatHandleBarPara(HeatHandleBarParaBean heatHandleBarPara) {
        this.heatHandleBarPara = heatHandleBarPara;
    }

    public void setHeatSeatPara(ReserveBaseParaBean heatSeatPara) {
        this.heatSeatPara = heatSeatPara;
    }

    public void setReservation(int reservation) {
        this.reservation = reservation;
    }
}
