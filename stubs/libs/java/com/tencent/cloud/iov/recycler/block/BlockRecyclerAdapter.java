/*
 * Stand-in for BlockRecyclerAdapter of Tencent's IoV block recycler (com.tencent.cloud.iov, an
 * in-house library that no registry here serves). It holds a list of block items and shows each
 * with the block layout of its class: every item class is one view type, and its layout comes from
 * the static create(Class) of the generated class "<item class name>$LayoutFactory" (looked up on
 * the item's class, then on its superclasses); each row gets its own layout instance.
 */
package com.tencent.cloud.iov.recycler.block;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.cloud.iov.block.BaseBlockLayout;
import com.tencent.cloud.iov.recycler.item.IBlockItem;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class BlockRecyclerAdapter<T extends IBlockItem> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<T> mData = new ArrayList<>();
    private final List<Class<?>> mViewTypes = new ArrayList<>();

    /** Replaces the items with those of the list (copied; null entries skipped); null clears. */
    public void setData(List<T> data) {
        List<T> copy = data == null ? new ArrayList<>() : new ArrayList<>(data);
        mData.clear();
        addNonNull(copy);
        notifyDataSetChanged();
    }

    /** Appends the items of the list (null entries skipped); null or empty does nothing. */
    public void addData(List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        int start = mData.size();
        addNonNull(new ArrayList<>(data));
        notifyItemRangeInserted(start, mData.size() - start);
    }

    /** The adapter's own list; changes to it show after a notify call. */
    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        Class<?> type = mData.get(position).getClass();
        int viewType = mViewTypes.indexOf(type);
        if (viewType < 0) {
            mViewTypes.add(type);
            viewType = mViewTypes.size() - 1;
        }
        return viewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseBlockLayout<Object> layout = newLayout(mViewTypes.get(viewType));
        return new BlockHolder(layout.createBlockView(parent), layout);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((BlockHolder) holder).layout.bindBlock(mData.get(position), position);
    }

    private void addNonNull(List<T> items) {
        for (T item : items) {
            if (item != null) {
                mData.add(item);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static BaseBlockLayout<Object> newLayout(Class<?> itemClass) {
        for (Class<?> c = itemClass; c != null && c != Object.class; c = c.getSuperclass()) {
            Class<?> factory;
            try {
                factory = Class.forName(c.getName() + "$LayoutFactory", true, c.getClassLoader());
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                Method create = factory.getMethod("create", Class.class);
                return (BaseBlockLayout<Object>) create.invoke(null, itemClass);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create the block layout of " + itemClass.getName(), e);
            }
        }
        throw new IllegalStateException("No " + itemClass.getName() + "$LayoutFactory for this block item");
    }

    private static final class BlockHolder extends RecyclerView.ViewHolder {
        final BaseBlockLayout<Object> layout;

        BlockHolder(View itemView, BaseBlockLayout<Object> layout) {
            super(itemView);
            this.layout = layout;
        }
    }
}
