package com.raltarex.motor.lib.paging.listener;

import android.view.View;

/**
 * Recyclerview的子view点击事件<br>
 * Recyclerview's item child click<br>
 */
public interface OnItemChildClickListener<T> {
    /**
     * position is the adapter position of the item whose child view was clicked.
     */
    void onItemChildClick(View childView, int position, T t);
}
