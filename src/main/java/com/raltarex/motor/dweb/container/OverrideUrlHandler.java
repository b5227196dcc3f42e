/*
 * Base for navigation handlers: it stores the activity that subclasses launch intents and dialogs
 * from, and subclasses return true when they have handled the URL.
 */
package com.raltarex.motor.dweb.container;

import android.app.Activity;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

/**
 * description：处理Webview 的Url覆盖
 */

public abstract class OverrideUrlHandler {
    protected Activity activity;
    public  OverrideUrlHandler(Activity activity){
        this.activity = activity;
    }

    public abstract boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request);
}
