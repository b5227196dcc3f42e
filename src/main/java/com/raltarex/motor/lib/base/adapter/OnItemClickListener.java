package com.raltarex.motor.lib.base.adapter;

/**
 * Position is the data index; with a header, adapter row 1 is reported as 0.
 */
public interface OnItemClickListener<Data> {
    /**
     * 点击事件
     *
     * @param data 数据
     * @param position
     */
    void onItemClick(Data data, int position);
}
