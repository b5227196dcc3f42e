/*
 * The count is boxed and has no setter, so it reads null when absent.
 */
package com.raltarex.motor.motorcycle.entity;

/**
 * Today's trip statistics: the totals of the base bean and the number of trips.
 */
public class DrivingStatisticsDayBean extends DrivingStatisticsBaseBean {
    private Integer count;

    public Integer getCount() {
        return count;
    }
}
