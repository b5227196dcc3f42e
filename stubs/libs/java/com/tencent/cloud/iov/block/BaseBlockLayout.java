/*
 * Stand-in for BaseBlockLayout of Tencent's IoV block recycler (com.tencent.cloud.iov, an in-house
 * library that no registry here serves). A block layout builds and fills the view of one row of a
 * BlockRecyclerAdapter: its view comes from createView(parent) or, when that gives null, from the
 * layout resource getResource(); initView runs once on the new view, bindView on every bind.
 */
package com.tencent.cloud.iov.block;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseBlockLayout<T> {

    private View mView;
    private T mItem;

    /** Builds the row view in code; null means inflate getResource() instead. */
    protected View createView(ViewGroup parent) {
        return null;
    }

    /** The layout resource inflated when createView gives null. */
    protected int getResource() {
        return 0;
    }

    /** Runs once on the new row view, which getView() already returns. */
    protected void initView(View view) {
    }

    /** Fills the row with the item; getItem() already returns it. */
    public abstract void bindView(T data, int position);

    public View getView() {
        return mView;
    }

    /** The item last bound, or null before the first bind. */
    public T getItem() {
        return mItem;
    }

    /** Used by the adapter: builds the row view (not attached to parent) and runs initView. */
    public final View createBlockView(ViewGroup parent) {
        View view = createView(parent);
        if (view == null) {
            int resource = getResource();
            if (resource == 0) {
                throw new IllegalStateException(getClass().getName() + " gives neither a view nor a layout");
            }
            view = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
        }
        mView = view;
        initView(view);
        return view;
    }

    /** Used by the adapter: remembers the item and binds it. */
    public final void bindBlock(T item, int position) {
        mItem = item;
        bindView(item, position);
    }
}
