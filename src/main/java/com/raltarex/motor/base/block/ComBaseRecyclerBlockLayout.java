/*
 * Block layout that shows a list item's records in a RecyclerView from a shared layout. Binding
 * the view sets the layout manager, an optional decoration and the subclass's adapter, then calls
 * initBindComplete. Each data bind pushes the item's list into that adapter.
 */
package com.raltarex.motor.base.block;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltarex.motor.base.R;
import com.raltarex.motor.base.block.base.IIovListBlockItem;
import com.raltarex.motor.lib.base.adapter.BaseIovAdapter;
import com.tencent.cloud.iov.recycler.block.BlockRecyclerAdapter;

//如果没有 分割线 header footer 等需求 设置 RecyclerView.ItemDecoration 为null 即可
public abstract class ComBaseRecyclerBlockLayout<T extends IIovListBlockItem> extends ComBaseBlockLayout<T> {
    protected RecyclerView.Adapter mRefreshAdapter;
    protected RecyclerView mRvContentList;
    @Override
    public int getLayoutId() {
        return R.layout.base_layout_recycler_list_view;
    }

    /**
     * Uses getView()'s context, so it only works once the view exists, as it does during bindView.
     */
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getView().getContext());
    }

    @Override
    @CallSuper
    public void bindView(View view) {
        mRvContentList = view.findViewById(R.id.rv_list_content);
        mRvContentList.setLayoutManager(getLayoutManager());
        if (getItemDecoration() != null) {
            mRvContentList.addItemDecoration(getItemDecoration());
        }
        mRefreshAdapter = getAdapter();
        if (mRefreshAdapter != null) {
            mRvContentList.setAdapter(mRefreshAdapter);
        }
        initBindComplete();
    }

    @Override
    public void bindView(T data,int position) {
        // A BaseIovAdapter takes the list as is, even null or empty. A BlockRecyclerAdapter is
        // only updated with a non-empty list, then scrolled to the top, so an empty list leaves
        // its old rows showing. Any other adapter type is left untouched.
        if (mRefreshAdapter instanceof BaseIovAdapter) {
            ((BaseIovAdapter) mRefreshAdapter).setData(data.getDataList());
        } else if (mRefreshAdapter instanceof BlockRecyclerAdapter) {
            if (data.getDataList()!=null && !data.getDataList().isEmpty()) {
                ((BlockRecyclerAdapter) mRefreshAdapter).setData(data.getDataList());
                mRvContentList.scrollToPosition(0);
            }
        }
    }

    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    public abstract RecyclerView.Adapter getAdapter();

    public void initBindComplete() {
    }
}
