/*
 * WebChromeClient that forwards progress, title and fullscreen custom-view events to a
 * WebChromeCallBack, and routes page file-upload requests to it. For uploads, the WebView's own
 * callback is stored in a field, and the WebChromeCallBack receives a wrapper that reads that
 * field at delivery time and passes the value on. The three openFileChooser overloads carry no
 * @Override; each ends in the two-argument form.
 */
package com.raltarex.motor.dweb.container.dweb;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.raltarex.motor.dweb.container.WebChromeCallBack;
import com.raltarex.motor.lib.utils.log.LogUtils;

public class DWebChromeClient extends WebChromeClient {

    private WebChromeCallBack webChromeCallBack;
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;

    /**
     * Read by the upload wrappers, so they always reach the callback stored most recently.
     */
    public static ValueCallback getUploadMessage(DWebChromeClient dWebChromeClient) {
        return dWebChromeClient.uploadMessage;
    }

    public static ValueCallback getUploadMessageAboveL(DWebChromeClient dWebChromeClient) {
        return dWebChromeClient.uploadMessageAboveL;
    }

    public DWebChromeClient(WebChromeCallBack webChromeCallBack) {
        this.webChromeCallBack = webChromeCallBack;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        LogUtils.debug(consoleMessage.message());
        // The message is logged first, then handled by the default implementation.
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        webChromeCallBack.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        webChromeCallBack.onReceivedTitle(view, title);
    }


    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        webChromeCallBack.onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        webChromeCallBack.onHideCustomView();
    }

    //支持上传文件
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // A new request replaces the stored callback, so a wrapper from an earlier request
        // delivers to the newer callback.
        uploadMessageAboveL = filePathCallback;
        String[] acceptType = fileChooserParams.getAcceptTypes();
        webChromeCallBack.openFileChooser5CallBack(new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] uris) {
                // If no callback is stored, the result is dropped.
                if (getUploadMessageAboveL(DWebChromeClient.this) != null)
                    getUploadMessageAboveL(DWebChromeClient.this).onReceiveValue(uris);
            }
        }, acceptType, fileChooserParams.isCaptureEnabled());

        // Returning true tells the WebView this client handles the chooser and will invoke
        // filePathCallback.
        return true;
    }

    /**
     * Same pattern as onShowFileChooser, but for a single Uri.
     */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
        uploadMessage = uploadFile;
        webChromeCallBack.openFileChooserCallBack(new ValueCallback<Uri>() {
            @Override
            public void onReceiveValue(Uri uri) {
                if (getUploadMessage(DWebChromeClient.this) != null)
                    getUploadMessage(DWebChromeClient.this).onReceiveValue(uri);
            }
        }, acceptType);
    }

    /**
     * With no accept type given, an empty string is passed on.
     */
    public void openFileChooser(ValueCallback<Uri> uploadFile) {
        openFileChooser(uploadFile, "");
    }

    /**
     * The capture argument is ignored.
     */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        openFileChooser(uploadFile, acceptType);
    }

}
