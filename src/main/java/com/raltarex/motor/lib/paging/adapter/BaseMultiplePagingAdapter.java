/*
 * Paging adapter for lists whose rows use several layouts. Each item reports its type through
 * getItemType, and itemTypes maps that type to a MultipleItemType, which gives the layout to
 * inflate and binds the row. itemTypes must be filled before any holder is created.
 */
package com.raltarex.motor.lib.paging.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltarex.motor.lib.paging.data.IMultipleDataType;
import com.raltarex.motor.lib.paging.data.MultipleItemType;
import com.raltarex.motor.lib.paging.holder.BaseViewHolder;
import com.raltarex.motor.lib.paging.utils.ViewHolderBinding;

/**
 * 多布局适配器
 */
public class BaseMultiplePagingAdapter<Model extends IMultipleDataType,
        VH extends BaseViewHolder> extends BasePagingAdapter<Model,VH> {
    /**
     * Keyed by item type, with MultipleItemType values.
     */
    public SparseArray itemTypes = new SparseArray();

    public BaseMultiplePagingAdapter() {
        // Layout id 0 is passed because the layouts come from itemTypes instead.
        super(0);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if(itemTypes == null ||  itemTypes.size() == 0){
            throw new RuntimeException("Please call addItemType method to add item type!");
        }
        // viewType must be a key in itemTypes, so every type an item can report needs an entry.
        MultipleItemType model = (MultipleItemType) itemTypes.get(viewType);
        Context context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(model.getLayoutId(), parent, false);
        // 注入
        VH vh = ViewHolderBinding.createViewHolder(BaseMultiplePagingAdapter.this,v);
        bindClickListeners(vh, viewType);
        return vh;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(VH holder,int position) {
        MultipleItemType model = (MultipleItemType) itemTypes.get(holder.getItemViewType());
        // Rows whose type has no entry are left unbound; convert below stays empty because binding
        // goes through the type entry.
        if(model != null){
            IMultipleDataType item  = (IMultipleDataType) getItem(position);
            model.convert(holder, position ,item);
        }
    }

    @Override
    public void convert(BaseViewHolder holder, Model item) {
    }

    @Override
    public int getItemViewType(int position) {
        IMultipleDataType item = getItem(position);
        // A null item, such as a paging placeholder, falls back to the default view type.
        return item == null ? super.getItemViewType(position) : item.getItemType();
    }

}
