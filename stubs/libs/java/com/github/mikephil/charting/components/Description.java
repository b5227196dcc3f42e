/*
 * Stand-in for MPAndroidChart's Description (com.github.PhilJay:MPAndroidChart), which no registry
 * here serves: the chart's description text. The app only hides it (g(false)); the stand-in never
 * draws a description.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
