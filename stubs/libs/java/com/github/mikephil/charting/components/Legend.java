/*
 * Stand-in for MPAndroidChart's Legend (com.github.PhilJay:MPAndroidChart), which no registry here
 * serves: the chart's legend. The app only hides it (g(false)); the stand-in never draws a legend.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
