/*
 * Stand-in for MPAndroidChart's LineDataSet (com.github.PhilJay:MPAndroidChart), which no registry
 * here serves: the points of one line with how it is drawn (colour, width in pixels, straight or
 * horizontal-bezier segments, a dot on each point, the area below filled). The one-letter members
 * are the names the app's callers use.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {

    /** How the points are joined. */
    public enum Mode {
        /** Straight segments; the mode until m1 sets another. */
        LINEAR,
        /** Curves that leave and reach each point horizontally. */
        HORIZONTAL_BEZIER
    }

    private int color = Color.rgb(64, 140, 255);
    private int fillColor = Color.argb(64, 64, 140, 255);
    private float lineWidth = 2f;
    private boolean drawCircles = true;
    private boolean drawFilled;
    private Mode mode = Mode.LINEAR;
    private float cubicIntensity = 0.2f;
    private boolean drawIcons = true;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    /** Call after changing the entries' list in place: works out the bounds again. */
    public void U0() {
        calcBounds();
    }

    /** Whether entry icons are drawn; entries carry no icons here, so the value is only kept. */
    public void Y0(boolean drawIcons) {
        this.drawIcons = drawIcons;
    }

    /** The line colour. */
    public void W0(int color) {
        this.color = color;
    }

    /** The colour of the area below the line, alpha included. */
    public void i1(int color) {
        // The fill takes this colour's own alpha here, unlike MPAndroidChart, which drops it and
        // uses a separate fill alpha, 85 by default.
        fillColor = color;
    }

    /** The line width in pixels. */
    public void j1(float width) {
        // Kept as given, in pixels and unbounded, unlike MPAndroidChart, which clamps the width to
        // 0 to 10 dp and converts it to pixels.
        lineWidth = width;
    }

    /** Whether a dot is drawn on each point. */
    public void l1(boolean drawCircles) {
        this.drawCircles = drawCircles;
    }

    /** Whether the area between the line and the bottom of the chart is filled. */
    public void h1(boolean drawFilled) {
        this.drawFilled = drawFilled;
    }

    public void m1(Mode mode) {
        this.mode = mode == null ? Mode.LINEAR : mode;
    }

    /** How sharp the curves are; the horizontal-bezier curves here do not use it, it is only kept. */
    public void k1(float intensity) {
        cubicIntensity = intensity;
    }

    public int getColor() {
        return color;
    }

    public int getFillColor() {
        return fillColor;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public Mode getMode() {
        return mode;
    }
}
