/*
 * Stand-in for MPAndroidChart's Entry (com.github.PhilJay:MPAndroidChart), which no registry here
 * serves: one point of a chart, an x and a y value. c() is the name the app's callers use for the
 * y value; getX() is read by the charts themselves.
 */
package com.github.mikephil.charting.data;

public class Entry {

    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    /** The y value. */
    public float c() {
        return y;
    }
}
