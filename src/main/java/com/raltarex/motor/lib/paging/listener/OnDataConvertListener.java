package com.raltarex.motor.lib.paging.listener;

import com.raltarex.motor.lib.paging.holder.BaseViewHolder;

/**
 * Recyclerview的数据实体类源<br>
 * Recyclerview's data collect<br>
 */
public interface OnDataConvertListener<Model, VH extends BaseViewHolder> {
    /**
     * 将数据源绑定在ViewHolder上<br>
     * Bind the data against the ViewHolder<br>
     */
    void convert(BaseViewHolder helper, Model item);
}
