/*
 * Keeps block items sorted by iovIndex, highest first, re-sorting and refreshing after every
 * addData or setData. It also supports replacing any existing single-key item that has the same
 * key as a new block.
 */
package com.raltarex.motor.base.adapter;

import android.text.TextUtils;

import com.raltarex.motor.base.block.base.IIovBlockItem;
import com.raltarex.motor.base.block.base.IIovSingleBlockItem;
import com.tencent.cloud.iov.recycler.block.BlockRecyclerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Adapter基类--BaseBlockAdapter基类
 *
 */
public class ComBlockBaseAdapter<T extends IIovBlockItem> extends BlockRecyclerAdapter<T> {

    /**
     * Sorts in descending order: for indexes 5 and 2, this gives 2 - 5 = -3, so the item with
     * index 5 comes first.
     */
    public static int compareByIovIndexDesc(IIovBlockItem item1, IIovBlockItem item2) {
        return item2.getIovIndex() - item1.getIovIndex();
    }

    @Override
    public void addData(List<T> blocks) {
        super.addData(blocks);
        sortAndRefresh();
    }

    @Override
    public void setData(List<T> datas) {
        super.setData(datas);
        sortAndRefresh();
    }

    public void sortAndRefresh() {
        List<T> items = getData();
        if (items != null) {
            // Sorts the adapter's own list in place; Collections.sort is stable, so items with
            // equal indexes keep their insertion order.
            Collections.sort(items, (item1, item2) -> compareByIovIndexDesc(item1, item2));
        }
        notifyDataSetChanged();
    }

    /**
     * 移除相同的的item
     */
    public List<T> removeSameSingleKey(IIovBlockItem block) {
        List<T> items = getData();
        // The list is returned untouched when the block is not a single-key item, which includes a
        // null block, or when the list is null or empty.
        if (!(block instanceof IIovSingleBlockItem) || items == null || items.isEmpty()) {
            return items;
        }
        for (Iterator<T> iterator = items.iterator(); iterator.hasNext(); ) {
            T item = iterator.next();
            if (item instanceof IIovSingleBlockItem) {
                IIovSingleBlockItem singleBock = (IIovSingleBlockItem) block;
                IIovSingleBlockItem singleT = (IIovSingleBlockItem) item;
                // TextUtils.equals treats two null keys as equal, so those items are removed too;
                // removal goes through the iterator so the loop can keep going.
                if (TextUtils.equals(singleT.getSingleKey(), singleBock.getSingleKey())) {
                    iterator.remove();
                }
            }
        }
        return items;
    }

    /**
     * 如果已经存在单key则替换否则添加
     */
    public void addOrReplaceItem(IIovBlockItem block) {
        // Matching items are removed from the adapter's list before the null check; a null block
        // removes nothing, because removeSameSingleKey returns early.
        List<T> items = removeSameSingleKey(block);
        if (block == null) {
            return;
        }
        if (items == null) {
            items = new ArrayList<>();
        }
        // The block is appended and then re-sorted by setData, so its final position depends on
        // iovIndex and not on the order it was added.
        items.add((T) block);
        setData(new ArrayList<>(items));
    }
}
