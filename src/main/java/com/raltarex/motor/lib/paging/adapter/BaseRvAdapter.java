/*
 * Plain RecyclerView adapter over an in-memory list. It inflates one layout for every row, creates
 * holders through ViewHolderBinding, and passes each item to the subclass's convert.
 */
package com.raltarex.motor.lib.paging.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.raltarex.motor.lib.paging.holder.BaseViewHolder;
import com.raltarex.motor.lib.paging.utils.ViewHolderBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用类的RV的adapter
 */
public abstract class BaseRvAdapter<Model , VH extends BaseViewHolder> extends RecyclerView.Adapter<VH>{
    // 数据源
    public List items;

    public int layoutId;

    public BaseRvAdapter(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
        // Starts empty rather than null; getItemCount still returns zero if the field is later set
        // to null.
        this.items = new ArrayList();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // viewType is ignored and every row uses layoutId; no click listeners are bound here.
        View v = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // 注入
        VH vh = ViewHolderBinding.createViewHolder(BaseRvAdapter.this,v);
        return vh;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The position is always below getItemCount, so any change to items must be followed by a
        // notify call to keep the two in step.
        Object itemData = items.get(position);
        convert(holder, itemData);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0: items.size();
    }

    // 数据转换成bean
    public abstract void convert(BaseViewHolder helper, Object item);
}
