/*
 * Stand-in for MPAndroidChart's ValueFormatter (com.github.PhilJay:MPAndroidChart), which no
 * registry here serves: turns an axis value into the label drawn for it (the x axis uses it when
 * one is set).
 */
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {

    /**
     * Abstract here, unlike MPAndroidChart, whose version returns String.valueOf(value) unless
     * overridden.
     */
    public abstract String getFormattedValue(float value);
}
