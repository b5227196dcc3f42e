/*
 * Serializable holder of charge and discharge readings, filled through setters and read through
 * getters with no computation between them. voltage, electric, power and consumption use wrapper
 * types, so they stay null when never set, while the int and boolean fields default to 0 and
 * false. A caller that unboxes one of the wrappers without a null check gets a
 * NullPointerException.
 */
package com.raltarex.motor.motorcycle.entity;

import java.io.Serializable;

/**
 * 功能描述： 充放电信息
 *
 */
public class ChargeInfoBean implements Serializable {
    /**
     * A wrapper rather than an int, so null can be told apart from a real reading of 0.
     */
    private Integer voltage;
    private Integer electric;
    /**
     * A Float wrapper; getPower returns null, not 0.0, until setPower is called.
     */
    private Float power;
    private boolean charging; //充电中
    private boolean discharging; //放电中
    /**
     * A plain int code kept beside the charging boolean; nothing here keeps the two in step, so
     * each is set on its own.
     */
    private int chargingStatus;
    /**
     * The same holds for discharging: dischargingStatus and the discharging flag are stored
     * separately with no cross-check.
     */
    private int dischargingStatus;
    private int quantity; //套数
    private int remaining; //剩余
    private int temp; //电池温度
    private int range; //续航
    private int rangeChange; //续航变化情况
    private int cycle; //已充电/放电时长
    private int totalTime; //充放电总时长
    /**
     * An Integer wrapper like voltage and electric, null by default.
     */
    private Integer consumption;

    public int getChargingStatus() {
        return chargingStatus;
    }

    public Integer getConsumption() {
        return consumption;
    }

    public int getCycle() {
        return cycle;
    }

    public int getDischargingStatus() {
        return dischargingStatus;
    }

    public Integer getElectric() {
        return electric;
    }

    public Float getPower() {
        return power;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getRange() {
        return range;
    }

    public int getRangeChange() {
        return rangeChange;
    }

    public int getRemaining() {
        return remaining;
    }

    public int getTemp() {
        return temp;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public Integer getVoltage() {
        return voltage;
    }

    public boolean isCharging() {
        return charging;
    }

    public boolean isDischarging() {
        return discharging;
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
    }

    public void setChargingStatus(int chargingStatus) {
        this.chargingStatus = chargingStatus;
    }

    public void setConsumption(Integer consumption) {
        this.consumption = consumption;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public void setDischarging(boolean discharging) {
        this.discharging = discharging;
    }

    public void setDischargingStatus(int dischargingStatus) {
        this.dischargingStatus = dischargingStatus;
    }

    public void setElectric(Integer electric) {
        this.electric = electric;
    }

    public void setPower(Float power) {
        this.power = power;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public void setRangeChange(int rangeChange) {
        this.rangeChange = rangeChange;
    }

    public void setRemaining(int remaining) {
        this.remaining = remaining;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public void setVoltage(Integer voltage) {
        this.voltage = voltage;
    }
}
