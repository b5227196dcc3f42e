/*
 * Wraps a list of Data items in a RecyclerView adapter that can also show one optional header
 * view, one optional footer view, and an empty-state row when the list has no items. Adapter
 * positions are mapped to data indices by subtracting one when a header is set, and getItemCount,
 * getItemViewType, the bind methods and the click dispatch all apply this same shift. Creation,
 * binding, attach, detach and recycling are final here: header, footer and empty holders are
 * handled internally, and only normal item holders reach the subclass hooks such as getViewHolder,
 * onBindView and onItemViewRecycled.
 */
package com.raltarex.motor.lib.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.CollectionUtils;
import com.raltarex.motor.lib.base.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * item、header、footer、emptyView 适配adapter
 */
public abstract class BaseIovAdapter<Data, ViewHolder extends BaseIovViewHolder> extends RecyclerView.Adapter<ViewHolder> implements ISetData<Data> {
    //布局id
    protected static final int NO_RES_ID = -1;
    //空view viewType
    private static final int ITEM_TYPE_EMPTY = 999;
    //底部  viewType
    private static final int ITEM_TYPE_FOOTER = 998;
    /**
     * View type returned by the default getItemType; only this type is inflated from the
     * no-argument getLayoutId() and built by the one-argument getViewHolder.
     */
    private static final int ITEM_TYPE_NORMAL = 997;
    //头部  viewType
    private static final int ITEM_TYPE_HEADER = 996;
    //上下文对象
    private final Context mContext;
    //子view点击事件
    protected OnItemChildClickListener<Data> mOnItemChildClickListener;
    //item长按事件
    protected OnItemClickListener<Data> mOnItemLongClickListener;
    //子view 点击id 集合
    private LinkedHashSet<Integer> mChildViewClickIds;
    //使用头布局
    private View mHeaderView;
    //使用底部布局
    private View mFooterView;
    //item点击事件
    protected OnItemClickListener<Data> onItemClickListener;
    //是否使用空布局
    private boolean isUseEmpty = true;
    //veiw 预加载事件
    public OnPreLoadListener mOnPreLoadListener;
    /**
     * Backing list; it stays null until a method creates or assigns it, so reads go through
     * getData or getItem, which treat null as empty.
     */
    protected List<Data> mData;
    //没有更多的
    private boolean noMoreData = false;

    //预加载个数
    private int preLoad = 8;

    /**
     * The context is kept for inflating item layouts, building the default empty view and creating
     * the default LinearLayoutManager.
     */
    public BaseIovAdapter(Context context) {
        mContext = context;
    }

    /**
     * 添加数据
     *
     * @param data 要添加的数据
     */
    public void add(Data data) {
        // Creates the list lazily so add works before any setData call.
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.add(data);
        notifyDataSetChanged();
    }

    /**
     * 添加子view点击事件
     *
     * @param ids 
     */
    public void addChildViewClickIds(@IdRes Integer... ids) {
        // Null or empty arguments are ignored; ids are merged into the set, so a repeated id is
        // stored once and registration order is kept for binding.
        if (ids == null || ids.length == 0) {
            return;
        }
        if (mChildViewClickIds == null) {
            mChildViewClickIds = new LinkedHashSet<>();
        }
        LinkedHashSet<Integer> idsSet = new LinkedHashSet<>(Arrays.asList(ids)); 
        mChildViewClickIds.addAll(idsSet);
    }

    /**
     *列表中添加数据 不刷新列表
     *
     * @param data datas
     */
    public void addNoNotify(Data data){
        // Same as add but without notifyDataSetChanged, so the caller must trigger a refresh
        // before the RecyclerView shows the new item.
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.add(data);
    }

    /**
     * 在头部添加 数据 刷新
     *
     * @param data
     */
    public void appendHead(Data data) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        // Inserting at index 0 shifts every existing item by one; the full refresh rebinds them
        // all, so the positions captured by click listeners stay current.
        mData.add(0, data);
        notifyDataSetChanged();
    }

    /**
     * 在头部添加 数据列表 刷新
     *
     * @param datas
     */
    public void appendHead(List<Data> datas) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        // The whole list goes before the current first item and keeps its own order: prepending
        // [a, b] to [c] gives [a, b, c].
        mData.addAll(0, datas);
        notifyDataSetChanged();
    }

    /**
     * 列表中添加 数据
     *
     * @param datas
     */
    public void appendList(List<Data> datas) {
        // Null or empty input is ignored without a refresh.
        if (datas == null || datas.isEmpty()) {
            return;
        }
        if (mData != null) {
            mData.addAll(datas);
        } else {
            // When no list exists yet, the caller's list object itself is stored, so later add or
            // remove calls on this adapter change that same list.
            mData = datas;
        }
        notifyDataSetChanged();
    }

    /**
     * 绑定 子 view点击事件
     *
     * @param viewHolder viewHold
     * @param data data
     * @param position position
     */
    public void bindChildViewClick(BaseIovViewHolder viewHolder, Data data, int position) {
        // Does nothing unless a child listener and at least one id are registered; each id is
        // looked up inside the item's root view, and ids missing from this layout are skipped.
        if (mOnItemChildClickListener != null && mChildViewClickIds != null && !mChildViewClickIds.isEmpty()) {
            LinkedHashSet<Integer> integers = mChildViewClickIds;
            for (Integer integer : integers) {
                View childView = viewHolder.rootView.findViewById(integer);
                if (childView != null) {
                    if (!childView.isClickable()) {
                        childView.setClickable(true);
                    }
                    // The lambda captures the data and the header-adjusted position from this
                    // bind, so the listener reports the values as of the last full bind.
                    childView.setOnClickListener(view -> dispatchChildClick(data, position, view));
                }
            }
        }
    }

    /**
     * 清空所有数据
     */
    public void clear() {
        // Replaces the list with a new empty one instead of clearing it in place, so a list passed
        // earlier to setData or appendList is left unchanged; when no list exists, nothing is
        // notified.
        if (mData != null) {
            mData = new ArrayList<>();
            notifyDataSetChanged();
        }
    }

    /**
     * 子 view点击事件
     *
     * @param data
     * @param position
     * @param view
     */
    public final void dispatchChildClick(Data data, int position, View view) {
        if (mOnItemChildClickListener != null) {
            mOnItemChildClickListener.onItemChildClick(data, position, view);
        }
    }

    /**
     * view 是否可回收
     *
     * @param holder
     * @return
     */
    public boolean failedToRecycleView(@NonNull ViewHolder holder) {
        // Default hook for normal item holders; onFailedToRecycleView routes them here, and it
        // keeps the RecyclerView default result.
        return super.onFailedToRecycleView(holder);
    }

    /**
     * 长按事件
     *
     * @param data
     * @param position
     * @param view
     * @return
     */
    public final boolean dispatchChildLongClick(Data data, int position, View view) {
        // The position passed in is the raw adapter position from onBindViewHolder, so one is
        // subtracted here when a header exists: with a header, adapter position 3 reports data
        // index 2.
        mOnItemLongClickListener.onItemClick(data, (isHasHeader() ? position - 1 : position));
        return true;
    }

    /**
     * 获取数据
     *
     * @return
     */
    @NonNull
    public List<Data> getData() {
        // Never returns null; with no backing list, a new empty list is returned, and changes to
        // that list are not kept by the adapter.
        return mData == null ? new ArrayList<>() : mData;
    }

    /**
     * 空布局实现 子类可重写
     *
     * @return
     */
    public View getEmptyView() {
        // Default empty-state view, a full-size LinearLayout holding one TextView, which
        // subclasses can override; a new view is built each time onCreateViewHolder needs an empty
        // holder.
        LinearLayout linearLayout = new LinearLayout(getmContext());
        TextView textView = new TextView(getmContext());
        textView.setText("暂无数据");
        linearLayout.addView(textView);
        linearLayout.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT));
        return linearLayout;
    }

    /**
     * 获取尾部布局view
     *
     * @return
     */
    public View getFooterView() {
        return mFooterView;
    }

    /**
     * 获取头部布局view
     *
     * @return
     */
    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * 获取指定位置item 数据
     *
     * @param position
     * @return
     */
    public Data getItem(int position) {
        // Returns null for a missing list, an empty list, or an index at or past the end instead
        // of throwing; a negative index is passed to List.get unchecked.
        if (mData == null || mData.isEmpty()) {
            return null;
        }
        if (position >= mData.size()) {
            return null;
        }
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        // Counts the data items, adds one for a header and one for a footer, and adds one
        // empty-state row when there are no items and the empty view is on. Example: header,
        // footer and no data with the empty view on gives 0 + 1 + 1 + 1 = 3.
        int count = getData().size();
        if (isHasHeader()) {
            count++;
        }
        if (mFooterView != null) {
            count++;
        }
        return (getData().size() == 0 && isUseEmpty()) ? count + 1 : count;
    }

    @Override
    public final int getItemViewType(int position) {
        // Header and footer are checked first, so with no data the empty type goes only to the
        // remaining middle row: in the three-row example above, positions 0, 1 and 2 give header,
        // empty and footer.
        if (isHasHeader() && position == 0) {
            return ITEM_TYPE_HEADER;
        }
        if (isHasFooter() && position == getItemCount() - 1) {
            return ITEM_TYPE_FOOTER;
        }
        if (getData().size() == 0 && isUseEmpty()) {
            return ITEM_TYPE_EMPTY;
        }
        // Subclasses receive the data index, not the adapter position, so getItemType(0) always
        // refers to the first data item.
        if (isHasHeader()) {
            return getItemType(position - 1);
        } else {
            return getItemType(position);
        }
    }

    /**
     * Override to use several view types; any value other than the normal type is resolved through
     * getLayoutId(int) and getViewHolder(View, int). The values 996 to 999 are already used for
     * the header, footer, normal and empty rows.
     */
    public int getItemType(int position) {
        return ITEM_TYPE_NORMAL;
    }

    /**
     * 子类实现 item 布局id
     *
     * @return
     */
    public abstract int getLayoutId();

    /**
     * 获取 item viewHolder
     *
     * @param itemView
     * @return
     */
    public abstract ViewHolder getViewHolder(View itemView);

    /**
     * viewType 获取布局id
     *
     * @param viewType
     * @return
     */
    public int getLayoutId(int viewType) {
        // Returning NO_RES_ID, the default, makes onCreateItemViewHolder skip inflation for that
        // view type.
        return -1;
    }

    /**
     * viewType 创建viewHolder
     *
     * @param view
     * @param viewType
     * @return
     */
    public ViewHolder getViewHolder(View view, int viewType) {
        // Returns null by default, so a subclass that returns its own view types from getItemType
        // has to override this to get holders for them.
        return null;
    }

    /**
     * 获取上下文对象
     *
     * @return mContext
     */
    public Context getmContext() {
        return mContext;
    }

    /**
     * 注入 recyclerView
     *
     * @param recyclerView
     * @param layoutManager
     */
    public void inject(@NonNull RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        // Nothing is configured unless both arguments are non-null. Change animations are turned
        // off so notifyItemChanged updates, such as those from notifyItem, rebind in place without
        // a cross-fade; the cast requires the item animator to be a SimpleItemAnimator, which the
        // RecyclerView default animator is. The layout manager is set before this adapter is
        // attached.
        if (recyclerView != null && layoutManager != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(this);
        }
    }

    /**
     * 注入 recyclerView
     *
     * @param recyclerView
     */
    public void inject(@NonNull RecyclerView recyclerView) {
        // Uses a LinearLayoutManager with that constructor's default vertical orientation.
        inject(recyclerView, new LinearLayoutManager(getmContext()));
    }

    /**
     * 是否底部有布局
     *
     * @return
     */
    public final boolean isHasFooter() {
        return mFooterView != null;
    }

    /**
     * 是否有头布局
     *
     * @return
     */
    public final boolean isHasHeader() {
        return mHeaderView != null;
    }

    /**
     * 是否使用空布局
     *
     * @return boolean
     */
    public boolean isUseEmpty() {
        // Read on every count and view-type query, so a change made through setUseEmpty shows only
        // after the next notify call.
        return isUseEmpty;
    }

    /**
     * 通知item更新
     *
     * @param position
     */
    public final void notifyItem(int position) {
        // Takes a data index and shifts it past the header: data index 2 with a header targets
        // adapter position 3.
        notifyItemChanged(isHasHeader() ? position + 1 : position);
    }

    /**
     * adapter绑定RecycleView
     *
     * @param viewHolder viewHolder
     * @param data data 数据
     * @param position 点击position
     */
    public abstract void onBindView(@NonNull ViewHolder viewHolder, Data data, int position);

    /**
     * 局部刷新
     *
     * @param viewHolder viewHolder
     * @param data data 数据
     * @param position 点击position
     * @param object object
     */
    public void onBindView(@NonNull ViewHolder viewHolder, Data data, int position, @NonNull List<Object> object) {

    }

    /**
     * 创建 viewHolder
     *
     * @param parent
     * @param viewType
     * @return
     */
    public ViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Normal rows inflate the single layout from getLayoutId() and use the one-argument
        // getViewHolder.
        if (viewType == ITEM_TYPE_NORMAL) {
            return getViewHolder(LayoutInflater.from(getmContext()).inflate(getLayoutId(), parent, false));
        }
        // For other types, NO_RES_ID means no inflation: the parent ViewGroup itself is passed as
        // the view to getViewHolder(View, int), leaving the subclass to create the holder.
        if (getLayoutId(viewType) == NO_RES_ID) {
            return getViewHolder(parent, viewType);
        } else {
            View view = LayoutInflater.from(getmContext()).inflate(getLayoutId(viewType), parent, false);
            if (view == null) {
                return getViewHolder(parent, viewType);
            }
            return getViewHolder(view, viewType);
        }
    }

    /**
     * 绑定到窗口
     *
     * @param holder
     */
    public void onItemViewAttachedToWindow(@NonNull ViewHolder holder) {
        // Forwarded only for normal item holders; onViewAttachedToWindow returns early for header,
        // footer and empty holders.
        holder.onAttach();
    }

    /**
     * 解绑窗口
     *
     * @param holder
     */
    public void onItemViewDetachedFromWindow(@NonNull ViewHolder holder) {
        holder.onDetach();
    }

    /**
     * Called first from onViewRecycled through an explicit cast, before the typed overload below;
     * subclasses may override either one.
     */
    @Deprecated
    public void onItemViewRecycled(RecyclerView.ViewHolder holder) {

    }

    /**
     * 子类可实现回收方法
     *
     * @param holder holder
     */
    public void onItemViewRecycled(ViewHolder holder){

    }

    /**
     * 移除 datas中 数据
     *
     * @param position
     */
    public void removeData(int position) {
        // Positions at or past the end are ignored.
        if (mData != null && mData.size() > position) {
            mData.remove(position);
            // When the last item is removed with the empty view on, the row count does not drop
            // because the item row becomes the empty row, so a full refresh is used; otherwise a
            // single row is removed at the header-shifted position.
            if (mData.isEmpty() && isUseEmpty()) {
                notifyDataSetChanged();
            } else {
                notifyItemRemoved(isHasHeader() ? position + 1 : position);
            }
        }
    }

    /**
     * 移除底部的view
     */
    public void removeFooterView() {
        // Once the footer is cleared, getItemCount() already excludes it, so its value equals the
        // footer's old position: with 5 rows including the footer, position 4 is reported removed.
        if (mFooterView != null) {
            mFooterView = null;
            notifyItemRemoved(getItemCount());
        }
    }

    /**
     * 移除头部的view
     */
    public void removeHeaderView() {
        if (mHeaderView != null) {
            mHeaderView = null;
            // The header always sits at adapter position 0.
            notifyItemRemoved(0);
        }
    }

    /**
     * 设置 数据
     *
     * @param data
     */
    public void setData(List<Data> data) {
        // Stores the caller's list reference, which may be null; getData and getItem then behave
        // as if the list were empty.
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * 设置 底部View
     *
     * @param footerView
     */
    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // Evaluated after the field is set, so getItemCount() - 1 is the footer's new last
        // position.
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * 设置头部的view
     *
     * @param headerView
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Reports an insertion at position 0, so every existing row shifts down by one.
        notifyItemInserted(0);
    }

    /**
     * 设置是否有更多的数据
     * @param noMoreData boolean
     */
    public void setNoMoreData(boolean noMoreData) {
        // While this is true, onBindViewHolder does not raise the preload callback.
        this.noMoreData = noMoreData;
    }

    /**
     * 设置子view 点击事件
     *
     * @param childClickListener
     */
    public void setOnItemChildClickListener(OnItemChildClickListener<Data> childClickListener) {
        mOnItemChildClickListener = childClickListener;
    }

    /**
     * 设置item 点击事件
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener<Data> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * item 长按事件
     *
     * @param longClickListener
     */
    public void setOnItemLongClickListener(OnItemClickListener<Data> longClickListener) {
        mOnItemLongClickListener = longClickListener;
    }

    /**
     * 预加载 监听
     * @param listener OnPreLoadListener
     */
    public void setOnPreLoadListener(OnPreLoadListener listener) {
        mOnPreLoadListener = listener;
    }

    /**
     * 设置 是否可用空view
     * @param useEmpty boolean
     */
    public void setUseEmpty(boolean useEmpty) {
        // No notify call is made here; see isUseEmpty.
        isUseEmpty = useEmpty;
    }

    @NonNull
    @Override
    public final ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header, footer and empty holders are built here from the stored views and returned
        // through an unchecked cast to the subclass holder type; they never reach subclass
        // creation code.
        if (isHasHeader() && viewType == ITEM_TYPE_HEADER) {
            return (ViewHolder) new HeaderFooterViewHolder(mHeaderView);
        }
        if (isHasFooter() && viewType == ITEM_TYPE_FOOTER) {
            return (ViewHolder) new HeaderFooterViewHolder(mFooterView);
        }
        if (isUseEmpty() && viewType == ITEM_TYPE_EMPTY) {
            return (ViewHolder) new EmptyViewHolder(getEmptyView());
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public final boolean onFailedToRecycleView(@NonNull ViewHolder holder) {
        // Header, footer and empty holders keep the RecyclerView default; only normal holders
        // reach the overridable failedToRecycleView.
        if (holder instanceof HeaderFooterViewHolder || holder instanceof EmptyViewHolder) {
            return super.onFailedToRecycleView(holder);
        }

        return failedToRecycleView(holder);
    }

    @Override
    public final void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Tags are set on the root view: header and footer holders get tag_item_is_header set to
        // true, the empty holder gets tag_item_is_footer set to true, and normal items have both
        // set to false before the subclass hook runs.
        if (holder instanceof HeaderFooterViewHolder) {
            holder.rootView.setTag(R.id.tag_item_is_header, true);
            return;
        }
        if (holder instanceof EmptyViewHolder) {
            holder.rootView.setTag(R.id.tag_item_is_footer, true);
            return;
        }
        holder.rootView.setTag(R.id.tag_item_is_header, false);
        holder.rootView.setTag(R.id.tag_item_is_footer, false);
        onItemViewAttachedToWindow(holder);
    }

    @Override
    public final void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof HeaderFooterViewHolder || holder instanceof EmptyViewHolder) {
            return;
        }
        onItemViewDetachedFromWindow(holder);
    }

    @Override
    public final void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof HeaderFooterViewHolder || holder instanceof EmptyViewHolder) {
            return;
        }
        // The cast selects the deprecated RecyclerView.ViewHolder overload, so both recycle hooks
        // run, the deprecated one first.
        onItemViewRecycled((RecyclerView.ViewHolder) holder);
        onItemViewRecycled(holder);
    }

    @Override
    public final void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The preload callback fires when the bound adapter position equals the item count minus
        // preLoad: with 20 items and preLoad 8, it fires when position 12 is bound. This check
        // runs before the holder-type checks below.
        if (mData != null && mData.size() - preLoad == position) {
            if (mOnPreLoadListener != null && !noMoreData) {
                mOnPreLoadListener.onPreLoad();
            }
        }
        if (holder instanceof HeaderFooterViewHolder) {
            return;
        }
        if (isUseEmpty() && holder instanceof EmptyViewHolder) {
            return;
        }
        // With no data, only header, footer or empty rows exist, so there is nothing more to bind.
        if (CollectionUtils.isEmpty(getData())) {
            return;
        }
        // The item is fetched once at the header-shifted index and shared by the listeners below.
        final Data item = getItem(isHasHeader() ? position - 1 : position);
        onBindView(holder, item, isHasHeader() ? position - 1 : position);
        // Listeners are set on each full bind and capture this bind's item and position, so a
        // listener registered later takes effect only when rows are rebound.
        if (onItemClickListener != null) {
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(item, (isHasHeader() ? position - 1 : position));
                }
            });
        }
        if (mOnItemLongClickListener != null) {
            // The raw adapter position is passed here; dispatchChildLongClick applies the header
            // shift.
            holder.rootView.setOnLongClickListener(view -> dispatchChildLongClick(item, position, view));
        }
        bindChildViewClick(holder, item, (isHasHeader() ? position - 1 : position));
    }

    @Override
    public final void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only non-empty payloads go to the partial-bind onBindView; an empty payload list goes to
        // super, which calls the full onBindViewHolder above.
        if (payloads != null && !payloads.isEmpty()) {
            if (holder instanceof HeaderFooterViewHolder || holder instanceof EmptyViewHolder) {
                super.onBindViewHolder(holder, position, payloads);
                return;
            }
            if (CollectionUtils.isEmpty(getData())) {
                return;
            }
            // Shifted once here so the subclass receives the data index.
            position = isHasHeader() ? position - 1 : position;
            onBindView(holder, getItem(position), position, payloads);
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * Holder used for both the header and the footer; onCreateViewHolder wraps the stored view
     * without inflating anything.
     */
    public static class HeaderFooterViewHolder extends BaseIovViewHolder {
        public HeaderFooterViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for the view returned by getEmptyView.
     */
    public static class EmptyViewHolder extends BaseIovViewHolder {
        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
    /**
     * Raised from onBindViewHolder when the preload threshold described there is reached.
     */
    public interface OnPreLoadListener {
        void onPreLoad();
    }
}
