/*
 * Package-private BaseRvAdapter with layout id 0 that binds each item through convertListener when
 * one is set, and otherwise leaves rows untouched.
 */
package com.raltarex.motor.lib.paging.adapter;

import com.raltarex.motor.lib.paging.holder.BaseViewHolder;
import com.raltarex.motor.lib.paging.listener.OnDataConvertListener;

class SimpleConvertAdapterB extends BaseRvAdapter<Object,BaseViewHolder> {

    public OnDataConvertListener convertListener;
    @Override
    public void convert(BaseViewHolder helper, Object item) {
        if(convertListener!=null){
            convertListener.convert(helper,item);
        }
    }
    protected SimpleConvertAdapterB() {
        super(0);
    }
}
