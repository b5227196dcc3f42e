/*
 * Stand-in for MPAndroidChart's ChartData (com.github.PhilJay:MPAndroidChart), which no registry
 * here serves: the data sets of a chart and the x and y bounds over all of them. The bounds are
 * worked out when the data is made and again on s(), which the caller calls after changing a data
 * set. f(), e(int) and s() are the names the app's callers use.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T> {

    private final List<T> dataSets;
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;

    ChartData(List<? extends T> dataSets) {
        // The list is copied, so data sets added to the caller's list later are not seen, unlike
        // MPAndroidChart, which keeps the caller's list.
        this.dataSets = dataSets == null ? new ArrayList<>() : new ArrayList<>(dataSets);
        s();
    }

    /** The number of data sets. */
    public int f() {
        return dataSets.size();
    }

    /** The data set at index. */
    public T e(int index) {
        return dataSets.get(index);
    }

    /** Works out the bounds again from the data sets' current entries. */
    public void s() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (T item : dataSets) {
            // every data set of the stand-in (BarDataSet, LineDataSet) is a DataSet
            DataSet<?> set = (DataSet<?>) item;
            if (set.getEntryCount() == 0) {
                continue;
            }
            xMin = Math.min(xMin, set.xMin);
            xMax = Math.max(xMax, set.xMax);
            yMin = Math.min(yMin, set.yMin);
            yMax = Math.max(yMax, set.yMax);
        }
        if (xMin > xMax) {
            xMin = 0f;
            xMax = 0f;
            yMin = 0f;
            yMax = 0f;
        }
    }

    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }

    public float getYMin() {
        return yMin;
    }

    public float getYMax() {
        return yMax;
    }
}
