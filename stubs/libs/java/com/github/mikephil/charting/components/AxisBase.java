/*
 * Stand-in for MPAndroidChart's AxisBase (com.github.PhilJay:MPAndroidChart), which no registry here
 * serves: what XAxis and YAxis share: a fixed minimum (H) and maximum (G) of the shown range (each
 * follows the data until set), the axis line (J), and the grid lines (K) with their colour (E),
 * width in pixels (F) and dashes (j, lengths in dp). The one-letter members are the names the app's
 * callers use.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class AxisBase extends ComponentBase {

    private boolean axisMinimumSet;
    private float axisMinimum;
    private boolean axisMaximumSet;
    private float axisMaximum;
    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private int gridColor = Color.rgb(224, 224, 224);
    /**
     * The width is kept in pixels as given and is 0 until F sets one, unlike MPAndroidChart, which
     * starts at 1 and converts the width it is given from dp.
     */
    private float gridLineWidth;
    private float[] gridDash;

    /** The lowest value the axis shows. */
    public void H(float minimum) {
        axisMinimumSet = true;
        axisMinimum = minimum;
    }

    /** The highest value the axis shows. */
    public void G(float maximum) {
        axisMaximumSet = true;
        axisMaximum = maximum;
    }

    /** Whether the axis line is drawn along the data area. */
    public void J(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    /** Whether a grid line is drawn across the data area at each label. */
    public void K(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    /** The grid line colour. */
    public void E(int color) {
        gridColor = color;
    }

    /** The grid line width in pixels. */
    public void F(float width) {
        gridLineWidth = width;
    }

    /** Draws the grid lines dashed: lineLength on, spaceLength off, starting phase into the pattern (dp). */
    public void j(float lineLength, float spaceLength, float phase) {
        gridDash = new float[]{lineLength, spaceLength, phase};
    }

    public boolean isAxisMinimumSet() {
        return axisMinimumSet;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public boolean isAxisMaximumSet() {
        return axisMaximumSet;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public int getGridColor() {
        return gridColor;
    }

    /** The grid line width in pixels; 0 until F sets one. */
    public float getGridLineWidth() {
        return gridLineWidth;
    }

    /** {lineLength, spaceLength, phase} in dp, or null for solid grid lines. */
    public float[] getGridDash() {
        return gridDash == null ? null : gridDash.clone();
    }
}
