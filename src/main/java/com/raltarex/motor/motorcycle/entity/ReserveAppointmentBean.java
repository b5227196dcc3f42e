/*
 * Holds a time of day as hour, min and sec ints, a type int and a period list of Integers. It has
 * plain accessors and no range checks.
 */
package com.raltarex.motor.motorcycle.entity;

import java.io.Serializable;
import java.util.List;

public class ReserveAppointmentBean implements Serializable {
    private int hour;
    private int min;
    /**
     * period keeps the very list it was given, so changes made through the getter's result show up
     * in this object. It is null until set.
     */
    private List<Integer> period;
    private int sec;
    /**
     * type reads 0 until set.
     */
    private int type;

    public ReserveAppointmentBean() {
    }

    public int getHour() {
        return this.hour;
    }

    public int getMin() {
        return this.min;
    }

    public List<Integer> getPeriod() {
        return this.period;
    }

    public int getSec() {
        return this.sec;
    }

    public int getType() {
        return this.type;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setPeriod(List<Integer> period) {
        this.period = period;
    }

    public void setSec(int sec) {
        this.sec = sec;
    }

    public void setType(int type) {
        this.type = type;
    }
}
