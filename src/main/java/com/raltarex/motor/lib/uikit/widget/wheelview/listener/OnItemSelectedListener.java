/*
 * Receives the index of the item the wheel has settled on.
 */
package com.raltarex.motor.lib.uikit.widget.wheelview.listener;

/**
 * Called by WheelView when scrolling stops on a different item than before.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
