/*
 * Pre-builds up to two WebViews with JavaScript, DOM storage and file access turned on, and hands
 * them out, creating a fresh one when the pool is empty. Each view is built on a
 * MutableContextWrapper around the context given to init, so getWebView can swap its base context
 * to the caller's. init must run before preload or getWebView, because creation returns null
 * without a context.
 */
package com.raltarex.motor.dweb.helper;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Looper;
import android.os.MessageQueue;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.Stack;

public class WebViewPool {
    private static final int CACHED_WEBVIEW_MAX_NUM = 2;
    /**
     * The stack is static, so cached views outlive any single caller; only createCacheWebView
     * pushes onto it.
     */
    private static final Stack<WebView> mCachedWebViewStack = new Stack<>();
    private Context context;

    private WebViewPool() {

    }

    public static WebViewPool getInstance() {
        return WebViewPool.Holder.getInstance();
    }

    public static class Holder {
        private static final WebViewPool INSTANCE = new WebViewPool();

        private Holder() {

        }
        public static WebViewPool getInstance() {
            return INSTANCE;
        }
    }

    private void createCacheWebView() {
        // Each call adds at most one view, so reaching the cap of two needs two preload calls.
        if (mCachedWebViewStack.size() < CACHED_WEBVIEW_MAX_NUM) {
            final WebView webView = createWebView();
            // 这个地方有可能失败
            if (webView != null) {
                mCachedWebViewStack.push(webView);
            }
        }
    }

    private WebView createWebView() {
        if (context == null) {
            return null;
        }
        WebView webView = new WebView(new MutableContextWrapper(context));

        WebSettings settings = webView.getSettings();
        // 设置是否可以进行javascript交互
        settings.setJavaScriptEnabled(true);
        // 启用DOM存储
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        return webView;
    }

    public WebView getWebView(Context context) {
        WebView webView;
        if (mCachedWebViewStack != null && !mCachedWebViewStack.isEmpty()) {
            webView = mCachedWebViewStack.pop();
            // 将WebView的上下文切换为当前传入的Context
            ((MutableContextWrapper) webView.getContext()).setBaseContext(context);
        } else {
            webView = createWebView();
            ((MutableContextWrapper) webView.getContext()).setBaseContext(context);
        }

        return webView;
    }

    public void init(Context context) {
        this.context = context;
    }

    // 预加载
    // isLoadNow是否立刻加载，如果为false，则在MessageQueue空闲的时候进行加载
    public void preload(boolean isLoadNow) {
        if (isLoadNow) {
            createCacheWebView();
        } else {
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    createCacheWebView();
                    // Returning false removes the idle handler after its first run, so one
                    // deferred preload creates at most one view.
                    return false;
                }
            });
        }
    }
}
