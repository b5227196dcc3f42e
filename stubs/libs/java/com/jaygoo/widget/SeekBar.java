/*
 * Stand-in for Jay-Goo's RangeSeekBar thumb (com.jaygoo.widget, RangeSeekBar), which no registry here
 * serves: one thumb of a RangeSeekBar and its value. s() is the name the app's callers use for the
 * value.
 */
package com.jaygoo.widget;

public class SeekBar {

    private float progress;

    SeekBar(float progress) {
        this.progress = progress;
    }

    /** The thumb's value, within the bar's range. */
    public float s() {
        return progress;
    }

    void setProgress(float progress) {
        this.progress = progress;
    }
}
