/*
 * Decides which WebView navigations the app handles itself. shouldOverrideUrlLoading tries its
 * rules in order: about, mailto and tel links; return links that start with the scheme from the
 * activity's "scheme" intent extra; the payment rules in shouldOverrideUrlWeixinPay and
 * shouldOverrideUrlAliPay; and finally any http or https URL, which it reloads into the same
 * WebView after getUrl rewrites it. Both payment start methods share the paying flag, and a second
 * launch while it is set goes back one page instead. Intents are started only while the activity
 * exists and is not finishing.
 */
package com.raltarex.motor.dweb.container;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Toast;

import com.raltarex.motor.lib.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class DefaultOverrideUrlHandler extends OverrideUrlHandler {
    private static final String TAG = "DefaultOverrideUrlHandler";

    public DefaultOverrideUrlHandler(Activity activity) {
        super(activity);
    }

    /**
     * 是否检查redirect_url
     * @return
     */
    public boolean isForceWxResultUrl(){
        return false;
    }
    /**
     * Set after an external payment app is launched; cleared by onPayResult, onPayCancel or a
     * second launch attempt.
     */
    private boolean paying = false;
    /**
     * 获取微信支付成功后的Redirect_url
     */
    protected String wxRedirectUrl = "";
    /**
     * 获取微信支付的scheme
     */

    public String getPayAppScheme() {
        // Returns "" when there is no activity, no intent or no "scheme" extra, which turns off
        // the scheme rewrite in getUrl and the return-link check.
        Intent intent = activity != null ? activity.getIntent() : null;
        if (intent != null && intent.getExtras() != null && intent.getExtras().getString("scheme") != null) {
            return intent.getExtras().getString("scheme");
        }
        return "";
    }

    public String getReferer(WebView view, String url) {
        return view.getUrl();
    }

    public String getUrl(WebView view, String url) {

        // The redirect target is rewritten only for the payment host checked here, with a scheme
        // configured and the package installed. Example with scheme "myapp":
        // "redirect_url=https%3A..." becomes "redirect_url=myapp%3A...", so the payment page
        // returns into the app.
        if (url.contains("wx.tenpay.com") && !TextUtils.isEmpty(getPayAppScheme()) && checkApkExist(activity, "com.tencent.mm")) {

            if (url.contains("redirect_url=https")) {

                url = url.replace("redirect_url=https", "redirect_url=" + getPayAppScheme());

            } else {

                // The https case is tried first, so this branch handles plain http targets; a URL
                // with neither form passes through unchanged.
                url = url.replace("redirect_url=http", "redirect_url=" + getPayAppScheme());
            }

        }
        LogUtils.debug("shouldOverrideUrlLoading schemeUrl=" + url);
        return url;
    }

    public boolean isSupportH5(String url) {
        return url.startsWith("http://") || url.startsWith("https://");
    }

    public boolean onPayCancel(WebView view, String url) {
        LogUtils.debug("shouldOverrideUrlLoading onPayCancel");
        view.goBackOrForward(-1);
        paying = false;
        return true;
    }


    public boolean onPayResult(WebView view, String url) {
        LogUtils.debug("shouldOverrideUrlLoading onPayResult=" + url);
        paying = false;
        String httpsUrl = getPayAppScheme();
        if (!TextUtils.isEmpty(httpsUrl)) {
            url = url.replace(httpsUrl, "https");
        }
        view.loadUrl(url);
        return true;
    }

    public boolean shouldOverrideTagUrlLoading(WebView view, String url) {
        // about: URLs are swallowed so they never load; mailto and tel open the mail and dialer
        // apps. The URL counts as handled even when a finishing activity prevents the launch.
        if (url.startsWith("about:")) {
            return true;
        }
        if (url.startsWith("mailto:")) {
            startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
            return true;
        }
        if (url.startsWith("tel:")) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
            return true;
        }
        return false;
    }

    public boolean shouldOverrideUrlAliPay(WebView view, String url) {
        // Three URL patterns lead to the same launch; the second also catches URLs where the two
        // markers are not adjacent.
        if (url.contains("platformapi/startapp")) {
            startAlipayActivity(view, url);
            return true;
        } else if (url.contains("platformapi") && url.contains("startapp")) {
            startAlipayActivity(view, url);
            return true;
        } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            startAlipayActivity(view, url);
            return true;
        }
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        LogUtils.debug("shouldOverrideUrlLoading decodeUrl=" + request.getUrl());
        String url = request.getUrl().toString();
        if (shouldOverrideTagUrlLoading(view, url)) {
            return true;
        }
        // A return link from a payment app starts with the configured scheme and is turned back
        // into https by onPayResult.
        if (!TextUtils.isEmpty(getPayAppScheme()) && url.startsWith(getPayAppScheme())) {
            if (onPayResult(view, url)) return true;
        }
        if (shouldOverrideUrlWeixinPay(view, url)) return true;
        if (shouldOverrideUrlAliPay(view, url)) return true;
        // Any remaining http or https URL is loaded by the handler itself after getUrl, so the
        // WebView's own navigation is cancelled; other schemes return false and fall back to the
        // WebView.
        if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("HTTP:") || url.startsWith("HTTPS:")) {
            url = getUrl(view, url);
            view.loadUrl(url);
            return true;
        }
        return false;
    }

    public boolean shouldOverrideUrlWeixinPay(WebView view, String url) {
        // For a payment launch link, an installed app is started; otherwise a toast is shown and
        // the URL is reloaded with a Referer header. With no running activity, the method falls
        // through and returns false.
        if (url.startsWith("weixin://wap/pay?") || url.startsWith("http://weixin/wap/pay")) {
            if (isActivityRunning()) {
                if (checkApkExist(activity, "com.tencent.mm")) {
                    startWeixinPay(view, url);
                } else {
                  toast("检测到未安装微信客户端!");
                    Map<String, String> hmap = new HashMap<String, String>();
                    hmap.put("Referer", getReferer(view, url));
                    view.loadUrl(getUrl(view, url), hmap);
                }
                return true;
            }

        } else if (url.contains("wx.tenpay.com")) {
            // Saves the redirect_url parameter, or null when it is absent, for startWeixinPay to
            // load later.
            if(isForceWxResultUrl()){
                Uri data = Uri.parse(url);
                wxRedirectUrl = data.getQueryParameter("redirect_url");
            }
            // getReferer returns the WebView's current URL, so payment pages are loaded with the
            // current page as Referer.
            Map<String, String> hmap = new HashMap<String, String>();
            hmap.put("Referer", getReferer(view, url));
            view.loadUrl(getUrl(view, url), hmap);
            return true;
        }
        return false;
    }

    /**
     * 检测APK是否存在
     *
     * @param context
     * @param packageName
     * @return
     */

    public boolean checkApkExist(Context context, String packageName) {
        // Looks up the package with GET_UNINSTALLED_PACKAGES; a NameNotFoundException is logged
        // and gives false.
        if (TextUtils.isEmpty(packageName))
            return false;
        try {
            context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.error("checkApkExist  error "+e.toString());
            return false;
        }
    }

    private void startActivity(Intent intent) {
        if (isActivityRunning()) activity.startActivity(intent);
    }

    private boolean isActivityRunning(){
        return activity!=null&&!activity.isFinishing();
    }

    /**
     * 开启Alipay客户端
     *
     * @param view
     * @param url
     */

    public void startAlipayActivity(WebView view, String url) {
        // A launch while paying counts as the user coming back without paying: the WebView goes
        // back one page and the flag clears.
        if (!isActivityRunning()) return;
        if (paying) {
            LogUtils.debug("放弃支付返回");
            paying = false;
            onPayCancel(view, url);
            return;
        }
        Intent intent;
        try {
            // Parses intent-style URLs; adding BROWSABLE and clearing the component and selector
            // keep the URL from naming a specific component. Any parse or launch failure shows the
            // install dialog.
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setComponent(null);
            intent.setSelector(null);
            startActivity(intent);
            paying = true;

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("startAlipayActivity  error "+e.toString());
            new AlertDialog.Builder(activity).setMessage("未检测到支付宝客户端，请安装后重试。")
                    .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Uri alipayUrl = Uri.parse("https://d.alipay.com");
                            launchActivity(DefaultOverrideUrlHandler.this, new Intent(Intent.ACTION_VIEW, alipayUrl));
                        }
                    }).setNegativeButton("取消", null).show();
        }
    }

    /**
     * 开启微信客户端
     *
     * @param view
     * @param url
     */
    public void startWeixinPay(WebView view, String url) {
        if (!isActivityRunning()) return;
        if (paying) {
            LogUtils.debug("放弃支付返回");
            onPayCancel(view, url);
            paying = false;
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
            paying = true;
            // When forced, the saved redirect page loads at once and paying is cleared, so the
            // next launch is not taken as a cancel.
            if(isForceWxResultUrl()&&!TextUtils.isEmpty(wxRedirectUrl)){
                view.loadUrl(wxRedirectUrl);
                paying = false;
            }
        } catch (Exception e) {
            LogUtils.error("startWeixinPay  error "+e.toString());
            toast("请先安装微信客户端!");
        }
    }


    public void toast(String msg) {
        if (isActivityRunning())
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Static helper that lets the dialog's click listener reach the private startActivity.
     */
    public static void launchActivity(DefaultOverrideUrlHandler defaultOverrideUrlHandler, Intent intent) {
        defaultOverrideUrlHandler.startActivity(intent);
    }
}
