package com.raltarex.motor.dweb.jsbrige;

import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.raltarex.motor.lib.utils.log.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends results and method calls from native code into the page of a single WebView. A context
 * made without a callbackId can call JS methods but sends no plugin results.
 */
public class JSCallbackContext {
    private static final String TAG = "JSCallbackContext";
    private WebView webView;
    private String callbackId;
    private boolean keepCallback;

    public JSCallbackContext(WebView webView) {
        this.webView = webView;
    }

    public JSCallbackContext(WebView webView, String callbackId) {
        this.webView = webView;
        this.callbackId = callbackId;
    }

    public void callJSMethod(final String method) {
        this.callJSMethodAndCallback(method, null, null);
    }

    public void callJSMethod(final String method, final String argsJson) {
        this.callJSMethodAndCallback(method, argsJson, null);
    }
    public void callJSMethod(final String method, final JSONObject args) {
        this.callJSMethodAndCallback(method, args.toString(), null);
    }

    public void callJSMethod(final String method, JsValueCallback jsValueCallback) {
        this.callJSMethodAndCallback(method, null, jsValueCallback);
    }

    public void callJSMethod(final String method, String argsJson, JsValueCallback jsValueCallback) {
        this.callJSMethodAndCallback(method, argsJson, jsValueCallback);
    }

    private void callJSMethodAndCallback(final String method, String argsJson, final JsValueCallback jsValueCallback) {
        if (TextUtils.isEmpty(method)) {
            LogUtils.debug("callJSMethod参数 不能为空");
            return;
        }
        String script;
        if (TextUtils.isEmpty(argsJson)) {
            // The method name is quoted as a JS string literal. If jDsSdk is not defined on the
            // page the script does nothing.
            script = "window.jDsSdk && window.jDsSdk.nativeCallBack(" + JSONObject.quote(method) + ")";
        } else {
            // argsJson is spliced in raw as a JS expression, so it must already be valid JSON
            // text.
            script = "window.jDsSdk && window.jDsSdk.nativeCallBack(" + JSONObject.quote(method) + "," + argsJson + ")";
        }
        LogUtils.debug("callJSMethod 执行script  " + script);
        // evaluateJavascript must be called on the WebView's UI thread; the callback also arrives
        // there.
        webView.evaluateJavascript(script, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                LogUtils.debug("callJSMethod " + method + " 返回:" + value);
                if (jsValueCallback != null) {
                    jsValueCallback.onValue(value);
                }
            }
        });
    }


    private void evaluateJavascript(String evalScript) {
        if (TextUtils.isEmpty(evalScript)) {
            LogUtils.debug("evaluateJavascript 不能为空");
            return;
        }
        // Plugins may answer from a worker thread, and the WebView takes calls only on its own.
        webView.post(() -> webView.evaluateJavascript(evalScript, null));
    }

    /**
     * Helper for success callbacks that just returns the Status.OK by default
     *
     * @param message The message to add to the success result.
     */
    public void success(String message) {
        this.sendPluginResult(new JSPluginResult(JSPluginResult.Status.OK, message));
    }

    /**
     * Helper for success callbacks that just returns the Status.OK by default
     *
     * @param message The message to add to the success result.
     */
    public void successJsonStr(String message) {
        this.sendPluginResult(new JSPluginResult(JSPluginResult.Status.OK, message, JSPluginResult.MESSAGE_TYPE_JSON));
    }

    /**
     * Helper for success callbacks that just returns the Status.OK by default
     *
     * @param message The message to add to the success result.
     */
    public void success(JSONObject message) {
        this.sendPluginResult(new JSPluginResult(JSPluginResult.Status.OK, message));
    }

    /**
     * Helper for success callbacks that just returns the Status.OK by default
     */
    public void success() {
        this.sendPluginResult(new JSPluginResult(JSPluginResult.Status.OK));
    }

    /**
     * Helper for success callbacks that just returns the Status.OK by default
     *
     * @param message The message to add to the success result.
     */
    public void success(JSONArray message) {
        this.sendPluginResult(new JSPluginResult(JSPluginResult.Status.OK, message));
    }

    /**
     * Helper for success callbacks that just returns the Status.OK by default
     *
     * @param message The message to add to the success result.
     */
    public void success(byte[] message) {
        this.sendPluginResult(new JSPluginResult(JSPluginResult.Status.OK, message));
    }

    /**
     * Helper for success callbacks that just returns the Status.OK by default
     *
     * @param message The message to add to the success result.
     */
    public void success(int message) {
        this.sendPluginResult(new JSPluginResult(JSPluginResult.Status.OK, message));
    }

    /**
     * Helper for success callbacks that just returns the Status.OK by default
     *
     * @param message The message to add to the success result.
     */
    public void success(boolean message) {
        this.sendPluginResult(new JSPluginResult(JSPluginResult.Status.OK, message));
    }

    /**
     * Helper for error callbacks that just returns the Status.ERROR by default
     *
     * @param message The message to add to the error result.
     */
    public void error(String message) {
        this.sendPluginResult(new JSPluginResult(JSPluginResult.Status.ERROR, message));
    }

    public void error(String message, String errCode) {
        this.sendPluginResult(new JSPluginResult(JSPluginResult.Status.ERROR, message, errCode));
    }

    public boolean isKeepCallback() {
        return keepCallback;
    }
    public void setKeepCallback(boolean keepCallback) {
        this.keepCallback = keepCallback;
    }

    public void sendPluginResult(JSPluginResult pluginResult) {
        // The context's keepCallback value overwrites whatever the result had, so set it on the
        // context before sending.
        pluginResult.setKeepCallback(keepCallback);
        this.webViewSendPluginResult(pluginResult, callbackId);
    }

    private void webViewSendPluginResult(JSPluginResult result, String callbackID) {
        // Results for a context without a callbackId are silently dropped.
        if (TextUtils.isEmpty(callbackID)) {
            return;
        }
        // 回调名与结果均作为JS字符串字面量传给JS，需完整转义
        String evalJs = "javascript:window[" + JSONObject.quote(callbackID) + "]"
                + "(" + JSONObject.quote(result.getJSONString()) + ")";
        evaluateJavascript(evalJs);

        LogUtils.e("webview finish excute command by callbackID"
                + callbackID);
    }

    public interface JsValueCallback {
        void onValue(final String value);
    }
}
