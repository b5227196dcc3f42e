package com.raltarex.motor.lib.base.adapter;

import android.view.View;

/**
 * Position is the data index, with any header offset already removed.
 */
public interface OnItemChildClickListener<Data> {
    /**
     * 点击事件
     *
     * @param data 数据
     * @param position
     * @param view
     */
    void onItemChildClick(Data data, int position, View view);
}
