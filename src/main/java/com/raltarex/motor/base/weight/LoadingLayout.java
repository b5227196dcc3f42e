/*
 * Frame layout that shows one of four views at a time: its single content child or a lazily
 * inflated empty, loading or error layout. The constructor reads texts, images, colours, sizes and
 * layout ids from styled attributes, and onFinishInflate records the first child as content and
 * shows loading. Every show method goes through showLayout, which hides each cached view and asks
 * obtainView for the target, inflating and styling it on first use. Retry clicks in the error
 * layout are relayed to whatever listener setRetryListener last stored.
 */
package com.raltarex.motor.base.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltarex.motor.base.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义加载视图组件
 * <pre>
 *     在xml布局中添加一个LoadingLayout组件，把需要显示的view放在这个组件中,LoadingLayout只能有一个子view,
 *     然后加载 empty,loading,error,content 4种视图通过调用showEmpty(),showLoading(),showError(),showContent()
 *
 *     只要不是Content效果都是单独再次加载的xml布局，
 *     如果有特殊需求你需要调用 obtainView()方法获取布局自行修改内部内容，然后再进行展示。
 * </pre>
 */
public class LoadingLayout extends FrameLayout {
    public LayoutInflater inflater;
    public Drawable buttonBackground;
    public int emptyImageRes, errorImageRes;
    public CharSequence emptyText, errorText, retryText;
    public int textSize, buttonTextSize;
    public int textColor, buttonTextColor;

    /**
     * The constructor overwrites the three state ids with styled values or default layouts;
     * contentId stays -1 until onFinishInflate finds a child.
     */
    public int emptyResId = -1, loadingResId = -1, errorResId = -1, contentId = -1;
    /**
     * Views are keyed by layout resource id, or by the content view's own id, so each state layout
     * is inflated at most once and showLayout can hide them all.
     */
    public Map<Integer, View> views = new HashMap<>();
    public OnInflateListener errorInflateListener, emptyInflateListener;

    //重试点击事件
    public OnClickListener retryListener;

    public LoadingLayout(Context context) {
        this(context, null, R.attr.styleLoadingLayout);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.styleLoadingLayout);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);

        // Lookup order is the XML attributes, then the defStyleAttr theme attribute, then the
        // LoadingLayout_Style resource.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoadingLayout, defStyleAttr, R.style.LoadingLayout_Style);
        emptyImageRes = a.getResourceId(R.styleable.LoadingLayout_llEmptyImage, -1);
        emptyText = a.getString(R.styleable.LoadingLayout_llEmptyText);
        errorImageRes = a.getResourceId(R.styleable.LoadingLayout_llErrorImage, -1);
        errorText = a.getString(R.styleable.LoadingLayout_llErrorText);
        retryText = a.getString(R.styleable.LoadingLayout_llRetryText);

        // Both text colours default to opaque grey, and both sizes default to 16dp in pixels.
        textColor = a.getColor(R.styleable.LoadingLayout_llTextColor, 0xff999999);
        textSize = a.getDimensionPixelSize(R.styleable.LoadingLayout_llTextSize, dpToPx(16f));

        buttonTextColor = a.getColor(R.styleable.LoadingLayout_llButtonTextColor, 0xff999999);
        buttonTextSize = a.getDimensionPixelSize(R.styleable.LoadingLayout_llButtonTextSize, dpToPx(16f));
        buttonBackground = a.getDrawable(R.styleable.LoadingLayout_llButtonBackground);

        emptyResId = a.getResourceId(R.styleable.LoadingLayout_llEmptyResId, R.layout.loading_layout_empty);
        loadingResId = a.getResourceId(R.styleable.LoadingLayout_llLoadingResId, R.layout.loading_layout_loading);
        errorResId = a.getResourceId(R.styleable.LoadingLayout_llErrorResId, R.layout.loading_layout_error);
        a.recycle();
    }

    /**
     * Truncates toward zero: density 1.5 turns 16dp into 24px, and density 1.33 gives 21.28,
     * stored as 21.
     */
    public int dpToPx(float dpVal) {
        return (int) (getResources().getDisplayMetrics().density * dpVal);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (this.getChildCount() == 0) {
            return;
        }
        // Only the first child is kept; with three children, removeViews(1, 2) drops the second
        // and third.
        if (this.getChildCount() > 1) {
            this.removeViews(1, this.getChildCount() - 1);
        }
        setContentView(getChildAt(0));
        // Each instance starts in the loading state.
        showLoading();
    }

    private void setContentView(View view) {
        contentId = view.getId();
        views.put(contentId, view);
    }

    /**
     * Returns the cached view or inflates it. Only the empty and error layouts get styled, and
     * each widget is skipped when its id is absent from the inflated layout.
     */
    public final View obtainView(int id) {
        if (views.containsKey(id)) {
            return views.get(id);
        } else {
            // Inflating against this parent without attaching gives the view frame layout params;
            // addView then attaches it hidden.
            View view = inflater.inflate(id, this, false);
            view.setVisibility(GONE);
            addView(view);
            views.put(id, view);
            if (id == emptyResId) {
                ImageView imageView = view.findViewById(R.id.empty_image);
                if (imageView != null) {
                    imageView.setImageResource(emptyImageRes);
                }
                TextView textView = view.findViewById(R.id.empty_text);
                if (textView != null) {
                    textView.setText(emptyText);
                    textView.setTextColor(textColor);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
                if (emptyInflateListener != null) {
                    emptyInflateListener.onInflate(view);
                }
            } else if (id == errorResId) {
                ImageView imageView = view.findViewById(R.id.error_image);
                if (imageView != null) {
                    imageView.setImageResource(errorImageRes);
                }
                TextView textView = view.findViewById(R.id.error_text);
                if (textView != null) {
                    textView.setText(errorText);
                    textView.setTextColor(textColor);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
                TextView button = view.findViewById(R.id.retry_button);
                if (button != null) {
                    button.setText(retryText);
                    button.setTextColor(buttonTextColor);
                    button.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
                    button.setBackground(buttonBackground);
                    // The button gets the fixed relay listener, so a retry listener set after
                    // inflation still takes effect.
                    button.setOnClickListener(clickListener);
                }
                if (errorInflateListener != null) {
                    errorInflateListener.onInflate(view);
                }
            }
            return view;
        }
    }

    public LoadingLayout setRetryListener(OnClickListener clickListener) {
        this.retryListener = clickListener;
        return this;
    }

    /**
     * Reads retryListener at click time and ignores the click while it is null.
     */
    public OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (retryListener != null) {
                retryListener.onClick(v);
            }
        }
    };

    /**
     * Hides every cached view first, then fetches the target, which may inflate it hidden, and
     * shows it, so only the target stays visible.
     */
    public final void showLayout(int layoutId) {
        for (View view : views.values()) {
            view.setVisibility(GONE);
        }
        obtainView(layoutId).setVisibility(VISIBLE);
    }

    public void showContent() {
        showLayout(contentId);
    }

    public void showEmpty() {
        showLayout(emptyResId);
    }

    public void showError() {
        showLayout(errorResId);
    }

    public void showLoading() {
        showLayout(loadingResId);
    }

    public interface OnInflateListener {
        void onInflate(View inflatedView);
    }
}
