/*
 * Stand-in for MPAndroidChart's XAxis (com.github.PhilJay:MPAndroidChart), which no registry here
 * serves: the horizontal axis, drawn below the data. Its labels sit at multiples of the granularity
 * (M) within the data, spaced wider when they would overlap, and are written by the ValueFormatter
 * when one is set. Q, P and I are setters that the app's obfuscated build names only by a letter; what
 * they change cannot be told from the callers, so the stand-in keeps their values and draws nothing
 * different. The one-letter members are the names the app's callers use.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class XAxis extends AxisBase {

    /** Where the axis is drawn; the stand-in draws it at the bottom. */
    public enum XAxisPosition {
        BOTTOM
    }

    /**
     * Starts at BOTTOM, the only position here, unlike MPAndroidChart, whose x axis starts at TOP.
     */
    private XAxisPosition position = XAxisPosition.BOTTOM;
    private float granularity = 1f;
    private boolean drawLabels = true;
    private ValueFormatter valueFormatter;
    private float q;
    private float p;
    private boolean i;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    /** Same as setPosition. */
    public void V(XAxisPosition position) {
        setPosition(position);
    }

    /** The smallest step between two labels. */
    public void M(float granularity) {
        this.granularity = granularity;
    }

    /** Whether the labels are drawn. */
    public void L(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }

    /** Kept only (see the class comment). */
    public void Q(float value) {
        q = value;
    }

    /** Kept only (see the class comment). */
    public void P(float value) {
        p = value;
    }

    /** Kept only (see the class comment). */
    public void I(boolean value) {
        i = value;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public float getGranularity() {
        return granularity;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    /** The formatter set by setValueFormatter, or null. */
    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
