/*
 * Stand-in for MPAndroidChart's BarEntry (com.github.PhilJay:MPAndroidChart), which no registry
 * here serves: one bar, at x, as high as y.
 */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
