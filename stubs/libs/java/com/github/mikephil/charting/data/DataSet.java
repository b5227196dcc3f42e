/*
 * Stand-in for MPAndroidChart's DataSet (com.github.PhilJay:MPAndroidChart), which no registry here
 * serves: the entries of one series, the common part of BarDataSet and LineDataSet. It keeps the
 * caller's list (not a copy) and the x and y bounds of its entries, worked out again when the list
 * is replaced (e1) or when the caller says it changed (LineDataSet.U0). The one-letter members are
 * the names the app's callers use.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {

    private List<T> entries;
    private boolean drawValues = true;

    float xMin;
    float xMax;
    float yMin;
    float yMax;

    /** The label names the series in a legend, which the stand-in does not draw; it is not kept. */
    DataSet(List<T> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        calcBounds();
    }

    /** Replaces the entries. */
    public void e1(List<T> entries) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        calcBounds();
    }

    /** Whether each entry's y value is written over it. */
    public void Z0(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public T getEntryForIndex(int index) {
        return entries.get(index);
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    final void calcBounds() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (T entry : entries) {
            xMin = Math.min(xMin, entry.getX());
            xMax = Math.max(xMax, entry.getX());
            yMin = Math.min(yMin, entry.c());
            yMax = Math.max(yMax, entry.c());
        }
    }
}
