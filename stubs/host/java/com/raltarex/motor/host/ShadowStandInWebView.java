/*
 * Host stand-in (Robolectric) for the WebView's renderer, which runs no page and no script: each
 * URL it is asked to load "loads" (its clients hear started, visible and finished, as Robolectric's
 * successful load gives them), and it keeps the scripts the app asks it to evaluate, in order, so
 * that the start command can print them. An evaluation answers null, as a page that registered no
 * handler answers the app's calls (window.jDsSdk.nativeCallBack).
 */
package com.raltarex.motor.host;

import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Implements(WebView.class)
public class ShadowStandInWebView extends ShadowWebView {
    private final List<String> scripts = new ArrayList<>();

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        performSuccessfulPageLoadClientCallbacks();
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        // as on a device, the WebView refuses a call from another thread than its own
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("A WebView method was called on thread '" + Thread.currentThread().getName() + "'");
        }
        scripts.add(script);
        super.evaluateJavascript(script, callback);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onReceiveValue("null"));
        }
    }

    /** The scripts evaluated since the last call, oldest first. */
    public List<String> takeScripts() {
        List<String> taken = new ArrayList<>(scripts);
        scripts.clear();
        return taken;
    }
}
