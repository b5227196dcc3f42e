/*
 * Base screen holding a pull-to-refresh, load-more list with shimmer placeholders and empty, error
 * and loading state layouts. onComplete wires the parts in a fixed order. It runs the
 * onBeforeSetup hook, sets the refresh switches and layout manager, and gets an adapter, either
 * from getAdapter or created by reflection. It then adds decoration, shimmer and state layouts,
 * starts the first load and calls the onSetupView hook. A BasePagingAdapter is bound to the
 * refresh and state layouts; any other adapter gets this view as its refresh and load-more
 * listener, and the subclass returns results through showData. The page and refreshing fields are
 * shared by these calls: a refresh resets page to 1, each showData advances it, and refreshing
 * blocks a second load until finishRefresh.
 */
package com.raltarex.motor.base.view;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.raltarex.motor.base.R;
import com.raltarex.motor.base.R2;
import com.raltarex.motor.lib.base.BaseIovView;
import com.raltarex.motor.lib.base.adapter.BaseIovAdapter;
import com.raltarex.motor.lib.base.presenter.IBaseIovPresenter;
import com.raltarex.motor.lib.paging.adapter.BasePagingAdapter;
import com.raltarex.motor.lib.paging.state.StateLayout;
import com.raltarex.motor.lib.paging.state.StateLayoutBinding;
import com.raltarex.motor.lib.paging.utils.SmartRefreshBinding;
import com.raltarex.motor.lib.utils.InstanceUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.cloud.iov.recycler.block.BlockRecyclerAdapter;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.List;

/**
 * 带下拉刷新列表，下拉加载更多 框架
 */
public abstract class BaseRefreshView<RefreshAdapter extends RecyclerView.Adapter, P extends IBaseIovPresenter> extends BaseIovView<P> implements OnRefreshLoadMoreListener, IPagingIovView {

    /**
     * Number of the page the next loadData should fetch. When it is 1, showData replaces the list
     * instead of appending to it.
     */
    public int page = 1;
    /**
     * Set by onRefresh and onLoadMore, and cleared by finishRefresh (through showData), so
     * overlapping loads are ignored.
     */
    public boolean refreshing;
    @BindView(R2.id.rv_list_content)
    protected ShimmerRecyclerView mRvContent;
    @BindView(R2.id.srl_base_content)
    protected SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.state_base_layout)
    StateLayout mStateLayout;
    public RefreshAdapter adapter;


    @Keep
    private RefreshAdapter newInstanceAdapter() {
        // The candidate adapter base classes and a factory go to InstanceUtils, which decides
        // which class to instantiate; the factory only picks the constructor.
        List<Class<?>> instanceClassList = Arrays.asList(BasePagingAdapter.class, BaseIovAdapter.class, BlockRecyclerAdapter.class);
        this.adapter = new InstanceUtils<RefreshAdapter>(instanceClassList, new InstanceUtils.InstanceListener<RefreshAdapter>() {

            @Override
            public RefreshAdapter newInstance(Class instanceClass) {
                RecyclerView.Adapter adapter=null;
                try {
                    // BaseIovAdapter subclasses are built with the activity as their Context;
                    // every other class is built with its no-argument constructor.
                    if (BaseIovAdapter.class.isAssignableFrom(instanceClass)) {
                        Constructor constructor = instanceClass.getConstructor(Context.class);
                        constructor.setAccessible(true);
                        adapter=(RecyclerView.Adapter)constructor.newInstance(getActivity());
                    } else {
                        Constructor declaredConstructor = instanceClass.getDeclaredConstructor();
                        declaredConstructor.setAccessible(true);
                        adapter=(RecyclerView.Adapter)declaredConstructor.newInstance();
                    }
                } catch (Exception e) {

                }
                // After any reflection failure this returns null, and onComplete answers a null
                // adapter by finishing the view.
                return (RefreshAdapter) adapter;
            }
        }).newInstanceView(this);
        return (RefreshAdapter) this.adapter;
    }

    public void finishRefresh() {
        // The shimmer placeholder is hidden only when the first page arrives, because later pages
        // load below real items.
        if (mRvContent != null && 1 == page) {
            mRvContent.hideShimmerAdapter();
        }
        if (mRefreshLayout == null) {
            return;
        }
        // Both indicators are stopped, since either a refresh or a load-more may have been
        // running.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        refreshing = false;
    }


    /**
     * 界面加载完成
     */
    public void onSetupView() {
    }

    public void onBeforeSetup() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_base_paging_refresh_list;
    }

    /**
     * -1 means no demo layout, and onComplete then skips setDemoLayoutReference.
     */
    public int getDemoLayoutRes() {
        return -1;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /**
     * The state layout getters return null to keep StateLayout's own layouts; applyStateLayouts
     * applies only non-null overrides.
     */
    public Integer getEmptyLayoutRes() {
        return null;
    }

    public Integer getErrorLayoutRes() {
        return null;
    }

    public Integer getLoadingLayoutRes() {
        return null;
    }

    /**
     * A non-null adapter here takes priority over the one created by reflection.
     */
    public RecyclerView.Adapter getAdapter() {
        return null;
    }

    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    public boolean isRefreshEnabled() {
        return true;
    }

    public boolean isLoadMoreEnabled() {
        return true;
    }

    public boolean isShimmerVisible() {
        return true;
    }

    public void autoRefresh() {
        // Calls onRefresh directly instead of animating the layout, so it starts a load even when
        // pull-to-refresh is disabled.
        onRefresh(mRefreshLayout);
    }

    public final void applyStateLayouts() {
        if (getErrorLayoutRes() != null) {
            mStateLayout.setErrorLayout(getErrorLayoutRes());
        }
        if (getEmptyLayoutRes() != null) {
            mStateLayout.setEmptyLayout(getEmptyLayoutRes());
        }
        if (getLoadingLayoutRes() != null) {
            mStateLayout.setLoadingLayout(getLoadingLayoutRes());
        }
    }

    /**
     * The order matters. onBeforeSetup runs before anything is wired, and the adapter must exist
     * before it is bound or attached. The first load starts only after the shimmer and state
     * layouts are in place. A null adapter finishes the view and skips the rest.
     */
    @Override
    public final void onComplete() {
        onBeforeSetup();
        mRefreshLayout.setEnableRefresh(isRefreshEnabled());
        mRefreshLayout.setEnableLoadMore(isLoadMoreEnabled());
        // Clears any "no more data" flag left by an earlier list.
        mRefreshLayout.setNoMoreData(false);
        mRvContent.setLayoutManager(getLayoutManager());
        if (getAdapter() != null) {
            this.adapter = (RefreshAdapter) getAdapter();
        } else {
            this.adapter = newInstanceAdapter();
        }
        if (this.adapter == null) {
            finish();
            return;
        }
        // A paging adapter drives its own loading through the two bindings, so this view is not
        // set as the layout's listener in that case.
        if (this.adapter instanceof BasePagingAdapter) {
            ((BasePagingAdapter) this.adapter).setAutoRefresh(true);
            ((BasePagingAdapter) this.adapter).inject(mRvContent);
            StateLayoutBinding.bind(mStateLayout, (BasePagingAdapter) this.adapter);
            SmartRefreshBinding.bind(mRefreshLayout, (BasePagingAdapter) this.adapter);
        } else {
            // A plain adapter relies on onRefresh and onLoadMore below, and so on loadData and
            // showData.
            mRvContent.setAdapter(this.adapter);
            mRefreshLayout.setOnRefreshLoadMoreListener(this);
        }
        if (getItemDecoration() != null) {
            mRvContent.addItemDecoration(getItemDecoration());
        }
        if (getDemoLayoutRes() != -1) {
            mRvContent.setDemoLayoutReference(getDemoLayoutRes());
        }
        if (!isShimmerVisible()) {
            mRvContent.hideShimmerAdapter();
        } else {
            mRvContent.showShimmerAdapter();
        }
        applyStateLayouts();
        // Runs onRefresh for every adapter type, so page becomes 1 and loadData is called once
        // during setup.
        autoRefresh();
        onSetupView();
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Ignored while a load is in flight; otherwise page would reset while an earlier load is
        // still outstanding.
        if (refreshing) {
            return;
        }
        if (mRefreshLayout != null) {
            // Turns pull-to-refresh back on, since showData turns it off after an empty first
            // page.
            mRefreshLayout.setEnableRefresh(isRefreshEnabled());
        }
        refreshing = true;
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (refreshing) {
            return;
        }
        refreshing = true;
        // page is left alone here, because showData already advanced it past the last page shown.
        loadData();
    }

    /**
     * 回调自定义ADAPTER内的数据处理
     */
    public void onCustomDataLoaded(RecyclerView.Adapter adapter, List list) {
    }

    public void showData(List list) {
        // Runs before the checks below, while page still holds the number of the page just loaded,
        // so the shimmer test sees page 1 correctly.
        finishRefresh();
        //还未加载完成，无法showData
        if (mRefreshLayout == null) {
            return;
        }
        // A null or empty result marks the end of the data. On page 1 it also turns off
        // pull-to-refresh; for example, an empty page 3 only sets "no more data".
        if (list == null || list.isEmpty()) {
            if (1 == page) {
                mRefreshLayout.setEnableRefresh(false);
            }
            mRefreshLayout.setNoMoreData(true);
        }
        // Page 1 replaces the adapter's data and scrolls to the top; later pages are appended.
        if (adapter instanceof BaseIovAdapter) {
            if (1 == page) {
                ((BaseIovAdapter) adapter).setData(list);
                mRvContent.scrollToPosition(0);
            } else {
                ((BaseIovAdapter) adapter).appendList(list);
            }
        } else if (adapter instanceof BlockRecyclerAdapter) {
            if (1 == page) {
                ((BlockRecyclerAdapter) adapter).setData(list);
                mRvContent.scrollToPosition(0);
            } else {
                ((BlockRecyclerAdapter) adapter).addData(list);
            }
        } else {
            // Adapters of any other type get the list through this hook and must apply it
            // themselves.
            onCustomDataLoaded(adapter, list);
        }
        // Advances even after an empty result. For example, after the first page arrives, page
        // becomes 2, and the next load-more asks loadData for page 2.
        page++;
    }

    /**
     * Subclasses fetch the page numbered in page and pass the result to showData, which clears the
     * refreshing flag.
     */
    public abstract void loadData();
}
