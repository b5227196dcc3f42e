/*
 * Stand-in for MPAndroidChart's YAxis (com.github.PhilJay:MPAndroidChart), which no registry here
 * serves: a vertical axis. The chart draws the left one: about labelCount labels (exactly that many,
 * evenly spread, when forced) left of the data, with grid lines across it. i0 is a setter that the
 * app's obfuscated build names only by a letter; what it changes cannot be told from the callers, so
 * its value is only kept. The one-letter members are the names the app's callers use.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    /** Where the labels are drawn; the stand-in draws them outside the data area, on its left. */
    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    private int labelCount = 6;
    private boolean forceLabels;
    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    private float i0;

    /** About count labels at round values, or exactly count evenly spread ones when force is set. */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, Math.min(25, count));
        forceLabels = force;
    }

    /** Same as setLabelCount. */
    public void O(int count, boolean force) {
        setLabelCount(count, force);
    }

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    /** Same as setPosition. */
    public void h0(YAxisLabelPosition position) {
        setPosition(position);
    }

    /** Kept only (see the class comment). */
    public void i0(float value) {
        i0 = value;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public boolean isForceLabelsEnabled() {
        return forceLabels;
    }
}
