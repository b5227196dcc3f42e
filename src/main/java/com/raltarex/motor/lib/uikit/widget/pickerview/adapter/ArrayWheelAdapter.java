/*
 * Gives a wheel a count and indexed items from a list. The list is stored as given, not copied, so
 * later changes to it show on the next read.
 */
package com.raltarex.motor.lib.uikit.widget.pickerview.adapter;

import com.raltarex.motor.lib.uikit.widget.wheelview.adapter.WheelAdapter;

import java.util.List;

/**
 * Wheel items backed by a list, in list order.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int index) {
        return items.get(index);
    }
}
