/*
 * Connects a SmartRefreshLayout and a BasePagingAdapter in both directions: pull-to-refresh and
 * load-more gestures call the adapter's refresh() and loadMore(), and the adapter's refresh and
 * append listeners feed each NetworkStatus back so the layout shows, finishes or marks the end of
 * loading. bind does all of the wiring and throws NullPointerException naming this class if either
 * argument is null.
 */
package com.raltarex.motor.lib.paging.utils;

import com.raltarex.motor.lib.paging.adapter.BasePagingAdapter;
import com.raltarex.motor.lib.paging.status.LoadStatus;
import com.raltarex.motor.lib.paging.status.NetworkStatus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class SmartRefreshBinding {

    public static final String TAG = "SmartRefreshBinding";

    public static void bind(SmartRefreshLayout refreshLayout, BasePagingAdapter adapter) {
        Preconditions.requireNonNullFormat(refreshLayout, "The SmartRefreshLayout of %s's bind is empty!", TAG);
        Preconditions.requireNonNullFormat(adapter, "The BasePagingAdapter of %s's bind is empty!", TAG);
        refreshLayout.setOnRefreshListener(refresh -> onRefresh(adapter, refresh));
        refreshLayout.setOnLoadMoreListener(refresh -> onLoadMore(adapter, refresh));
        adapter.addRefreshListener(status -> applyRefreshState(refreshLayout, status));
        adapter.addAppendListener(status -> applyLoadMoreState(refreshLayout, status));
    }

    /**
     * A null adapter makes this a no-op.
     */
    public static void onRefresh(BasePagingAdapter adapter, RefreshLayout refresh) {
        if (adapter != null) {
            adapter.refresh();
        }
    }

    public static void onLoadMore(BasePagingAdapter adapter, RefreshLayout refresh) {
        if (adapter != null) {
            adapter.loadMore();
        }

    }

    /**
     * Refresh results: success records on the layout whether more pages follow before finishing,
     * running shows the refresh animation, and failure finishes after an 800 ms delay.
     */
    public static void applyRefreshState(SmartRefreshLayout refreshLayout, NetworkStatus status) {
        // The status must be non-null. setNoMoreData runs before finishRefresh so the footer
        // already knows whether paging can continue when the refresh ends.
        if (status.getStatus() == LoadStatus.SUCCESS) {
            refreshLayout.setNoMoreData(!status.isHasMore());
            refreshLayout.finishRefresh();
        } else if (status.getStatus() == LoadStatus.RUNNING) {
            // The animation-only call shows the header without invoking the refresh listener set
            // in bind, which would call adapter.refresh() again.
            refreshLayout.autoRefreshAnimationOnly();
        } else if (status.getStatus() == LoadStatus.FAILED) {
            refreshLayout.finishRefresh(800);
        }
    }

    /**
     * Load-more results: success with more data finishes normally, success without more finishes
     * with no more data, failure finishes after 800 ms.
     */
    public static void applyLoadMoreState(SmartRefreshLayout refreshLayout, NetworkStatus status) {
        if (status.getStatus() == LoadStatus.SUCCESS) {
            if (status.isHasMore()) {
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else if (status.getStatus() == LoadStatus.FAILED) {
            refreshLayout.finishLoadMore(800);
        } else if (status.getStatus() == LoadStatus.RUNNING) {
            // As with refresh, the animation-only call shows the footer without triggering
            // onLoadMore again.
            refreshLayout.autoLoadMoreAnimationOnly();
        }
    }

}
