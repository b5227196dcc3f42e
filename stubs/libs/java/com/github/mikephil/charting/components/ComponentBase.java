/*
 * Stand-in for MPAndroidChart's ComponentBase (com.github.PhilJay:MPAndroidChart), which no registry
 * here serves: what the axes, the legend and the description share, whether they are shown (g) and
 * their text colour (h). g and h are the names the app's callers use.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {

    private boolean enabled = true;
    private int textColor = Color.BLACK;

    /** Whether the component is shown. */
    public void g(boolean enabled) {
        this.enabled = enabled;
    }

    /** The colour of the component's text. */
    public void h(int color) {
        textColor = color;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getTextColor() {
        return textColor;
    }
}
