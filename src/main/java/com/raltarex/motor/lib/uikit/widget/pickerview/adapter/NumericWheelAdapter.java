/*
 * Computes each item arithmetically from the range bounds instead of storing a list.
 */
package com.raltarex.motor.lib.uikit.widget.pickerview.adapter;

import com.raltarex.motor.lib.uikit.widget.wheelview.adapter.WheelAdapter;

/**
 * Wheel items for the whole numbers from minValue to maxValue inclusive; empty when maxValue is
 * below minValue.
 */
public class NumericWheelAdapter implements WheelAdapter<Integer> {

    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        // The range is inclusive: 1 to 12 gives 12 items, and a max below the min gives 0 instead
        // of a negative count.
        return Math.max(0, maxValue - minValue + 1);
    }

    @Override
    public Integer getItem(int index) {
        // Index 0 is minValue; for example, the range 2000 to 2030 maps index 5 to 2005. The index
        // is not checked against the count.
        return minValue + index;
    }
}
