/*
 * Stand-in for MPAndroidChart's BarData (com.github.PhilJay:MPAndroidChart), which no registry here
 * serves: the bar series of a BarChart.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends ChartData<IBarDataSet> {

    public BarData(List<IBarDataSet> dataSets) {
        super(dataSets);
    }
}
