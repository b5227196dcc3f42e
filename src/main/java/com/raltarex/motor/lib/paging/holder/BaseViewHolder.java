/*
 * Wraps a list item view and caches its child views by id in a SparseArray, so repeated binding
 * skips findViewById after the first hit; getView is the checked form of findView.
 */
package com.raltarex.motor.lib.paging.holder;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raltarex.motor.lib.paging.utils.Preconditions;

/**
 * 用于分页的RecyclerViewHolder基类<br>
 * 缓存已查找过的子view<br>
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public Context context;

    /**
     * Only non-null lookups are stored, so an id absent from the item view is searched again on
     * every call.
     */
    public final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
        this.context = itemView.getContext();
    }

    public View getView(int viewId) {
        View view = findView(viewId);
        Preconditions.requireNonNullFormat(view, "No view found with id %d", viewId);
        return view;
    }

    public View findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                views.put(viewId, view);
            }
        }
        return view;
    }
}
