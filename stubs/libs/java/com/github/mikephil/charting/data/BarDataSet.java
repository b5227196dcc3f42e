/*
 * Stand-in for MPAndroidChart's BarDataSet (com.github.PhilJay:MPAndroidChart), which no registry
 * here serves: the bars of one series with their colours (X0: entry i takes colour i, the colours
 * repeating) and the colour of a tapped bar (g1). The one-letter members are the names the app's
 * callers use.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    private int[] colors = {Color.rgb(64, 140, 255)};
    private int highLightColor = Color.DKGRAY;

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    /** The bar colours; an empty or null array leaves them as they were. */
    public void X0(int... colors) {
        if (colors != null && colors.length > 0) {
            this.colors = colors.clone();
        }
    }

    /** The colour of the bar the user tapped. */
    public void g1(int color) {
        highLightColor = color;
    }

    /** The colour of the bar of entry index. */
    public int getColor(int index) {
        return colors[index % colors.length];
    }

    public int getHighLightColor() {
        return highLightColor;
    }
}
