/*
 * Serializable totals for a vid: mileage and power consumption as doubles and duration time as a
 * long, each with a plain getter and setter. DrivingStatisticsMonthBean extends this class, so
 * these totals also travel with each monthly result.
 */
package com.raltarex.motor.motorcycle.entity;

import java.io.Serializable;

/**
 * 功能描述： 行程分析月底单个信息
 *
 */
public class DrivingStatisticsBaseBean implements Serializable {
    private double totalMileage; //总里程
    private double totalPowerConsumption; //总能耗
    /**
     * A long rather than an int, so large summed durations do not overflow the int range.
     */
    private long totalDurationTime; //总时长
    private String vid;

    public long getTotalDurationTime() {
        return totalDurationTime;
    }

    public double getTotalMileage() {
        return totalMileage;
    }

    public double getTotalPowerConsumption() {
        return totalPowerConsumption;
    }

    public String getVid() {
        return vid;
    }

    public void setTotalDurationTime(long totalDurationTime) {
        this.totalDurationTime = totalDurationTime;
    }

    public void setTotalMileage(double totalMileage) {
        this.totalMileage = totalMileage;
    }

    public void setTotalPowerConsumption(double totalPowerConsumption) {
        this.totalPowerConsumption = totalPowerConsumption;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
