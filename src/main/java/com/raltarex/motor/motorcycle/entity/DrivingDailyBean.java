/*
 * Serializable pair of a day string and a float total mileage, held as one entry in the daily list
 * of DrivingStatisticsMonthBean.
 */
package com.raltarex.motor.motorcycle.entity;

import java.io.Serializable;

/**
 * 功能描述： 行程统计每日数据
 */
public class DrivingDailyBean implements Serializable {
    private String day;

    private float totalMileage;

    public String getDay() {
        return day;
    }

    public float getTotalMileage() {
        return totalMileage;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setTotalMileage(float totalMileage) {
        this.totalMileage = totalMileage;
    }
}
