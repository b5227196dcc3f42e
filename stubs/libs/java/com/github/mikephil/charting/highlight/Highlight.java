/*
 * Stand-in for MPAndroidChart's Highlight (com.github.PhilJay:MPAndroidChart), which no registry
 * here serves: the entry a tap picked, by its x and y value and the index of its data set. The
 * charts make it; the app only receives it in MarkerView.refreshContent.
 */
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final float x;
    private final float y;
    private final int dataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }
}
