/*
 * Callback for a tap on a list item's root view, with the item's position and the item itself.
 */
package com.raltarex.motor.lib.paging.listener;

import android.view.View;

/**
 * Recyclerview的根view点击事件<br>
 * Recyclerview's item click<br>
 */
public interface OnItemClickListener<T> {

    void onItemClick(View itemView, int position, T t);
}
