/*
 * Hosts a WebView inside a fragment and connects it to a JavaScript bridge, to URL-override and
 * resource-interception handlers, and to a file chooser. onCreateView inflates the layout once and
 * then runs init. init asks subclasses for settings, the WebView and the handlers, builds a
 * JSService around that WebView, and loads the url argument with optional headers. WebView client
 * and chrome callbacks arrive here and go to the handlers or to the lazily built WebFileChooser.
 * The isWebviewStarted flag links onPageStarted, onPageFinished and onResume so that bridge events
 * fire in step with page loads.
 */
package com.raltarex.motor.dweb.container;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.raltarex.motor.dweb.jsbrige.JSCallbackContext;
import com.raltarex.motor.dweb.jsbrige.JSService;
import com.raltarex.motor.dweb.util.AudioPlayCtrl;
import com.raltarex.motor.lib.utils.log.LogUtils;

import java.util.Map;

/**
 * WebView的容器Fragment，可以继承这类Fragment,
 *
 * This class is mainly used to instantiate your WebView, or further encapsulate some of your function by the
 * WebView kernel. Callback methods and some life cycle methods of {@link Fragment} are also provided. You could change some
 * logic according to your needs.
 *
 * {@link WebViewClientCallBack}
 * {@link WebChromeCallBack}
 * onCreate()
 * onStart()
 * onResume()
 * onPause()
 * onStop()
 * onDestroy()
 */
public abstract class BaseWebViewFragment extends Fragment implements WebChromeCallBack,WebViewClientCallBack,OnLoadPageSettingListener {
    protected static final String BRIDGE_NAME = "dsbridge";

    /**
     * Created in onCreate and used in onPause and onResume, so those callbacks rely on onCreate
     * having run.
     */
    private AudioPlayCtrl audioPlayCtrl;
    protected View rootView;
    protected WebView webView;
    protected JSService jsService;
    /**
     * True when onCreateView received a saved state bundle, which lets subclasses tell a recreated
     * view from a fresh one.
     */
    protected boolean hasSavedInstanceState;
    protected String url;
    // 从网页获取的设置
    protected String setting;

    // 重定向处理
    protected OverrideUrlHandler overrideUrlHandler;
    // 资源处理
    protected ResourceUrlHandler resourceUrlHandler = null;
    /**
     * Built on the first file-chooser request by initWebFileChooser, so it stays null for
     * onActivityResult and permission results until a page asks for a file.
     */
    private WebFileChooser webFileChooser;

    /**
     * Used by the anonymous callback in onPageFinished to reach the listener field, which onCreate
     * sets to the fragment itself.
     */
    public static OnLoadPageSettingListener getOnLoadPageSettingListener(BaseWebViewFragment baseWebViewFragment) {
        return baseWebViewFragment.onLoadPageSettingListener;
    }

    // 页面设置回调
    private OnLoadPageSettingListener onLoadPageSettingListener;
    /**
     * True between onPageStarted and the next onPageFinished, which clears it; onResume sends its
     * resume event only while it is false.
     */
    private boolean isWebviewStarted = false;

    /**
     * Order matters: the url is read first, settings are applied before setWebView creates the
     * view, JSService needs that WebView, and the handler fields are set before loadUrl so the
     * first navigation callbacks find them. An empty or null url leaves the WebView unloaded for
     * subclasses to fill.
     */
    private void init() {
        url = getUrl();
        initViews();
        initWebViewSetting();
        webView = setWebView();
        jsService = new JSService(webView);
        overrideUrlHandler = setOverriderUrlHandler();
        resourceUrlHandler = setResourceUrlHandler();
        initListeners();
        initData();
        if(!TextUtils.isEmpty(url)){
            Map<String, String> hmap = getHeader(url);
            webView.loadUrl(url, hmap);
        }
    }

    /**
     * Creates the chooser once through the overridable factory; if that factory returns null, both
     * chooser callbacks skip the request.
     */
    private void initWebFileChooser() {
        if (webFileChooser == null) {
            webFileChooser = setWebFileChooser();
        }
    }

    /**
     * 需要加载的Url地址
     *
     * @return
     */
    public String getUrl() {
        // Reads the "url" argument; a fragment created without arguments has no url, and init then
        // skips loading.
        if(getArguments()!=null){
            return getArguments().getString("url");
        }
        return null;
    }

    /**
     * Both chooser variants make sure the chooser exists before delegating; this one delivers a
     * Uri array, the other a single Uri.
     */
    @Override
    public void openFileChooser5CallBack(ValueCallback<Uri[]> uploadMsg, String[] acceptType, boolean captureEala) {
        initWebFileChooser();
        if (webFileChooser != null) {
            webFileChooser.openFileChooser5CallBack(uploadMsg,acceptType,captureEala);
        }
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        initWebFileChooser();
        if (webFileChooser != null) {
            webFileChooser.openFileChooserCallBack(uploadMsg,acceptType);
        }
    }


    /**
     * <h4>初始化控件相关属性以及监听器.</h4>
     */
    public void initViews() {
    }

    /**
     * <h4>绑定监听器.</h4>
     */
    public void initListeners() {
    }

    /**
     * <h4>获取初始化参数及初始化数据.</h4>
     */
    public void initData() {
    }

    /**
     * <h4>获取Layout资源ID.</h4>
     * 在{@link #onCreateView(LayoutInflater, ViewGroup, Bundle)} 方法中调用
     */
    public int setLayoutId() {
        // Subclasses return their layout resource here; onCreateView inflates it only while
        // rootView is still null.
        return 0;
    }

    /**
     * Extra request headers for the initial load in init; the default null adds none.
     */
    public Map<String, String> getHeader(String url) {
        return null;
    }

    /**
     * <h4>初始化WebView 相关属性.</h4>
     */
    public abstract void initWebViewSetting();

    /**
     * <h4>创建WebView对象.</h4>
     */
    public abstract WebView setWebView();

    @Keep
    public class InnerJavascriptInterface {
        @JavascriptInterface
        public void invoke(final String argStr) {
            // JavaScript interface calls arrive on a WebView background thread, so the command is
            // posted to the UI thread before it reaches JSService. getActivity() is null once the
            // fragment is detached, and the command is then dropped.
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (jsService != null) {
                        jsService.handleCommendFromWebview(argStr);
                    }
                }
            });
        }
    }

    /**
     * Forwards activity results so the chooser can return the picked files to the page; nothing is
     * forwarded before a chooser exists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webFileChooser!=null) {
            webFileChooser.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is its own page-setting listener, so the value read in onPageFinished ends
        // up in onPageSetting unless a subclass overrides it.
        onLoadPageSettingListener = this;
        LogUtils.e("onCreate()");
        audioPlayCtrl = new AudioPlayCtrl(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.e("onCreateView()");
        // A retained instance keeps fields such as rootView across configuration changes, which is
        // why inflation is guarded; init still runs on every onCreateView and builds a new WebView
        // and JSService each time.
        setRetainInstance(true);
        hasSavedInstanceState = savedInstanceState != null;
        if (rootView == null) {
            rootView = inflater.inflate(setLayoutId(), container, false);
        }
        init();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e("onDestroy()");
        if (jsService != null) {
            jsService.destroy();
        }
    }

    @Override
    public void onHideCustomView() {
        LogUtils.debug("onHideCustomView");
    }

    @Override
    public void onLoadResource(WebView view, String url) {
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        LogUtils.debug("onPageFinished url=" + url);
        // Only a finish that follows onPageStarted runs injection, the page-setting request and
        // the ready event; the flag is cleared at the end, so a second finish for the same load
        // does nothing.
        if(isWebviewStarted){
            String input = injectedJavaScript();
            if (!TextUtils.isEmpty(input)) {
                jsService.callInjectJavaScript(input);
            }
            if (onLoadPageSettingListener != null) {
                // Cleans the page's setting before passing it on, e.g. the quoted result
                // "{\"k\":1}" is cut to {\"k\":1} between the first "{" and the last "}", then
                // loses its backslashes to give {"k":1}. A literal "null" becomes "", and a null
                // result is passed on unchanged.
                jsService.getPageSetting(new JSCallbackContext.JsValueCallback() {
                    @Override
                    public void onValue(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            if (s.contains("{") && s.contains("}")) {
                                s = s.substring(s.indexOf("{"), s.lastIndexOf("}") + 1);
                            }
                            s = s.replace("\\", "");
                        }
                        s = "null".equals(s) ? "" : s;
                        getOnLoadPageSettingListener(BaseWebViewFragment.this).onPageSetting(s);
                    }
                });
            }
            // Tells the page the bridge is ready, after the injected script and the setting
            // request have been sent.
            jsService.readyWithEventName("jDsServiceReady");
        }
        isWebviewStarted = false;
    }

    @Override
    public void onPageSetting(String s) {
        LogUtils.debug("onPageSetting=" + s);
        setting = s;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        LogUtils.debug("onPageStarted url=" + url);
        // Marks a load in progress so onPageFinished runs its bridge steps and onResume holds back
        // its resume event.
        isWebviewStarted = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.e("onPause()");
        // pauseTimers pauses JavaScript timers for every WebView in the process, not only this
        // one; onResume undoes it with resumeTimers.
        audioPlayCtrl.onPauseAudio(getContext());
        if (webView != null) {
            webView.pauseTimers();
            webView.onPause();
        }
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        LogUtils.debug("onProgressChanged" + progress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        LogUtils.debug("onReceivedTitle title=" + title);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Every permission result is passed to both the chooser and the bridge, when they exist.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (webFileChooser != null) {
            webFileChooser.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (jsService != null) {
            jsService.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        audioPlayCtrl.onResumeAudio(getContext());
        if (webView != null) {
            webView.resumeTimers();
            webView.onResume();
        }
        // The resume event is sent only when no load is in progress, so a page that is still
        // loading gets jDsServiceReady from onPageFinished instead.
        if(!isWebviewStarted){
            jsService.readyWithEventName("jDsOnResume");
        }
        LogUtils.e("onResume()");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.e("onSaveInstanceState()");
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        LogUtils.debug("onShowCustomView");
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // The handler receives the fragment's own webView field, not the view passed in by the
        // client.
        if (resourceUrlHandler!=null) {
            return resourceUrlHandler.shouldInterceptRequest(webView,request);
        }
        return null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // An exception from the handler is logged and turned into false, so the WebView loads the
        // URL itself.
        try {
            if (overrideUrlHandler != null) {
                return overrideUrlHandler.shouldOverrideUrlLoading(view, request);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("shouldOverrideUrlLoading err="+e.getMessage());
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.e("onStart()");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.e("onStop()");
        if (jsService != null) {
            jsService.stop();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LogUtils.e("onViewCreated()");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        LogUtils.e("onViewStateRestored()");
    }

    /**
     * Script to run after each started page finishes; the default empty string skips injection.
     */
    public String injectedJavaScript() {
        return "";
    }

    /**
     * These factories are called from init and initWebFileChooser and bind each handler to the
     * activity that getActivity returns at that time.
     */
    public OverrideUrlHandler setOverriderUrlHandler() {
        return new DefaultOverrideUrlHandler(getActivity());
    }

    public ResourceUrlHandler setResourceUrlHandler() {
        return new DefaultResourceUrlHandler(getActivity());
    }

    public WebFileChooser setWebFileChooser(){
        return new WebFileChooser(getActivity());
    }

}
