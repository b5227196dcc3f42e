/*
 * WebViewClient that forwards page lifecycle, error, interception and navigation events to an
 * optional WebViewClientCallBack. Each forwarder checks for null, so a client built with null, as
 * preLoad does, falls back to default WebView behaviour.
 */
package com.raltarex.motor.dweb.container.dweb;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.raltarex.motor.dweb.container.WebViewClientCallBack;

public class DWebViewClient extends WebViewClient {

    private WebViewClientCallBack clientCallBack;

    public DWebViewClient(WebViewClientCallBack clientCallBack) {
        this.clientCallBack = clientCallBack;
    }

    //网页加载错误时回调
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // This older error overload only runs the default handling and reports nothing to
        // clientCallBack. Errors reach the callback only through the request-based overload.
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        // Unlike the other page events, this one does not call super.
        if (clientCallBack != null)
            clientCallBack.onLoadResource(view, url);
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);
        if (clientCallBack != null)
            clientCallBack.onPageCommitVisible(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (clientCallBack != null)
            clientCallBack.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (clientCallBack != null)
            clientCallBack.onPageStarted(view, url, favicon);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Converts the request and error into a URL string, an integer code and a description.
        // String.valueOf turns a null description into "null".
        super.onReceivedError(view, request, error);
        if (clientCallBack != null)
            clientCallBack.onReceivedError(view, request.getUrl().toString(), error.getErrorCode(), String.valueOf(error.getDescription()));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // A non-null response from the callback is served in place of the network. A null response
        // falls through to the default handling.
        if (clientCallBack != null) {
            WebResourceResponse webResourceResponse = clientCallBack.shouldInterceptRequest(view, request);
            if (webResourceResponse != null)
                return webResourceResponse;
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // When a callback exists its answer is final: false lets the WebView load the URL itself,
        // true stops it.
        if (clientCallBack != null) {
            return clientCallBack.shouldOverrideUrlLoading(view, request);
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

}
