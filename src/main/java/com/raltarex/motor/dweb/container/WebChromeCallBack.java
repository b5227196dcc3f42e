/*
 * Chrome-client events forwarded to the hosting fragment: two file-chooser variants (one
 * delivering a Uri array, one a single Uri), showing and hiding a custom view, the page title and
 * load progress.
 */
package com.raltarex.motor.dweb.container;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public interface WebChromeCallBack {
    void openFileChooser5CallBack(ValueCallback<Uri[]> uploadMsg,String[] acceptType, boolean captureEala);
    void openFileChooserCallBack(ValueCallback<Uri> uploadMsg,String acceptType);
    void onHideCustomView();
    void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);
    void onReceivedTitle(WebView view, String s);
    void onProgressChanged(WebView view, int newProgress);
}
