/*
 * Stand-in for MPAndroidChart's LineData (com.github.PhilJay:MPAndroidChart), which no registry here
 * serves: the lines of a LineChart.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class LineData extends ChartData<LineDataSet> {

    public LineData(List<LineDataSet> dataSets) {
        super(dataSets);
    }
}
