/*
 * Hosts a web page in a container screen configured by intent extras, and drives its toolbar,
 * status-bar spacer, progress bar and loading layout from the WebView callbacks. initParams reads
 * the extras. initViews puts the WebView into its root frame and builds the toolbar. The page
 * start, finish, error and timeout callbacks then move the loading layout between its loading,
 * content, error and empty states. The back key and the toolbar's up arrow first ask the page,
 * through the JS bridge, whether it handles back itself. Full-screen video swaps the web root for
 * a separate container, and subclasses supply the share action.
 */
package com.raltarex.motor.base.activity.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.ResourceUtils;
import com.raltarex.motor.base.R;
import com.raltarex.motor.base.utils.LoginManager;
import com.raltarex.motor.base.utils.OauthTokenUtils;
import com.raltarex.motor.base.weight.LoadingLayout;
import com.raltarex.motor.dweb.container.dweb.DWebContainerActivity;
import com.raltarex.motor.dweb.container.dweb.SkeletonListManager;
import com.raltarex.motor.lib.uikit.util.SystemUiUtils;
import com.raltarex.motor.lib.uikit.widget.IovToolbar;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.lib.utils.log.LogUtils;

import java.util.Objects;

public abstract class ComBaseBrowserActivity extends DWebContainerActivity {
    /**
     * Read from the "browser_title" extra and used as the toolbar title; it stays null when the
     * extra is absent.
     */
    protected String title;
    protected boolean showShare;
    protected boolean showProgress;
    /**
     * Not used inside this class except to answer isBackPopWebView for the base container.
     */
    protected boolean backPopWebView;
    /**
     * When true, the page reloads on every onResume, including the first one after creation.
     */
    protected boolean autoReload;
    protected View viewStatusBar;
    protected FrameLayout webViewRoot;

    protected ProgressBar progressBar;
    protected FrameLayout videoContainer;
    protected IovToolbar mIovToolbar;
    /**
     * Set in onPageStarted and read in onPageFinished to log how long the load took.
     */
    protected long currTime;
    protected LoadingLayout loadingLayout;

    @Override
    public int setLayoutId() {
        return R.layout.common_activity_webview;
    }

    @Override
    public String getUrl() {
        // Returns null when the launching intent carries no "browser_url" extra.
        return getIntent().getStringExtra("browser_url");
    }

    public String getWebTitle() {
        return title;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Retry shows the loading state first and then reloads; the page callbacks below later
        // replace it with content, error or empty.
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingLayout.showLoading();
                webView.reload();
            }
        });
    }

    @Override
    public void initParams() {
        super.initParams();
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("browser_title");
            showShare = intent.getBooleanExtra("browser_show_share", false);
            // This flag defaults to true while the others default to false, so the progress bar is
            // used unless the caller turns it off; when false, the bar is never shown or updated.
            showProgress = intent.getBooleanExtra("showProgress", true);
            autoReload = intent.getBooleanExtra("autoReload", false);
            backPopWebView = intent.getBooleanExtra("backPopWebView", false);
        }
    }

    @Override
    public void initViews() {
        viewStatusBar = findViewById(R.id.view_status_bar);
        progressBar = findViewById(R.id.pb_web_progress);
        webViewRoot = findViewById(R.id.fl_web_root);
        View webLayout = LayoutInflater.from(this).inflate(R.layout.ds_webview, null);  //这里不自动添加到父布局
        webview = webLayout.findViewById(R.id.web_common_view);
        webViewRoot.addView(webview);
        videoContainer = findViewById(R.id.fl_video_container);
        loadingLayout = findViewById(R.id.loading_layout);
        // setActivityTitle must run after viewStatusBar is found, because it calls
        // setFitsStatusBar, which changes that view's visibility; it also reads title, which is
        // null unless initParams has already run.
        setActivityTitle();
    }

    /**
     * 先询问网页是否自行处理返回事件（needCallBack），否则交给 activity 处理
     */
    @Override
    public void onBackPressed() {
        // The answer arrives asynchronously as a string, so this method returns before anything is
        // decided; handleBackResult makes the decision when the page replies.
        jsService.callJSMethod("needCallBack", s -> handleBackResult(s));
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (showProgress && progressBar != null) {
            progressBar.setProgress(newProgress);
        }
    }

    public void setActivityTitle() {
        mIovToolbar = SystemUiUtils.initToolbar(this, getWebTitle());
        mIovToolbar.setTitleColor(ResourcesUtils.getColor2(R.color.black));
        mIovToolbar.setBackgroundColor(ResourcesUtils.getColor2(R.color.white));
        if (mIovToolbar != null) {
            mIovToolbar.setHomeAsUpListener(this::onHomeClick);
            mIovToolbar.setMenuClickListener(this::onMenuClick);
        }
        setFitsStatusBar(true);
        // The share icon appears only when the extra was set, but menu clicks are routed to
        // onShare either way.
        if (showShare) {
            mIovToolbar.setMenuIcon(R.mipmap.webview_web_share);
        }
    }

    @Override
    public void onReceivedError(WebView view, String requestUrl, int error, String description) {
        super.onReceivedError(view, requestUrl, error, description);
        LogUtils.error("errorCode = " + error + " requestUrl = " + requestUrl + " description = " + description);
        // Only a failure of the page's own URL, as last recorded in onPageStarted, switches to the
        // error view; other request failures are only logged.
        if (loadingLayout != null && Objects.equals(requestUrl, url)) {
            loadingLayout.showError();
        }
    }


    @Override
    public void onLoadingTimeOut() {
        // A timeout turns into an error only while the loading layout is still visible.
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            loadingLayout.showError();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        currTime = System.currentTimeMillis();
        // Stores the started URL so that onReceivedError, showStartLoading and loadUrl all work
        // with the current navigation.
        this.url = url;
        if (showProgress && progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (showStartLoading()) {
            loadingLayout.showLoading();
        }
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        // Logs the elapsed milliseconds; for example, a start at 1000 and a finish at 1850 logs
        // 850.
        LogUtils.debug("currTime = " + (System.currentTimeMillis() - currTime));
        if (showProgress && progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // When the base flags an error, the error view set earlier is kept and not replaced by
        // content.
        if (!isError) {
            loadingLayout.showContent();
        }
        super.onPageFinished(view, url);
    }

    public boolean showStartLoading() {
        // With skeletons enabled, a URL on the skeleton list gets no loading overlay; in every
        // other case onPageStarted shows the overlay.
        if (SkeletonListManager.getInstance().isEnable()) {
            return !SkeletonListManager.getInstance().isSkeletonUrl(url);
        } else {
            return true;
        }
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        // Enters full screen and shows the page's custom view, such as a video, in place of the
        // web root; onHideCustomView reverses each step.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        webViewRoot.setVisibility(View.GONE);
        videoContainer.setVisibility(View.VISIBLE);
        videoContainer.addView(view);
        super.onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        webViewRoot.setVisibility(View.VISIBLE);
        videoContainer.setVisibility(View.GONE);
        // Removing the custom view leaves the container empty for the next onShowCustomView.
        videoContainer.removeAllViews();
        super.onHideCustomView();
    }

    @Override
    public void onLoadErrorUrl() {
        super.onLoadErrorUrl();
        // A URL the base treats as an error URL shows the empty state instead of the error state.
        loadingLayout.showEmpty();
    }


    /**
     * The up arrow goes through the same JS back check as the system back key.
     */
    public final void onHomeClick(View v) {
        onBackPressed();
    }

    public final void onMenuClick(View v) {
        onShare();
    }

    public abstract void onShare();

    @Override
    public String injectedJavaScript() {
        // Supplies the base container with the script text read from the "jds-sdk.js" asset.
        return ResourceUtils.readAssets2String("jds-sdk.js");
    }

    @Override
    public boolean isBackPopWebView() {
        return backPopWebView;
    }

    @Override
    public void onPageSetting(String url) {
        super.onPageSetting(url);
        // Only for a logged-in user, the access token is placed in the page as
        // window.__APP_PARAMS__.token.
        if (webview != null && LoginManager.getInstance().isLoggedIn()) {
            String token = OauthTokenUtils.getInstance().getAccessToken();
            webview.evaluateJavascript("window.__APP_PARAMS__={\"token\":\"" + token + "\"}", null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (autoReload && webView != null) {
            LogUtils.debug("onResume  reload");
            webView.reload();
        }
    }

    public void setFitsStatusBar(boolean fitsStatusBar) {
        LogUtils.info("fitsStatusBar=" + fitsStatusBar);
        if (fitsStatusBar) {
            viewStatusBar.setVisibility(View.VISIBLE);
        } else {
            viewStatusBar.setVisibility(View.GONE);
        }
    }

    public void setWebShare(boolean show) {
        // Hides or shows the whole menu container, and does nothing when the toolbar or its
        // container is absent.
        if (mIovToolbar != null && mIovToolbar.getmMenuContainer() != null) {
            mIovToolbar.getmMenuContainer().setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void loadUrl() {
        LogUtils.debug("loadUrl=" + url);
        webView.loadUrl(url);
    }

    public final void handleBackResult(String type) {
        // Any reply containing "true", such as "true" or "\"true\"", hands back handling to the
        // page through the "jDsOnBack" event. A null, empty or other reply calls the parent
        // container's onBackPressed directly, so the JS query is not repeated.
        if (!TextUtils.isEmpty(type) && type.contains("true")) {
            jsService.readyWithEventName("jDsOnBack");
        } else {
            super.onBackPressed();
        }
    }
}
