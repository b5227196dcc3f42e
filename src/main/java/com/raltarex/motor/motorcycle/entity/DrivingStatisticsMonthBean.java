/*
 * Extends the base totals with a trip count, a ym string and a list of DrivingDailyBean entries;
 * it gets its serializability from the base class.
 */
package com.raltarex.motor.motorcycle.entity;

import java.util.List;

/**
 * 功能描述： 行程分析统计 月份相关数据
 *
 */
public class DrivingStatisticsMonthBean extends DrivingStatisticsBaseBean {
    /**
     * 行程次数
     */
    private int tripCount;
    /**
     * 年月
     */
    private String ym;
    /**
     * 每日数据
     */
    private List<DrivingDailyBean> dailyList;

    /**
     * Returns the stored list itself, which is null until setDailyList is called, so changes made
     * through it show in this bean.
     */
    public List<DrivingDailyBean> getDailyList() {
        return dailyList;
    }

    public int getTripCount() {
        return tripCount;
    }

    public String getYm() {
        return ym;
    }

    public void setDailyList(List<DrivingDailyBean> dailyList) {
        this.dailyList = dailyList;
    }

    public void setTripCount(int tripCount) {
        this.tripCount = tripCount;
    }

    public void setYm(String ym) {
        this.ym = ym;
    }
}
