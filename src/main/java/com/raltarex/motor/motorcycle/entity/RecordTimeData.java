/*
 * Immutable year and month, set once in the constructor. The 1-12 month range is not enforced
 * here, so callers must keep to it.
 */
package com.raltarex.motor.motorcycle.entity;

import java.io.Serializable;

/**
 * One month of the trip record: its year and month (1-12).
 */
public class RecordTimeData implements Serializable {
    private final int year;
    private final int month;

    public RecordTimeData(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }
}
