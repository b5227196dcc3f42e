/*
 * Stand-in for MPAndroidChart's IBarDataSet (com.github.PhilJay:MPAndroidChart), which no registry
 * here serves: the type of BarData's data sets. The app names no member of it; BarDataSet is the one
 * class that implements it, and the stand-in's BarData and BarChart read it as a BarDataSet.
 */
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet {
}
