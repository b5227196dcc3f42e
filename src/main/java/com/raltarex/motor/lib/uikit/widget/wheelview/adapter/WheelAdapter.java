/*
 * Supplies WheelView with an item count and items by zero-based index.
 */
package com.raltarex.motor.lib.uikit.widget.wheelview.adapter;

/**
 * Items shown by a WheelView; each item is drawn as String.valueOf(item).
 */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
