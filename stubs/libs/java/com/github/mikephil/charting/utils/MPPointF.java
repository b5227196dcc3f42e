/*
 * Stand-in for MPAndroidChart's MPPointF (com.github.PhilJay:MPAndroidChart), which no registry here
 * serves: a point in pixels (here, where a marker is drawn relative to its entry).
 */
package com.github.mikephil.charting.utils;

public class MPPointF {

    public final float x;
    public final float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
