/*
 * Base PagingDataAdapter that inflates one layout per row, binds each item through the subclass's
 * convert, and turns Paging load states into NetworkStatus callbacks for separate refresh, append
 * and prepend listener lists. The load-state listener is registered in the constructor, registered
 * again on each attach to a RecyclerView, and removed on detach. Attaching also stores the
 * RecyclerView and its context and turns off item animations; when autoRefresh is set it binds an
 * enclosing SmartRefreshLayout. Item and child click listeners are wired once per holder and map
 * each click back to the current position and item.
 */
package com.raltarex.motor.lib.paging.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.paging.CombinedLoadStates;
import androidx.paging.LoadState;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.raltarex.motor.lib.paging.data.IDiffData;
import com.raltarex.motor.lib.paging.holder.BaseViewHolder;
import com.raltarex.motor.lib.paging.listener.OnItemChildClickListener;
import com.raltarex.motor.lib.paging.listener.OnItemClickListener;
import com.raltarex.motor.lib.paging.listener.OnStatusListener;
import com.raltarex.motor.lib.paging.status.NetworkStatus;
import com.raltarex.motor.lib.paging.utils.Preconditions;
import com.raltarex.motor.lib.paging.utils.SmartRefreshBinding;
import com.raltarex.motor.lib.paging.utils.ViewHolderBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 基类的Adapter
 */
public abstract class BasePagingAdapter<Model,
        VH extends BaseViewHolder> extends PagingDataAdapter<Model,VH> {
    /**
     * The layout inflated for every row by onCreateViewHolder.
     */
    public int layoutId;
    /**
     * Ids of views inside a row that receive the child click listener; while null, no child clicks
     * are wired.
     */
    public LinkedHashSet childClickIds;
    public OnItemClickListener itemClickListener;
    public OnItemChildClickListener childClickListener;
    public Context context;
    /**
     * Default diff when no callback is given. Items implementing IDiffData compare themselves;
     * other items use equals for contents and reference identity for item identity.
     */
    public static final DiffUtil.ItemCallback DIFF_CALLBACK = new DiffUtil.ItemCallback() {
        @SuppressWarnings("unchecked")
        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            if (oldItem instanceof IDiffData && newItem instanceof IDiffData) {
                IDiffData oldData = (IDiffData) oldItem;
                IDiffData newData = (IDiffData) newItem;
                return oldData.areContentsTheSame(newData);
            }
            return Objects.equals(oldItem,newItem);
        }
        @SuppressWarnings("unchecked")
        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            if (oldItem instanceof IDiffData && newItem instanceof IDiffData) {
                IDiffData oldData = (IDiffData) oldItem;
                IDiffData newData = (IDiffData) newItem;
                return oldData.areItemsTheSame(newData);
            }
            // With reference identity, two equal but separate non-IDiffData objects count as
            // different items, so the row is replaced rather than updated.
            return oldItem == newItem;
        }
    };

    /**
     * Kept so the same function object can be passed to removeLoadStateListener later; each
     * evaluation of this::onLoadStateChanged can give a new object.
     */
    public Function1<CombinedLoadStates, Unit> statesListener;
    /**
     * Created lazily by addRefreshListener and addAppendListener; notifyStatus skips a null list.
     */
    public List<OnStatusListener> refreshListeners,appendListeners,prependListeners;
    /**
     * Read only in onAttachedToRecyclerView, so it must be set before the adapter is attached.
     */
    public boolean autoRefresh;

    public BasePagingAdapter(@LayoutRes int layoutId){
        this(layoutId,DIFF_CALLBACK);
    }

    public BasePagingAdapter(@LayoutRes int layoutId, DiffUtil.ItemCallback<Model> diffCallback) {
        // The constructor registers the states listener, so states are reported even before the
        // adapter is attached.
        super(diffCallback);
        this.layoutId = layoutId;
        // 注册状态监听器
        registerStatesListener();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Every row uses layoutId whatever the viewType; viewType is only passed on to
        // bindClickListeners.
        View v = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // 注入
        VH vh = ViewHolderBinding.createViewHolder(BasePagingAdapter.this,v);
        // Click handlers are set once per holder, not on every bind, and look up the position only
        // when clicked.
        bindClickListeners(vh, viewType);
        return vh;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        Model item = getItem(position);
        // getItem also gives Paging its access hint for loading near this position; the item can
        // be null for a placeholder, so convert must accept null.
        convert(holder, item);
    }

    @Override
    public void onBindViewHolder(VH holder, final int position, List<Object> payloads) {
        // A bind without payloads is a full bind through convert. With payloads only
        // convertPayload runs, and since its default is empty, a subclass that posts payloads must
        // override it or the row stays unchanged.
        if(payloads == null || payloads.isEmpty()){
            onBindViewHolder(holder, position);
        }else {
            Model item = getItem(position);
            convertPayload(holder, item, payloads);
        }
    }

    // 数据转换成bean
    public abstract void convert(BaseViewHolder helper, Model item);

    // 数据转换成bean可以刷新指定的item 或者item中的view
    public void convertPayload(BaseViewHolder helper, Model item, List<Object> payloads) {
    }

    // 注册状态
    public final void registerStatesListener() {
        // Each call replaces statesListener with a new function, so unregisterStatesListener must
        // run first, as onAttachedToRecyclerView does, or the old one stays registered.
        statesListener = this::onLoadStateChanged;
        addLoadStateListener(statesListener);
    }
    // 状态监听
    public final Unit onLoadStateChanged(CombinedLoadStates loadState) {
        String refreshStatus  = String.format("getRefresh状态:%s",loadState.getRefresh());
        String appendStatus   = String.format("getAppend状态:%s",loadState.getAppend());
        String prependStatus  = String.format("getPrepend状态:%s",loadState.getPrepend());

        // The append end-of-pagination flag from the source states tells every listener group
        // whether more data follows.
        boolean noMoreData = loadState.getSource().getAppend().getEndOfPaginationReached();

        // Each group receives its own combined state, but all three share the noMoreData flag. For
        // example, a refresh that finishes after the last page loaded sends success(false) to the
        // refresh listeners.
        dispatchLoadState(loadState.getRefresh(), noMoreData, refreshListeners);
        dispatchLoadState(loadState.getAppend(), noMoreData, appendListeners);
        dispatchLoadState(loadState.getPrepend(), noMoreData, prependListeners);

        return null;
    }

    // 分发状态
    public final void dispatchLoadState(LoadState state, boolean noMoreData, List<OnStatusListener> listeners) {
        // Loading maps to runningStatus, Error to failure with the throwable's message, which may
        // be null, and NotLoading to success(!noMoreData). LoadState has only these three
        // subclasses, so each call yields exactly one notification.
        if (state instanceof LoadState.Loading) {
            notifyStatus(NetworkStatus.runningStatus,listeners);
        }else if (state instanceof LoadState.Error) {
            LoadState.Error error = (LoadState.Error) state;
            notifyStatus(NetworkStatus.failure(error.getError().getMessage()),listeners);
        }else if (state instanceof LoadState.NotLoading){
            notifyStatus(NetworkStatus.success(!noMoreData),listeners);
        }
    }

    // 通过listeners分发状态
    public final void notifyStatus(NetworkStatus status, List<OnStatusListener> listeners) {
        // A null or empty list does nothing; null entries in the list are skipped.
        if(listeners == null || listeners.isEmpty()){
            return;
        }
        for(OnStatusListener listener: listeners){
            if(listener!=null){
                listener.onStatusChanged(status);
            }
        }
    }

    // 取消注册状态监听器
    public final void unregisterStatesListener() {
        // Returns early when nothing was registered; otherwise removes the stored function.
        if(statesListener == null){
            return;
        }
        removeLoadStateListener(statesListener);
    }

    /**
     * 设置是否自动刷新
     */
    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    /**
     * 条目点击监听
     */
    public void setOnItemClickListener(OnItemClickListener<Model> clickListener) {
        this.itemClickListener = clickListener;
    }

    /**
     * 初始化RV
     */
    public void inject(RecyclerView rv, RecyclerView.LayoutManager layoutManager) {
        // Null arguments make this a no-op.
        if(rv ==null || layoutManager == null){
            return;
        }
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(this);
    }

    /**
     *  初始化RV
     */
    public void inject(RecyclerView rv) {
        // Uses a default vertical LinearLayoutManager; rv must not be null here because its
        // context is read first.
        RecyclerView.LayoutManager manager = new LinearLayoutManager(rv.getContext());
        inject(rv,manager);
    }

    /**
     * 更多状态监听
     */
    public void addAppendListener(OnStatusListener listener) {
        if(appendListeners == null){
            appendListeners = new ArrayList<>();
        }

        // Null and duplicate listeners are ignored, so adding the same listener twice still gives
        // one callback per state.
        if(listener!=null && !appendListeners.contains(listener)){
            appendListeners.add(listener);
        }
    }

    /**
     * Pull-up: paging loads the next page by itself as the list nears its end, so this retries
     * an append that failed.
     */
    public void loadMore() {
        retry();
    }

    /**
     * 刷新状态监听，全生命周期监听
     */
    public void addRefreshListener(OnStatusListener listener) {
        if(refreshListeners == null){
            refreshListeners = new ArrayList<>();
        }
        if(listener!=null && !refreshListeners.contains(listener)){
            refreshListeners.add(listener);
        }
    }

    /**
     * Set on attach; read through getRecyclerView, which throws before attach.
     */
    public RecyclerView recyclerView;

    /**
     * 绑定SR控件
     */
    public void bindSmartRefresh() {
        // Only a direct parent that is a SmartRefreshLayout is bound; any other parent, or none,
        // is ignored.
        ViewGroup swipeRefresh = (ViewGroup) getRecyclerView().getParent();
        if(swipeRefresh!=null && swipeRefresh instanceof SmartRefreshLayout){
            SmartRefreshBinding.bind((SmartRefreshLayout) swipeRefresh,this);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        // 重新注册状态监听器（移除旧的，避免重复）
        unregisterStatesListener();
        registerStatesListener();
        // The context comes from the RecyclerView, and initRecyclerView relies on both fields
        // being set above.
        this.context = getRecyclerView().getContext();
        initRecyclerView();
        // autoRefresh is checked only here, so changing it after attach has no effect until the
        // next attach.
        if(autoRefresh){
            bindSmartRefresh();
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Detaching removes the load-state listener; attaching again registers it anew.
        unregisterStatesListener();
    }

    public RecyclerView getRecyclerView() {
        // Throws through Preconditions with this message when called before
        // onAttachedToRecyclerView.
        return (RecyclerView) Preconditions.requireNonNull(recyclerView, "Please get it after on"
                + "AttachedToRecyclerView()");
    }

    public int getLayoutId() {
        return layoutId;
    }

    public boolean isActivityDestroyed(Activity activity) {
        // A null activity counts as destroyed.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public void bindClickListeners(BaseViewHolder holder, int viewType) {
        // Both listeners are read when a holder is created, so they must be set before rows exist;
        // holders made earlier get no click handling.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(v -> performItemClick(holder, v));
        }

        if (childClickListener != null) {
            if (childClickIds == null) {
                // Without childClickIds no child clicks are wired, even when a listener is set.
                return;
            }
            Iterator<Integer> iterator = childClickIds.iterator();
            while (iterator.hasNext()) {
                // Each id is looked up in the row, and a view that was not clickable is made
                // clickable so its listener fires.
                View childView = holder.getView(iterator.next());
                if (!childView.isClickable()) {
                    childView.setClickable(true);
                }
                childView.setOnClickListener(v -> performItemChildClick(holder, v));
            }
        }

    }

    public final void performItemClick(BaseViewHolder holder, View v) {
        // The position is read at click time, so it reflects moves since binding; NO_POSITION, for
        // example while the row is being removed, drops the click.
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // data can be null for a placeholder row.
        Object data = getItem(position);
        itemClickListener.onItemClick(v, position, data);
    }

    public final void performItemChildClick(BaseViewHolder holder, View v) {
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        Object data = getItem(position);
        childClickListener.onItemChildClick(v, position, data);
    }

    /**
     * 初始化rv配置
     */
    public void initRecyclerView() {
        RecyclerView rv = getRecyclerView();

        // Zero durations plus disabled change animations make paging updates swap rows without
        // fade or flicker.
        rv.getItemAnimator().setAddDuration(0);
        rv.getItemAnimator().setChangeDuration(0);
        rv.getItemAnimator().setMoveDuration(0);
        rv.getItemAnimator().setRemoveDuration(0);

        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);

        rv.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Tells RecyclerView that adapter changes do not alter its own size, so it skips a
        // relayout of itself.
        rv.setHasFixedSize(true);

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                try {
                    isActivityDestroyed((Activity) context);
                } catch (Exception e) {
                }
            }
        });
    }

}
