/*
 * Base screen that hosts a WebView page and ties it to the screen's lifecycle. onComplete reads
 * the URL, then init builds the WebView, its clients, the JS bridge and the URL handlers in a
 * fixed order before loading the page. The DWebViewClient and DWebChromeClient call back into this
 * class, which hands events on to the overridable handlers and the JSService. A main-thread timer
 * watches slow first loads. After each page finishes, the page setting is read through the JS
 * bridge and stored, and JS is told the service is ready.
 */
package com.raltarex.motor.dweb.base;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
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
import androidx.lifecycle.LifecycleOwner;

import com.raltarex.motor.dweb.container.DefaultOverrideUrlHandler;
import com.raltarex.motor.dweb.container.DefaultResourceUrlHandler;
import com.raltarex.motor.dweb.container.OnLoadPageSettingListener;
import com.raltarex.motor.dweb.container.OverrideUrlHandler;
import com.raltarex.motor.dweb.container.ResourceUrlHandler;
import com.raltarex.motor.dweb.container.WebChromeCallBack;
import com.raltarex.motor.dweb.container.WebFileChooser;
import com.raltarex.motor.dweb.container.WebViewClientCallBack;
import com.raltarex.motor.dweb.container.dweb.DCookieManager;
import com.raltarex.motor.dweb.container.dweb.DWebChromeClient;
import com.raltarex.motor.dweb.container.dweb.DWebViewClient;
import com.raltarex.motor.dweb.container.dweb.DWebViewSetting;
import com.raltarex.motor.dweb.container.dweb.WhiteListManager;
import com.raltarex.motor.dweb.jsbrige.JSCallbackContext;
import com.raltarex.motor.dweb.jsbrige.JSService;
import com.raltarex.motor.lib.base.BaseIovView;
import com.raltarex.motor.lib.base.presenter.IBaseIovPresenter;
import com.raltarex.motor.lib.utils.log.LogUtils;

import java.util.Objects;

/**
 * 基于H5容器的模块
 */
public abstract class BaseIovWebView<P extends IBaseIovPresenter> extends BaseIovView<P>
        implements WebChromeCallBack, WebViewClientCallBack, OnLoadPageSettingListener {

    /**
     * Name under which the bridge object is exposed to page scripts by addJavascriptInterface.
     */
    protected static final String BRIDGE_NAME = "dsbridge";
    protected String url;
    /**
     * Last page setting received through onPageSetting, with the literal "null" already turned
     * into an empty string.
     */
    protected String setting;
    private OnLoadPageSettingListener onLoadPageSettingListener;

    private Handler mHandler;
    /**
     * Load timeout in milliseconds, 15 seconds by default; subclasses can return another value
     * from getLoadTimeout.
     */
    private long timeout = 15000;

    protected JSService jsService;
    protected WebView webView;
    protected OverrideUrlHandler overrideUrlHandler = null;
    protected ResourceUrlHandler resourceUrlHandler = null;

    private WebFileChooser webFileChooser;

    /**
     * Set by onPageStarted and cleared once onPageFinished handles that page, so it is true only
     * while a page is loading.
     */
    protected boolean isWebViewStarted = false;

    /**
     * Becomes true after the first onPageFinished and is never reset here, so the load timer runs
     * only for the first page.
     */
    protected boolean isLoaded = false;
    protected boolean isError = false;

    @Override
    public void finish() {
        // Loading about:blank first stops the current page's scripts and media before the screen
        // closes.
        if (webView != null) {
            webView.loadUrl("about:blank");
        }
        super.finish();
    }

    private void initWebFileChooser() {
        // Created lazily on the first file-chooser request, so screens that never pick files never
        // build one.
        if (webFileChooser == null) {
            webFileChooser = setWebFileChooser();
        }
    }
    /**
     * 加载状态检测
     */

    private void startTimer() {
        // Posting to the main looper makes onLoadingTimeOut run on the UI thread.
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoadingTimeOut();
            }
        }, getLoadTimeout());
    }

    private void stopTimer() {
        if (mHandler != null) {
            // The null token removes every pending callback on this handler, which cancels any
            // timeout posted by earlier page starts.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public long getLoadTimeout() {
        return timeout;
    }

    /**
     * 加载超时
     */
    public void onLoadingTimeOut() {
    }

    /**
     * 容器加载错误url重定向
     */
    public void onLoadErrorUrl() {
    }

    @Override
    @CallSuper
    public void onComplete() {
        // Registers this screen as the page-setting listener; without it onPageFinished skips the
        // getPageSetting request.
        onLoadPageSettingListener = this;
        initParams();

        // initParams has to run first, because init ends in loadUrl, which reads the url field it
        // sets.
        init();
    }

    public void init() {
        initViews();

        // setWebView must return the view before the settings step, which returns early on null.
        webView = setWebView();

        initWebViewSetting();

        // Built only after the settings step, so the bridge wraps a WebView that already has its
        // clients and the dsbridge interface.
        jsService = new JSService(webView);

        initListeners();

        initData();

        // Handlers are assigned just before loadUrl, so they exist before the first navigation;
        // until then shouldOverrideUrlLoading returns false and shouldInterceptRequest returns
        // null.
        overrideUrlHandler = setOverriderUrlHandler();
        resourceUrlHandler = setResourceUrlHandler();

        loadUrl();
    }

    public void initParams() {
        url = getUrl();
        Log.e("BaseWebViewActivity", String.valueOf(url));
    }

    public void initListeners(){

    }

    public void initViews(){

    }

    public void initData(){

    }

    /**
     * 设置容器拥有者
     */
    public abstract WebView setWebView();

    public abstract String getUrl();

    public boolean showScrollBar() {
        return false;
    }

    @CallSuper
    public void initWebViewSetting() {

        if (webView == null) {
            return;
        }

        // showScrollBar is called only when the hook returns false, which is the default.
        DWebViewSetting.initWebViewSetting(getActivity(), webView);

        if (!showScrollBar()) {
            DWebViewSetting.showScrollBar(webView);
        }

        webView.setWebViewClient(new DWebViewClient(this));
        webView.setWebChromeClient(new DWebChromeClient(this));
        // Page scripts reach invoke through the object registered under BRIDGE_NAME.
        webView.addJavascriptInterface(new InnerJavascriptInterface(), BRIDGE_NAME);

        // Downloads are not saved by the WebView; the first listener argument, the download URL,
        // is handed to an outside app.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                downloadByBrowser(s);
            }
        });

    }

    public String injectedJavaScript() {
        return "";
    }

    /**
     * Keep stops code shrinking from renaming or removing the class whose method page scripts call
     * by name.
     */
    @Keep
    public class InnerJavascriptInterface {

        /**
         * WebView calls interface methods on its own background thread, so the command is
         * re-posted to the UI thread before JSService handles it.
         */
        @JavascriptInterface
        public void invoke(final String argStr) {

            BaseIovWebView.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // jsService may be null if a call arrives before init creates it.
                    if (jsService != null) {
                        jsService.handleCommendFromWebview(argStr);
                    }
                }
            });
        }
    }

    private void downloadByBrowser(String url) {
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing the component and selector lets the intent resolve only by its action,
            // category and data.
            intent.setComponent(null);
            intent.setSelector(null);
            intent.setData(Uri.parse(url));
            // If no app can open the URL, the exception is caught and logged and nothing else
            // happens.
            getActivity().startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.error("downloadByBrowser err=" + ex.getMessage());
        }
    }

    public void loadUrl() {
        LogUtils.debug("loadUrl=" + url);
        // An empty URL or one whose domain WhiteListManager rejects is never loaded;
        // onLoadErrorUrl is called instead.
        if (TextUtils.isEmpty(url) || !WhiteListManager.getInstance().isWhiteDomain(url)) {
            onLoadErrorUrl();
            return;
        }

        webView.loadUrl(url);
    }

    public void loadData(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // Defaults to HTML in UTF-8 when only content is given.
        loadData(data, "text/html", "utf-8");
    }

    public void loadData(String data, String mimeType, String encoding) {
        if (TextUtils.isEmpty(data) || webView == null) {
            return;
        }
        // Null or empty mime type and encoding fall back to "text/html" and "utf-8".
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = "text/html";
        }
        if (TextUtils.isEmpty(encoding)) {
            encoding = "utf-8";
        }
        webView.loadData(data, mimeType, encoding);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        super.onStop(owner);

        if (jsService != null) {
            jsService.stop();
        }
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        super.onResume(owner);

        LogUtils.debug("onResume");
        // WebView timers are process-wide, so subclasses that share them with other views can
        // return false from isLifeWebviewTimers to leave them alone.
        if (webView != null && isLifeWebviewTimers()) {
            webView.resumeTimers();
            webView.onResume();
        }

        // isWebViewStarted is false before the first page starts and after each onPageFinished, so
        // the resume event is sent to JS only while no page is loading.
        if (isWebViewStarted == false) {
            jsService.readyWithEventName("jDsOnResume");
        }
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        super.onPause(owner);
        LogUtils.debug("onPause");
        if (webView != null && isLifeWebviewTimers()) {
            webView.pauseTimers();
            webView.onPause();
        }
    }

    /**
     * 当结束容器生命周期时 时间点
     */
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        super.onDestroy(owner);

        // Tears down the WebView first, then the bridge, the pending timeout and the file chooser.
        DWebViewSetting.destroy(getActivity(), webView);

        if (jsService != null) {
            jsService.destroy();
        }

        stopTimer();

        if (webFileChooser != null) {
            webFileChooser.destroy();
            webFileChooser = null;
        }
    }

    public boolean isLifeWebviewTimers() {
        return true;
    }

    /**
     * 事件结果返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the file chooser and the bridge get every result, and each must check the request
        // code it owns.
        if (webFileChooser != null) {
            webFileChooser.onActivityResult(requestCode, resultCode, data);
        }

        if (jsService != null) {
            jsService.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 授权结果回调
     */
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

    public void onBackPressed() {
        LogUtils.debug("onBackPressed");

        // Closes the screen when there is no WebView, no history to go back to, or the subclass
        // asks back to always close; otherwise it steps back one page.
        if (webView == null || !webView.canGoBack() || isBackPopWebView()) {
            finish();
            return;
        }
        LogUtils.debug("onBackPressed canGoBack");
        webView.goBack();
    }

    /**
     * 使用后退键返回时是否关闭当前webview
     */
    public boolean isBackPopWebView() {
        return false;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        LogUtils.debug("onProgressChanged"+newProgress);
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        LogUtils.debug("onReceivedTitle title="+title);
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
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        initWebFileChooser();

        if (webFileChooser != null) {
            webFileChooser.openFileChooserCallBack(uploadMsg, acceptType);
        }
    }

    @Override
    @TargetApi(21)
    public void openFileChooser5CallBack(ValueCallback<Uri[]> uploadMsg, String[] acceptTypes, boolean isCapture) {
        initWebFileChooser();
        if (webFileChooser != null) {
            webFileChooser.openFileChooser5CallBack(uploadMsg, acceptTypes, isCapture);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Exceptions from the handler are logged, and false lets the WebView load the URL itself.
        try {
            if (overrideUrlHandler != null) {
                return overrideUrlHandler.shouldOverrideUrlLoading(view, request);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.error("shouldOverrideUrlLoading err=" + ex.getMessage());
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        LogUtils.debug("onPageStarted url=" + url);

        isWebViewStarted = true;

        // A new navigation clears the error flag set by an earlier failed load.
        isError = false;

        if(isLoaded == false){
            startTimer();
        }
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        // Once the new page is drawn, the pending timeout is cancelled, so onLoadingTimeOut is not
        // called.
        stopTimer();

    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        LogUtils.debug("onPageFinished url="+url);

        isLoaded = true;

        // The flag makes injection, the setting request and the ready event run once per started
        // page, even if onPageFinished fires again without a new onPageStarted.
        if (isWebViewStarted) {
            isWebViewStarted = false;

            String jsStr = injectedJavaScript();
            if (!TextUtils.isEmpty(jsStr)) {
                jsService.callInjectJavaScript(jsStr);
            }

            if (onLoadPageSettingListener != null) {
                jsService.getPageSetting(new JSCallbackContext.JsValueCallback() {
                    @Override
                    public void onValue(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            // Keeps the text from the first "{" to the last "}" and then drops all
                            // backslashes; for example a quoted, escaped string like "{\"a\":1}"
                            // becomes {"a":1}.
                            if (result.contains("{") && result.contains("}")) {
                                result = result.substring(result.indexOf("{"),
                                        result.lastIndexOf("}") + "}".length());
                            }

                            result = result.replace("\\", "");
                        }
                        // The literal string "null" becomes an empty string; a null result is
                        // passed on as null.
                        String value = TextUtils.equals(result,"null")?"":result;
                        onLoadPageSettingListener.onPageSetting(value);
                    }
                });
            }
            jsService.readyWithEventName("jDsServiceReady");
        }

        // Cookie parsing runs on every finished page, including repeat calls for the same page.
        DCookieManager.getInstance().parseCookie(url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (resourceUrlHandler != null) {
            // Passes the webView field, not the view argument, to the handler.
            return resourceUrlHandler.shouldInterceptRequest(webView, request);
        }

        return null;
    }

    @Override
    public void onReceivedError(WebView webView, String failingUrl, int errorCode, String description) {
        // Only a failure of the main URL marks the load as failed; errors for other resources are
        // ignored.
        if (Objects.equals(failingUrl, url)) {
            isError = true;
        }
    }

    @Override
    public void onLoadResource(WebView view, String resourceUrl) {
    }

    @Override
    public void onPageSetting(String result) {
        LogUtils.debug("onPageSetting=" + result);
        this.setting = result;
    }

    /**
     * Factory methods are called once each from init; subclasses can override them to supply their
     * own handlers or chooser.
     */
    public ResourceUrlHandler setResourceUrlHandler() {
        return new DefaultResourceUrlHandler(getActivity());
    }

    public OverrideUrlHandler setOverriderUrlHandler() {
        return new DefaultOverrideUrlHandler(getActivity());
    }

    public WebFileChooser setWebFileChooser() {
        return new WebFileChooser(getActivity());
    }
}
