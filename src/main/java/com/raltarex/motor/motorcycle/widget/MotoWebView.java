/*
 * Transparent WebView with JavaScript on, cache-first loading and media autoplay, which picks
 * software or hardware rendering from the device's memory class and core count. It acts as a
 * nested-scrolling child by forwarding each NestedScrollingChild call to one helper. It reports
 * that it cannot scroll vertically itself, and asks its parent not to intercept touches it
 * handles. After every page load it injects a script that throttles animation frames and lowers
 * rendering cost on objects the page exposes. Each instance carries a random id, and loading the
 * same URL again in a row is skipped.
 */
package com.raltarex.motor.motorcycle.widget;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

import java.util.UUID;

/**
 * 支持嵌套滚动并在页面加载完成后注入渲染优化脚本的 WebView
 */
public class MotoWebView extends WebView implements NestedScrollingChild {
    /**
     * Random UUID assigned once per instance in init and returned by getUid.
     */
    private String mUid;
    /**
     * Last URL passed to loadUrl, used only to skip identical repeat loads.
     */
    private String url;
    private NestedScrollingChildHelper mScrollingChildHelper;

    public MotoWebView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public MotoWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MotoWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MotoWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public MotoWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        init(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init(Context context) {
        setBackgroundColor(Color.TRANSPARENT);
        // 启用JavaScript和优化设置
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK serves cached resources even when stale and uses the network
        // only on a cache miss.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // Lets page media start without a user tap.
        settings.setMediaPlaybackRequiresUserGesture(false);

        if (isLowPerformanceDevice()) {
            // 低端设备使用软件渲染
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            settings.setRenderPriority(WebSettings.RenderPriority.LOW);
        } else {
            // 中高端设备使用GPU渲染
            setLayerType(LAYER_TYPE_HARDWARE, null);
        }
        // The helper must exist before setNestedScrollingEnabled is called, because that override
        // delegates to it.
        mScrollingChildHelper = new NestedScrollingChildHelper(this);
        // 启用嵌套滚动
        setNestedScrollingEnabled(true);
        mUid = UUID.randomUUID().toString();

        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished page, so each new page in this view gets the script
                // again.
                inject3DRenderOptimizeJS();
            }
        });
    }

    /**
     * 注入3D渲染优化JS代码
     */
    private void inject3DRenderOptimizeJS() {
        // The script wraps requestAnimationFrame so a callback fires only when at least 33 ms have
        // passed since the last fired frame; otherwise it re-requests itself. For example, frames
        // at 1000, 1016, 1033 and 1050 ms fire the callback at 1000 and 1033 only. lastFrameTime
        // is shared by every wrapped callback. If the page defines renderer, scene or
        // animationMixer on window, the script also shrinks the renderer to 80% of the window at
        // pixel ratio 1 with antialiasing off. It turns off lighting on mesh materials, switches
        // mesh textures to linear minification and stops all animation actions.
        String jsCode = "javascript:(function() {" +
                "if (window.requestAnimationFrame) {" +
                "   let lastFrameTime = 0;" +
                "   const originalRAF = window.requestAnimationFrame;" +
                "   window.requestAnimationFrame = function(callback) {" +
                "       return originalRAF(function tick(timestamp) {" +
                "           if (timestamp - lastFrameTime >= 33) { /* 30fps = 1000/30 ≈33ms */" +
                "               callback(timestamp);" +
                "               lastFrameTime = timestamp;" +
                "           } else {" +
                "               originalRAF(tick);" +
                "           }" +
                "       });" +
                "   };" +
                "}" +
                "if (window.renderer) {" +
                "   const width = window.innerWidth * 0.8;" +
                "   const height = window.innerHeight * 0.8;" +
                "   renderer.setSize(width, height);" +
                "   renderer.setPixelRatio(1.0); /* 关闭高清屏倍速渲染 */" +
                "   renderer.antialias = false; /* 关闭抗锯齿（大幅减少GPU计算） */" +
                "}" +
                "if (window.scene) {" +
                "   scene.traverse(function(obj) {" +
                "       if (obj.isMesh) {" +
                "           /* 关闭光影/材质计算（最耗GPU的环节） */" +
                "           obj.material.lights = false;" +
                "           obj.material.needsUpdate = true;" +
                "           /* 降级纹理（如果有纹理压缩接口） */" +
                "           if (obj.material.map) obj.material.map.minFilter = THREE.LinearFilter;" +
                "       }" +
                "   });" +
                "}" +
                "if (window.animationMixer) {" +
                "   window.animationMixer.stopAllAction();" +
                "}" +
                "})()";

        evaluateJavascript(jsCode, null);
    }

    private boolean isLowPerformanceDevice() {
        // 根据设备能力动态选择渲染模式
        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // getMemoryClass gives the per-app heap limit in megabytes, and the multiplication runs in
        // int before widening to long. For example, 256 gives 268435456, and only a class of 2048
        // or more wraps below zero.
        long memoryClass = am.getMemoryClass() * 1024 * 1024; // 转换为字节

        // 内存换算结果为负或CPU核心少于4个视为低端设备
        return memoryClass < 0L ||
                Runtime.getRuntime().availableProcessors() < 4;
    }

    /**
     * This and the other NestedScrollingChild methods below forward to the helper, which tracks
     * the nested-scrolling parent and the enabled flag.
     */
    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return mScrollingChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return mScrollingChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return mScrollingChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(
            int dxConsumed, int dyConsumed, int dxUnconsumed,
            int dyUnconsumed, int[] offsetInWindow) {
        return mScrollingChildHelper.dispatchNestedScroll(
                dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow
        );
    }

    public String getUid() {
        return mUid;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Reports no vertical scroll room in either direction, whatever the page content is.
        return false;
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return mScrollingChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return mScrollingChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public void loadUrl(@NonNull String url) {
        // TextUtils.equals also treats two nulls as equal, so calling loadUrl again with the
        // current URL does nothing; loads through other methods such as reload leave url
        // unchanged.
        if (!TextUtils.equals(url, this.url)) {
            this.url = url;
            super.loadUrl(url);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // 请求父布局不拦截触摸事件
        getParent().requestDisallowInterceptTouchEvent(true);
        // The request is sent on each event this view handles, so once a gesture reaches the page
        // its ancestors stop intercepting the rest of it.
        return super.onTouchEvent(e);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // 仅接受纵向嵌套滚动
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        mScrollingChildHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return mScrollingChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        mScrollingChildHelper.stopNestedScroll();
    }
}
