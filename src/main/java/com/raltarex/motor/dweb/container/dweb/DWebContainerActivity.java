/*
 * Hosts an H5 page in an activity and wires it to the JS bridge: the WebView's client callbacks
 * come back here, and the activity forwards lifecycle, results and permission answers to JSService
 * and the file chooser. Three flags drive page events: isWebViewStarted makes each page start
 * produce one round of injection and ready events, isLoaded ends load timing after the first
 * finish, and isError marks a failed main URL. Subclasses supply the layout, URL and WebView, and
 * react through the empty hooks.
 */
package com.raltarex.motor.dweb.container.dweb;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.raltarex.motor.dweb.container.DefaultOverrideUrlHandler;
import com.raltarex.motor.dweb.container.DefaultResourceUrlHandler;
import com.raltarex.motor.dweb.container.OnLoadPageSettingListener;
import com.raltarex.motor.dweb.container.OverrideUrlHandler;
import com.raltarex.motor.dweb.container.ResourceUrlHandler;
import com.raltarex.motor.dweb.container.WebChromeCallBack;
import com.raltarex.motor.dweb.container.WebFileChooser;
import com.raltarex.motor.dweb.container.WebViewClientCallBack;
import com.raltarex.motor.dweb.jsbrige.JSService;
import com.raltarex.motor.lib.utils.log.LogUtils;

import org.json.JSONException;
import org.json.JSONTokener;

import java.util.Objects;

/**
 * Activity version of the H5 container (the fragment and view versions are
 * {@link com.raltarex.motor.dweb.container.BaseWebViewFragment} and
 * {@link com.raltarex.motor.dweb.base.BaseIovWebView}).
 * <p>
 * onCreate runs: setContentView(setLayoutId()) -> initParams() -> initViews() (which must create the
 * WebView and assign it to {@link #webView} or {@link #webview}) -> initWebViewSetting() (settings,
 * DWebViewClient/DWebChromeClient, the "dsbridge" interface) -> JSService -> initListeners() -> loadUrl().
 * After each page start it injects {@link #injectedJavaScript()}, asks the page for its setting
 * ({@link #onPageSetting(String)}) and fires "jDsServiceReady". The first load is timed; when it does not
 * become visible in time {@link #onLoadingTimeOut()} is called.
 */
public abstract class DWebContainerActivity extends AppCompatActivity
        implements WebChromeCallBack, WebViewClientCallBack, OnLoadPageSettingListener {

    /**
     * Name under which InnerJavascriptInterface is registered in initWebViewSetting.
     */
    protected static final String BRIDGE_NAME = "dsbridge";
    /**
     * 15 s from the latest page start to the first visible commit.
     */
    private static final long LOAD_TIMEOUT_MS = 15000;

    protected WebView webView;
    /**
     * Same object as {@link #webView}; subclasses use both spellings. Whichever one initViews() assigns
     * is copied to the other before the WebView is set up.
     */
    protected WebView webview;
    protected JSService jsService;
    protected String url;
    /** True when the main URL of the current page failed to load; reset on each page start. */
    protected boolean isError = false;

    private OverrideUrlHandler overrideUrlHandler;
    private ResourceUrlHandler resourceUrlHandler;
    private WebFileChooser webFileChooser;

    /** Set on page start, cleared on page finish, so injection and ready events run once per start. */
    private boolean isWebViewStarted = false;
    /** Only the first page load is timed. */
    private boolean isLoaded = false;
    /**
     * Main looper, so onLoadingTimeOut runs on the UI thread.
     */
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            onLoadingTimeOut();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutId());
        initParams();
        initViews();
        // A subclass may fill either field; after these two lines both hold the same WebView. If
        // initViews set neither, initWebViewSetting fails with a NullPointerException.
        if (webView == null) {
            webView = webview;
        }
        webview = webView;
        initWebViewSetting();
        // Created after the WebView is configured and before loadUrl, so page callbacks that use
        // jsService find it set.
        jsService = new JSService(webView);
        // The callbacks null-check these handlers and otherwise fall back to the WebView's own
        // handling.
        overrideUrlHandler = new DefaultOverrideUrlHandler(this);
        resourceUrlHandler = new DefaultResourceUrlHandler(this);
        initListeners();
        loadUrl();
    }

    public abstract int setLayoutId();

    public abstract String getUrl();

    @CallSuper
    public void initParams() {
        // Overriding without super leaves url null, and loadUrl then calls onLoadErrorUrl.
        url = getUrl();
    }

    /**
     * Builds the views; must assign {@link #webView} or {@link #webview}.
     */
    public void initViews() {
    }

    @CallSuper
    public void initWebViewSetting() {
        DWebViewSetting.initWebViewSetting(this, webView);
        webView.setWebViewClient(new DWebViewClient(this));
        webView.setWebChromeClient(new DWebChromeClient(this));
        // Added before any page loads, so the first page can already reach it.
        webView.addJavascriptInterface(new InnerJavascriptInterface(), BRIDGE_NAME);
        // Downloads are handed to an external browser.
        webView.setDownloadListener((downloadUrl, userAgent, contentDisposition, mimeType, length) ->
                downloadByBrowser(downloadUrl));
    }

    public void initListeners() {
    }

    /**
     * Loads {@link #url}; an empty URL or one outside the white list goes to {@link #onLoadErrorUrl()}.
     */
    public void loadUrl() {
        LogUtils.debug("loadUrl=" + url);
        // An empty URL is rejected before the white-list check runs; in both error cases nothing
        // is loaded.
        if (TextUtils.isEmpty(url) || !WhiteListManager.getInstance().isWhiteDomain(url)) {
            onLoadErrorUrl();
            return;
        }
        webView.loadUrl(url);
    }

    /** Script run once after each page start finishes; empty injects nothing. */
    public String injectedJavaScript() {
        return "";
    }

    /** Whether the back key closes the screen instead of going back in the web history. */
    public boolean isBackPopWebView() {
        return false;
    }

    /** Called when the first page has not become visible within the timeout. */
    public void onLoadingTimeOut() {
    }

    /** Called by {@link #loadUrl()} when the URL is empty or not allowed. */
    public void onLoadErrorUrl() {
    }

    /**
     * Strips the quotes around a JSON string value as returned by evaluateJavascript, e.g.
     * {@code "{\"a\":1}"} becomes {@code {"a":1}}; other values are returned unchanged.
     */
    protected static String removeQuotes(String value) {
        // Anything not wrapped in double quotes, null and a lone quote included, comes back as it
        // was.
        if (value == null || value.length() < 2 || !value.startsWith("\"") || !value.endsWith("\"")) {
            return value;
        }
        try {
            // Parsing as JSON also undoes escapes inside the string, such as a backslash before a
            // quote.
            Object parsed = new JSONTokener(value).nextValue();
            if (parsed instanceof String) {
                return (String) parsed;
            }
        } catch (JSONException e) {
            LogUtils.error("removeQuotes err=" + e.getMessage());
        }
        // If parsing fails or yields no string, the outer quotes are cut off and the inside is
        // kept as is.
        return value.substring(1, value.length() - 1);
    }

    @Override
    public void onBackPressed() {
        // Web history goes back first unless isBackPopWebView says close; with no history the
        // activity handles back as usual.
        if (webView != null && webView.canGoBack() && !isBackPopWebView()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            // resumeTimers undoes the pauseTimers from onPause, which pauses the timers of every
            // WebView in the process.
            webView.resumeTimers();
            webView.onResume();
        }
        // jDsOnResume is skipped while a page is between start and finish, when isWebViewStarted
        // is true.
        if (!isWebViewStarted && jsService != null) {
            jsService.readyWithEventName("jDsOnResume");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            // pauseTimers is process-wide; onResume resumes it.
            webView.pauseTimers();
            webView.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (jsService != null) {
            jsService.stop();
        }
    }

    @Override
    protected void onDestroy() {
        // The timeout is removed first so onLoadingTimeOut cannot run on a destroyed activity.
        timeoutHandler.removeCallbacks(timeoutTask);
        DWebViewSetting.destroy(this, webView);
        if (jsService != null) {
            jsService.destroy();
        }
        if (webFileChooser != null) {
            webFileChooser.destroy();
            webFileChooser = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both receive every result: the file chooser first, then JSService.
        if (webFileChooser != null) {
            webFileChooser.onActivityResult(requestCode, resultCode, data);
        }
        if (jsService != null) {
            jsService.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (webFileChooser != null) {
            webFileChooser.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (jsService != null) {
            jsService.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // ---- WebViewClientCallBack ----

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        LogUtils.debug("onPageStarted url=" + url);
        // Cleared in onPageFinished; while set, onResume holds back jDsOnResume.
        isWebViewStarted = true;
        // A new page starts clean; onReceivedError sets it again if the main URL fails.
        isError = false;
        // Until the first finish each start restarts the timer, so redirects count from the latest
        // start; only onPageCommitVisible or onDestroy cancels it.
        if (!isLoaded) {
            timeoutHandler.removeCallbacks(timeoutTask);
            timeoutHandler.postDelayed(timeoutTask, LOAD_TIMEOUT_MS);
        }
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        timeoutHandler.removeCallbacks(timeoutTask);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        LogUtils.debug("onPageFinished url=" + url);
        // From here on page starts are no longer timed.
        isLoaded = true;
        // onPageFinished can come more than once per start; the flag lets only the first one
        // inject and fire events, and a finish with no start before it does neither.
        if (isWebViewStarted) {
            isWebViewStarted = false;
            String js = injectedJavaScript();
            if (!TextUtils.isEmpty(js)) {
                jsService.callInjectJavaScript(js);
            }
            jsService.getPageSetting(result -> {
                if (!TextUtils.isEmpty(result)) {
                    // Keeps the text between the outer braces and drops the escaping backslashes.
                    if (result.contains("{") && result.contains("}")) {
                        // Example: the quoted, escaped text "{\"t\":\"A\"}" is cut to the part
                        // from the first { to the last }, then loses every backslash and becomes
                        // {"t":"A"}; backslashes inside values are lost too.
                        result = result.substring(result.indexOf("{"), result.lastIndexOf("}") + 1);
                    }
                    result = result.replace("\\", "");
                }
                // A script result of null, seen as the text null, reaches onPageSetting as an
                // empty string.
                onPageSetting("null".equals(result) ? "" : result);
            });
            // Fired once per page start, after injection.
            jsService.readyWithEventName("jDsServiceReady");
        }
        // Runs on every finish, repeated ones included, with the finished page's URL.
        DCookieManager.getInstance().parseCookie(url);
    }

    @Override
    public void onReceivedError(WebView view, String failingUrl, int errorCode, String description) {
        // Only a failure of the main URL marks the page as failed.
        if (Objects.equals(failingUrl, url)) {
            // Compares with the field url, the page first loaded, not the page loading now;
            // failures of later pages leave isError false.
            isError = true;
        }
    }

    @Override
    public void onLoadResource(WebView view, String resourceUrl) {
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        LogUtils.debug("onReceivedTitle title=" + title);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        try {
            if (overrideUrlHandler != null) {
                // Returning true means the handler took the URL and the WebView does not load it.
                return overrideUrlHandler.shouldOverrideUrlLoading(view, request);
            }
        } catch (Exception e) {
            LogUtils.error("shouldOverrideUrlLoading err=" + e.getMessage());
        }
        // With no handler or after an exception the WebView loads the URL itself.
        return false;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Called on a WebView worker thread, not the UI thread; null lets the WebView fetch the
        // resource normally.
        return resourceUrlHandler != null ? resourceUrlHandler.shouldInterceptRequest(view, request) : null;
    }

    // ---- WebChromeCallBack ----

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        LogUtils.debug("onProgressChanged" + newProgress);
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        LogUtils.debug("onShowCustomView");
    }

    @Override
    public void onHideCustomView() {
        LogUtils.debug("onHideCustomView");
    }

    @Override
    public void openFileChooser5CallBack(ValueCallback<Uri[]> uploadMsg, String[] acceptType, boolean captureEala) {
        // Both chooser callbacks go through one lazily created WebFileChooser.
        fileChooser().openFileChooser5CallBack(uploadMsg, acceptType, captureEala);
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        fileChooser().openFileChooserCallBack(uploadMsg, acceptType);
    }

    // ---- OnLoadPageSettingListener ----

    @Override
    public void onPageSetting(String setting) {
        LogUtils.debug("onPageSetting=" + setting);
    }

    private WebFileChooser fileChooser() {
        // Created on first use and released in onDestroy.
        if (webFileChooser == null) {
            webFileChooser = new WebFileChooser(this);
        }
        return webFileChooser;
    }

    private void downloadByBrowser(String downloadUrl) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
            // BROWSABLE limits the targets to apps that accept links from a browser; with none,
            // startActivity throws and the error is only logged.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(intent);
        } catch (Exception e) {
            LogUtils.error("downloadByBrowser err=" + e.getMessage());
        }
    }

    /**
     * Bridge object the page reaches as window.dsbridge; calls arrive on a WebView thread and are
     * handed to JSService on the UI thread.
     */
    @Keep
    public class InnerJavascriptInterface {
        @JavascriptInterface
        public void invoke(final String argStr) {
            // @JavascriptInterface marks the only method the page can call; the work moves to the
            // UI thread because the WebView and activity may only be used there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (jsService != null) {
                        jsService.handleCommendFromWebview(argStr);
                    }
                }
            });
        }
    }
}
