/*
 * Stand-in for LoadSir's LoadService (com.kingja.loadsir:loadsir), which no registry here serves.
 * It owns the container LoadSir.register() put around the content and switches it between the
 * content and state pages. Each state page is built on first showCallback of its class (the class
 * needs a no-argument constructor), so callbacks need no registration beforehand.
 */
package com.kingja.loadsir.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class LoadService {

    private final FrameLayout mLoadLayout;
    private final View mContent;
    private final Callback.OnReloadListener mOnReloadListener;
    private final Map<Class<? extends Callback>, View> mCallbackViews = new HashMap<>();

    LoadService(Context context, View content, Callback.OnReloadListener onReloadListener) {
        mLoadLayout = new FrameLayout(context);
        mContent = content;
        mOnReloadListener = onReloadListener;
        if (content != null) {
            ViewGroup parent = (ViewGroup) content.getParent();
            if (parent != null) {
                int index = parent.indexOfChild(content);
                ViewGroup.LayoutParams params = content.getLayoutParams();
                parent.removeViewAt(index);
                parent.addView(mLoadLayout, index, params);
            } else if (content.getLayoutParams() != null) {
                mLoadLayout.setLayoutParams(content.getLayoutParams());
            }
            mLoadLayout.addView(content, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** The container that now stands where the content was. */
    public FrameLayout getLoadLayout() {
        return mLoadLayout;
    }

    /** Hides the content and any other page, and shows the page of the given Callback class. */
    public void showCallback(final Class<? extends Callback> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback is null");
        }
        runOnMain(() -> show(callbackView(callback)));
    }

    /** Shows the original content again and hides every state page. */
    public void showSuccess() {
        runOnMain(() -> show(mContent));
    }

    private void show(View shown) {
        if (mContent != null) {
            mContent.setVisibility(mContent == shown ? View.VISIBLE : View.GONE);
        }
        for (View page : mCallbackViews.values()) {
            page.setVisibility(page == shown ? View.VISIBLE : View.GONE);
        }
    }

    private View callbackView(Class<? extends Callback> type) {
        View view = mCallbackViews.get(type);
        if (view == null) {
            Callback callback;
            try {
                java.lang.reflect.Constructor<? extends Callback> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                callback = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot create callback " + type.getName(), e);
            }
            view = callback.inflate(mLoadLayout.getContext(), mLoadLayout);
            if (mOnReloadListener != null) {
                view.setOnClickListener(mOnReloadListener::onReload);
            }
            mLoadLayout.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mCallbackViews.put(type, view);
        }
        return view;
    }

    private static void runOnMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            new Handler(Looper.getMainLooper()).post(action);
        }
    }
}
