/*
 * Base for request interceptors: it keeps the activity whose resources subclasses read, and they
 * return a response to serve, or null to let the WebView load the request itself.
 */
package com.raltarex.motor.dweb.container;

import android.app.Activity;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * description：资源处理器
 */

public abstract class ResourceUrlHandler {
    protected Activity activity;
    public  ResourceUrlHandler(Activity activity){
        this.activity = activity;
    }

    public abstract WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request);
}
