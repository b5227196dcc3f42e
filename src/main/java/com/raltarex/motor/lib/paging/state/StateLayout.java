/*
 * A FrameLayout that wraps exactly one content child and swaps in empty, error and loading views,
 * inflated on demand from per-instance layout ids or the StateConfig fallbacks and cached in the
 * views map by state. setState records the state and runs showState on the main thread, which
 * makes one cached view visible, hides the rest, binds retry clicks for empty and error, and calls
 * the matching listener. Loading from showLoading is shown as a dialog built from
 * StateConfig.dialogClass, which showEmpty and showContent dismiss.
 */
package com.raltarex.motor.lib.paging.state;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raltarex.motor.lib.paging.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * 状态布局<br>
 * State layout <br>
 */
@SuppressWarnings("ALL")
public class StateLayout extends FrameLayout {

    /**
     * A value of -1 means unset, so the matching StateConfig id is used instead.
     */
    public int emptyLayoutId = -1;
    public int errorLayoutId = -1;
    public int loadingLayoutId = -1;
    public StateRetryClickListener retryClickListener;
    /**
     * Used only when non-empty; otherwise StateConfig.retryIds applies.
     */
    public Set<Integer> retryIds;
    public StateListener emptyListener;
    public StateListener loadingListener;
    public StateListener errorListener;


    /**
     * Created lazily by showLoading and reused by later calls.
     */
    public Dialog dialog;
    /**
     * Holds the content child under CONTENT plus each inflated state view; a state view is
     * inflated only once until its layout id changes.
     */
    public HashMap<StateEnum, View> views = new HashMap<>();
    public StateEnum state = StateEnum.CONTENT;

    public StateLayout(@NonNull Context context) {
        this(context, null);
    }

    public StateLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    public final void readAttributes(AttributeSet attributes) {
        // Without attributes, as when the layout is built in code, all three ids stay -1.
        if (attributes == null) return;
        TypedArray array = getContext().obtainStyledAttributes(attributes, R.styleable.StateLayout);
        emptyLayoutId = array.getResourceId(R.styleable.StateLayout_empty_layout, -1);
        errorLayoutId = array.getResourceId(R.styleable.StateLayout_error_layout, -1);
        loadingLayoutId = array.getResourceId(R.styleable.StateLayout_loading_layout, -1);
        array.recycle();
    }

    /**
     * 获取加载对话框<br>
     * Get dialog<br>
     */
    public final Dialog createDialog(Context context) {
        Dialog dialog = null;
        // The dialog class needs a public constructor taking a Context; any reflection failure is
        // printed and yields null, so no dialog is shown.
        if (context != null && StateConfig.dialogClass != null) {
            try {
                dialog = (Dialog) StateConfig.dialogClass.getConstructor(Context.class).newInstance(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dialog;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initContentView();
    }

    /**
     * 必须包含一个子view<br>
     * The child view required of the current view group<br>
     */
    public void initContentView() {
        // Exactly one child is required; zero children or two both throw.
        if (getChildCount() > 1 || getChildCount() == 0) {
            throw new UnsupportedOperationException(String.format("%s only have one child view", getClass().getSimpleName()));
        }
        // Registration is skipped when views already has entries, such as from an earlier
        // setContentView.
        if (views.size() == 0) {
            setContentView(getChildAt(0));
        }
    }

    /* 更换布局资源时，移除已缓存的状态视图*/
    public final void removeStateView(StateEnum state) {
        // Dropping the view from both the hierarchy and the cache forces the next getOrCreateView
        // to inflate the new layout.
        if (views.containsKey(state)) {
            View stateView = views.get(state);
            if (stateView != null) {
                removeView(stateView);
            }
            views.remove(state);
        }
    }

    /*根据状态获取资源文件的id*/
    public final int getLayoutResId(StateEnum state) {
        // CONTENT has no resource and stays -1, since its view comes from the XML child.
        int layoutId = -1;
        switch (state) {
            case LOADING:
                layoutId = getLoadingLayout();
                break;
            case EMPTY:
                layoutId = getEmptyLayout();
                break;
            case ERROR:
                layoutId = getErrorLayout();
                break;
        }
        return layoutId;
    }

    private int getEmptyLayout() {
        // For example, an emptyLayoutId of -1 with StateConfig.emptyLayoutId set returns the
        // global id; if both are -1 the result is -1.
        return -1 == emptyLayoutId ? StateConfig.emptyLayoutId : emptyLayoutId;
    }

    private int getErrorLayout() {
        return -1 == errorLayoutId ? StateConfig.errorLayoutId : errorLayoutId;
    }

    private int getLoadingLayout() {
        return -1 == loadingLayoutId ? StateConfig.loadingLayoutId : loadingLayoutId;
    }

    private Set<Integer> getRetryIds() {
        return retryIds == null || retryIds.isEmpty() ? StateConfig.retryIds : retryIds;
    }

    /**
     * 创建或者获取缓存的视图<br>
     * Create or retrieve the cached view <br>
     */
    public View getOrCreateView(StateEnum sstate) {
        if (views.containsKey(sstate)) {
            View view = views.get(sstate);
            // CONTENT reaches inflation only if it was never registered, and then it throws below
            // because its id is -1.
            if (view != null) return view;
        }
        int resId = getLayoutResId(sstate);
        if (-1 == resId) {
            // Thrown when neither a per-instance nor a global layout is set for this state.
            throw new Resources.NotFoundException(String.format("The %s'LayoutRes of StateLayout is not set!", sstate.name()));
        }
        // Inflating with this parent but attachToRoot false gives the view FrameLayout layout
        // params; addView then attaches it once.
        View view = LayoutInflater.from(getContext()).inflate(resId, this, false);
        addView(view);
        views.put(sstate, view);
        return view;
    }

    /**
     * 切换状态页面<br>
     * Switch to the displayed view<br>
     */
    public View switchToView(StateEnum stateEnum) {
        View view = getOrCreateView(stateEnum);
        Set<Map.Entry<StateEnum, View>> entrySet = views.entrySet();
        // Only views already in the cache are touched; states that were never inflated have no
        // view to hide.
        for (Map.Entry<StateEnum, View> entry : entrySet) {
            if (Objects.equals(view, entry.getValue())) {
                entry.getValue().setVisibility(View.VISIBLE);
            } else {
                entry.getValue().setVisibility(View.GONE);
            }
        }
        return view;
    }

    public final void runOnMainThread(Runnable runnable) {
        // Runs inline on the main thread; from any other thread the runnable is posted, so the
        // view changes later than the state field.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(runnable);
        }
    }

    public void setState(StateEnum state, Object data) {
        // Repeated calls for the current state are ignored while its view is cached, so listeners
        // and retry bindings run once per change.
        if (this.state == state && views.containsKey(state)) return;
        // The field is set before posting, so the next call's duplicate check sees the newest
        // request.
        this.state = state;
        runOnMainThread(() -> showState(state, data));
    }

    public void showEmpty(Object data) {
        dismissDialog();
        setState(StateEnum.EMPTY, data);
    }

    /**
     * Does not call setState or show the loading layout; with no dialogClass configured, nothing
     * becomes visible.
     */
    public void showLoading(Context context) {
        if (dialog == null) {
            dialog = createDialog(context);
        }
        if (dialog != null) {
            dialog.show();
        }
    }

    public void showContent(Object data) {
        dismissDialog();
        setState(StateEnum.CONTENT, data);
    }

    /**
     * 设置内容视图<br>
     * Set the content view<br>
     */
    public void setContentView(@NonNull View view) {
        // Only registers the view in the cache; it must already be a child for switching to show
        // it.
        views.put(StateEnum.CONTENT, view);
    }

    public void setEmptyLayout(int layoutId) {
        // The same id is a no-op; a new id discards the cached empty view, so the next showEmpty
        // inflates the new layout.
        if (layoutId == this.emptyLayoutId) return;
        removeStateView(StateEnum.EMPTY);
        this.emptyLayoutId = layoutId;
    }

    public void setErrorLayout(int layoutId) {
        if (layoutId == this.errorLayoutId) return;
        removeStateView(StateEnum.ERROR);
        this.errorLayoutId = layoutId;
    }

    public void setLoadingLayout(int layoutId) {
        if (layoutId == this.loadingLayoutId) return;
        removeStateView(StateEnum.LOADING);
        this.loadingLayoutId = layoutId;
    }

    /**
     * 关闭加载对话框<br>
     * Dismiss the dialog<br>
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public final void showState(StateEnum state, Object data) {
        // Exceptions, such as the NotFoundException for a missing layout, are printed and
        // swallowed, while the state field keeps the new value.
        try {
            View view = switchToView(state);
            // CONTENT only switches visibility; retry clicks are bound for EMPTY and ERROR, and
            // each non-content state calls its own listener when one is set.
            switch (state) {
                case EMPTY:
                    bindRetryClick(view, data);
                    if (emptyListener != null) {
                        emptyListener.onStateShow(view, data);
                    }
                    break;
                case ERROR:
                    bindRetryClick(view, data);
                    if (errorListener != null) {
                        errorListener.onStateShow(view, data);
                    }
                    break;
                case LOADING:
                    if (loadingListener != null) {
                        loadingListener.onStateShow(view, data);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定点击事件<br>
     * Responding to user click events<br>
     */
    @SuppressWarnings("ALL")
    public final void bindRetryClick(View view, Object data) {
        if (view == null) return;
        // Ids not found in the view are skipped; each bind replaces the click listener, so a click
        // reports the latest data.
        Set<Integer> resIds = getRetryIds();
        if (resIds == null || resIds.isEmpty()) return;

        Iterator<Integer> iterator = resIds.iterator();
        while (iterator.hasNext()) {
            Integer resId = iterator.next();
            View clickView = view.findViewById(resId);
            if (clickView != null) {
                clickView.setOnClickListener(v -> {
                    onRetryClick(clickView, data, v);
                });
            }
        }

    }

    public final void onRetryClick(View retryView, Object data, View clickedView) {
        if (retryClickListener != null) {
            retryClickListener.onRetryClick(retryView, data);
        }
    }

    public void setRetryClickListener(StateRetryClickListener retryClickListener) {
        this.retryClickListener = retryClickListener;
    }

    public void setRetryIds(@NonNull @IdRes Integer... retryIds) {
        // Ids are added to the existing set rather than replacing it; duplicates collapse in the
        // HashSet.
        if (retryIds == null || retryIds.length == 0) return;
        if (this.retryIds == null) {
            this.retryIds = new HashSet();
        }
        List<Integer> retryIdsList = Arrays.asList(retryIds);
        this.retryIds.addAll(retryIdsList);
    }

}
