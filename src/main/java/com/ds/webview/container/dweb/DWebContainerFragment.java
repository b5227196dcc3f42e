/*
 * Hosts a WebView: initWebViewSetting applies the shared settings, shows scroll bars unless a
 * subclass hides them, and attaches the client and chrome client along with a JavaScript object
 * named "dsbridge". The webView field must be assigned before initWebViewSetting runs, because
 * every step there dereferences it. After each page load, cookies are parsed for the finished URL,
 * and the view is torn down when the fragment is destroyed.
 */
package com.ds.webview.container.dweb;

import android.webkit.WebView;

import com.raltarex.motor.dweb.container.BaseWebViewFragment;
import com.raltarex.motor.dweb.container.dweb.DCookieManager;
import com.raltarex.motor.dweb.container.dweb.DWebChromeClient;
import com.raltarex.motor.dweb.container.dweb.DWebViewClient;
import com.raltarex.motor.dweb.container.dweb.DWebViewSetting;

/**
 * webFragment
 */

public class DWebContainerFragment extends BaseWebViewFragment{
    public WebView webView;

    public boolean isScrollBarHidden() {
        return false;
    }

    @Override
    public void initWebViewSetting() {
        DWebViewSetting.initWebViewSetting(getActivity(), webView);
        // isScrollBarHidden returns false here, so scroll bars are shown unless a subclass
        // overrides it to return true.
        if (!isScrollBarHidden()) {
            DWebViewSetting.showScrollBar(webView);
        }
        webView.setWebViewClient(new DWebViewClient(this));
        webView.setWebChromeClient(new DWebChromeClient(this));
        webView.addJavascriptInterface(new InnerJavascriptInterface(), "dsbridge");
    }

    @Override
    public WebView setWebView() {
        return webView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DWebViewSetting.destroy(getActivity(), webView);
    }

    @Override
    public void onReceivedError(WebView view, String description, int errorCode, String failingUrl) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs after the base handling, once per finished URL.
        DCookieManager.getInstance().parseCookie(url);
    }
}
