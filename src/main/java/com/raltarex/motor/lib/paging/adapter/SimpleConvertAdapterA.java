/*
 * Package-private BaseRvAdapter with layout id 0 that hands the binding of each item to an
 * optional convertListener; with no listener set, rows stay unbound.
 */
package com.raltarex.motor.lib.paging.adapter;

import com.raltarex.motor.lib.paging.holder.BaseViewHolder;
import com.raltarex.motor.lib.paging.listener.OnDataConvertListener;

/**
 * 简单转换的adapter
 */
class SimpleConvertAdapterA extends BaseRvAdapter<Object,BaseViewHolder> {

    public OnDataConvertListener convertListener;

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        if(convertListener!=null){
            convertListener.convert(holder,item);
        }
    }

    protected SimpleConvertAdapterA() {
        super(0);
    }
}
