package com.raltarex.motor.lib.paging.data;

import androidx.annotation.LayoutRes;

import com.raltarex.motor.lib.paging.holder.BaseViewHolder;

/**
 * 多布局支持<br>
 * The multiple type support vars of RecyclerView<br><br>
 * 1. layoutId: Layout id of ItemView<br><br>
 */
public abstract class MultipleItemType<Model extends IMultipleDataType> {

    /**
     * Layout resource inflated for every item of this type.
     */
    public int layoutId;

    public MultipleItemType(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
    }

    public int getLayoutId() {
        return layoutId;
    }


    /**
     * Binds one item of this type; mItem is passed as the interface type, so implementations cast
     * it themselves.
     */
    public abstract void convert(BaseViewHolder helper, int position, IMultipleDataType mItem);


}
