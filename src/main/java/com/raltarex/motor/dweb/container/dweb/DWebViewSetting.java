/*
 * Static helpers that configure a WebView, preload a URL, clear WebView storage and tear a view
 * down. initWebViewSetting applies DOM storage, JavaScript, cookie, file-access, cache and
 * geolocation settings, and these affect loads started after the call. destroy detaches both
 * clients before destroying the view.
 */
package com.raltarex.motor.dweb.container.dweb;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class DWebViewSetting {
    public static void initWebViewSetting(Context context, WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        // 缩放比例 1
        webSettings.setTextZoom(100);
        // 解决网站js需要cookie的事情
        CookieManager cookieManager = CookieManager.getInstance();
        // Third-party cookies are accepted for this WebView only.
        cookieManager.setAcceptThirdPartyCookies(webView, true);
        // 此处代码仅在可调试构建中启用webview调试功能
        WebView.setWebContentsDebuggingEnabled(
                (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // 禁止访问本地文件
        webSettings.setAllowFileAccess(false);
        // Together with the lines around it, this stops pages from reading local files through
        // file URLs.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // 关闭密码保存提醒功能
        webSettings.setSavePassword(false);
        // Connectivity is checked only once, here. When offline, cached copies are used even if
        // stale, and the network is tried only on a cache miss.
        if (isNetworkConnected(context))
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webSettings.setJavaScriptEnabled(true); // 开启JavaScript支持
        webSettings.setLoadWithOverviewMode(true);
        // Only the geolocation database path uses this directory.
        String cacheDirPath = context.getApplicationContext().getCacheDir() + "/webview";
        // 允许定位
        webSettings.setGeolocationEnabled(true);
        // 设置定位的数据库路径
        webSettings.setGeolocationDatabasePath(cacheDirPath);
        webSettings.setUseWideViewPort(true);
    }

    /**
     * Returns false for a null context or when no active network exists. Otherwise it returns
     * whether the active network is available. This requires the ACCESS_NETWORK_STATE permission.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Hides both scrollbars and sets their size to zero.
     */
    public static void showScrollBar(WebView webView) {
        webView.setVerticalScrollBarEnabled(false);//垂直不显示
        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setVerticalScrollbarOverlay(false);
        webView.setHorizontalScrollbarOverlay(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setScrollBarSize(0);
    }
    /**
     * 可预加载WebView, 加速网页载入
     *
     * @param context 上下文
     * @param url     网址url
     */
    public static void preLoad(Context context, String url) {
        // Throwaway WebView that uses a client with no callback, so the load only warms the cache.
        // No reference to the view is kept.
        WebView webView = new WebView(context);
        webView.setWebViewClient(new DWebViewClient(null));
        webView.loadUrl(url);
    }

    public static void clearWebViewCacheData(Context context) {
        try {
            // deleteDatabase returns false for a missing database and throws no error for it.
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webviewCache.db");
            // A temporary WebView is used only to reach the shared cache, history and form-data
            // stores. It is destroyed afterwards. Any exception is printed and swallowed.
            WebView webView = new WebView(context);
            // 清除缓存
            webView.clearCache(true);
            // 清除当前webview访问的历史记录
            // 只会webview访问历史记录里的所有记录除了当前访问记录
            webView.clearHistory();
            webView.clearFormData();
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null webView does nothing. Otherwise activity must be non-null. Clients are detached
     * before destroy so late events do not reach them.
     */
    public static void destroy(Activity activity, WebView webView) {
        if (webView != null) {
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            activity.unregisterForContextMenu(webView);
            webView.destroy();
        }
    }
}
