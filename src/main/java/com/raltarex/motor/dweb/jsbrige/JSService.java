/*
 * Connects a WebView page to native code: the constructor creates a plugin manager and a command
 * executor for the WebView, then appends app details to the WebView's user agent. Commands sent by
 * the page go through handleCommendFromWebview to the executor. Activity results, permission
 * results, stop and destroy are forwarded to the plugin manager. Native-to-page calls run through
 * evaluateJavascript or a new JSCallbackContext. The app version and status bar height are static,
 * so they are computed once and shared by every later instance.
 */
package com.raltarex.motor.dweb.jsbrige;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raltarex.motor.lib.utils.UtilServices;
import com.raltarex.motor.lib.utils.log.LogUtils;

public class JSService {
    /**
     * Shared by all instances; an empty value makes the next constructor read the version again,
     * so a failed lookup is retried.
     */
    private static String appVersion = "";
    /**
     * Status bar height in dp; null until the first constructor computes it.
     */
    private static Integer statusBarHeight = null;
    private WebView webView;
    private String userAgent = "";
    private JSPluginManager pluginManager = null;
    private JSCommandExecutor commandExcutor = null;

    public JSService(WebView webView) {
        this.webView = webView;
        pluginManager = new JSPluginManager(this.webView);
        // The field starts null, so each service gets its own executor bound to this WebView.
        if (commandExcutor == null) {
            this.commandExcutor = new JSCommandExecutor(webView, this);
        }
        if (userAgent != null) {
            // The field starts as an empty string, so each new service reads the WebView's current
            // default user agent before extending it.
            if ("".equalsIgnoreCase(userAgent)) {
                this.userAgent = this.webView.getSettings().getUserAgentString();
            }
            if (TextUtils.isEmpty(appVersion)) {
                appVersion = getAppVersion();
            }
            if (statusBarHeight == null) {
                statusBarHeight = px2dip(UtilServices.getAppContext(), getStatusBarHeight(UtilServices.getAppContext()));
            }
            // With a status bar of 72 px at density 3.0, the agent ends in "StatusBarHeight/24
            // BottomBarHeight/0"; the bottom bar is always reported as 0.
            String appAgent = this.userAgent + " BundleId/" + UtilServices.getAppContext().getPackageName()  + " DSApp/" + appVersion + " StatusBarHeight/" + statusBarHeight + " BottomBarHeight/" + 0;
            this.webView.getSettings().setUserAgentString(appAgent);
        }
    }

    /**
     * 获取 状态栏高度
     *
     * @param context 上下文参数
     * @return 状态栏高度（像素），取不到时为 0
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's dimension by name; an id of 0 means it was not found, and the
        // method then returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelOffset(resourceId);
        }
        return result;
    }

    /**
     * 功能描述： 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest dp: 74 px at density 3.0 gives 24.67
        // + 0.5 = 25.17, which becomes 25.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 注册插件
     *
     * @param pluginName  插件名称
     * @param pluginClass 插件类
     */
    public static void registerPlugin(String pluginName, Class<? extends JSPlugin> pluginClass) {
        // Registers with onlyInstanceId set to false.
        registerPlugin(pluginName, pluginClass, false);
    }

    public void callInjectJavaScript(String injectedJS) {
        if (TextUtils.isEmpty(injectedJS)) {
            LogUtils.error("callInjectedJavaScript injectedJS 为空");
            return;
        } else {
            LogUtils.debug(injectedJS);
        }
        // Wrapping the script in an immediately invoked function keeps its var and function
        // declarations out of the page's global scope; the result is not read.
        injectedJS = "(function(){" + injectedJS + "})();";
        this.webView.evaluateJavascript(injectedJS, null);
    }

    /**
     * 调用 JS 方法
     *
     * @param jsMethod js 方法名
     * @param callBack 方法返回回调
     */
    public void callJSMethod(String jsMethod, JSCallbackContext.JsValueCallback callBack) {
        // Each call builds a new callback context on this WebView.
        JSCallbackContext dsJsCallbackContext = new JSCallbackContext(this.webView);
        dsJsCallbackContext.callJSMethod(jsMethod, callBack);
    }

    public void destroy() {
        LogUtils.debug("destroy");
        if (this.pluginManager != null) {
            this.pluginManager.onDestroy();
        }
    }

    /**
     * 获取app版本号
     */
    public String getAppVersion() {
        // Returns an empty string when the package lookup throws.
        String appVersion = "";

        final PackageManager packageManager = UtilServices.getAppContext().getPackageManager();
        String packageName = UtilServices.getAppContext().getPackageName();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            appVersion = packageInfo.versionName;
        } catch (Exception e) {
            LogUtils.error("Cant fand the app Version");
            appVersion = "";
        }
        return appVersion;

    }

    public void getPageSetting(JSCallbackContext.JsValueCallback callBack) {
        JSCallbackContext dsJsCallbackContext = new JSCallbackContext(webView);
        dsJsCallbackContext.callJSMethod("getPageSetting", callBack);
    }

    public <T> T getPluginInstance(String pluginName) {
        if (TextUtils.isEmpty(pluginName)) {
            throw new IllegalArgumentException("插件名称不能为空");
        }
        // The cast is unchecked, so a wrong T fails with ClassCastException at the caller's
        // assignment, not here.
        return (T) pluginManager.getPluginInstance(pluginName);
    }

    public void handleCommendFromWebview(String commend) {
        LogUtils.debug("handleCommendFromWebview = " + commend);
        if (webView != null) {
            commandExcutor.executeCommands(commend);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        LogUtils.debug("onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);
        if (this.pluginManager != null) {
            this.pluginManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (this.pluginManager != null) {
            this.pluginManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void readyWithEventName(String eventName) {
        if (TextUtils.isEmpty(eventName)) {
            LogUtils.error("readyWithEventName eventName为空");
            return;
        }
        // 转义，避免事件名跳出 JS 字符串字面量
        String escapedName = eventName.replace("\\", "\\\\").replace("'", "\\'");
        // The window.jDsSdk guard makes the script do nothing when the page has not defined that
        // object.
        String injectedJS = "window.jDsSdk && window.jDsSdk.dispatchEvent('" + escapedName + "');";
        //调用JS方法
        webView.evaluateJavascript(injectedJS, null);
    }

    public void stop() {
        LogUtils.debug("destroy");
        if (this.pluginManager != null) {
            this.pluginManager.onStop();
        }
    }

    /**
     * 注册插件
     *
     * @param pluginName     插件名称
     * @param pluginClass    插件类
     * @param onlyInstanceId 是否只有一个实例
     */
    public static void registerPlugin(String pluginName, Class<? extends JSPlugin> pluginClass, boolean onlyInstanceId) {
        // Empty names are rejected before they reach the manager.
        if (TextUtils.isEmpty(pluginName)) {
            throw new IllegalArgumentException("插件名称不能为空");
        }
        JSPluginManager.registerPlugin(pluginName, pluginClass, onlyInstanceId);
    }
}
