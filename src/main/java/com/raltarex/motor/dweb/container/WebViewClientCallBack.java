/*
 * Callback contract that DWebViewClient forwards page events to. A non-null shouldInterceptRequest
 * result replaces the default response, and the boolean from shouldOverrideUrlLoading is returned
 * to the WebView as is.
 */
package com.raltarex.motor.dweb.container;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * 用于统一客户端和web之前交互接口
 */
public interface WebViewClientCallBack {

    void onReceivedTitle(WebView view, String title);
    void onLoadResource(WebView view, String url);
    void onPageCommitVisible(WebView view, String title);
    void onPageFinished(WebView view, String url);
    void onPageStarted(WebView view, String url, Bitmap favicon);
    /**
     * The error arrives flattened into the failing URL string, an integer code and a description
     * string.
     */
    void onReceivedError(WebView view, String url, int errorCode, String description);
    boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest);
    WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request);
}
