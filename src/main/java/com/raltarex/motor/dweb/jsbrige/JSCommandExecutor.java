/*
 * Turns one JSON command string from the page into a call on a native plugin and reports the
 * outcome back through a JSCallbackContext bound to the command's callbackId. executeCommands
 * parses plugin, method, callbackId and optional params. executePending then validates them,
 * fetches the plugin from the JSService, runs it, times it and maps each failure to a result
 * status. Invalid input, unknown plugins, rejected actions and thrown exceptions are all reported
 * to the page, while a command that fails to parse is only logged.
 */
package com.raltarex.motor.dweb.jsbrige;

import android.os.Debug;
import android.webkit.WebView;

import com.raltarex.motor.lib.utils.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

// js执行类
public class JSCommandExecutor {
    private static final String TAG = "JSCommandExecutor";
    /**
     * This is how many milliseconds a synchronous execute may take before a warning is logged: 60
     * with a debugger attached, 16 otherwise.
     */
    private static final int SLOW_EXEC_WARNING_THRESHOLD =
            Debug.isDebuggerConnected() ? 60 : 16;
    private JSService jsService;
    private WebView webView;

    public JSCommandExecutor(WebView webView, JSService jsService) {
        this.jsService = jsService;
        this.webView = webView;
    }

    public void executeCommands(String commandJsonStr) {
        LogUtils.debug("executeCommands = " + commandJsonStr);
        try {
            JSONObject commandJson = new JSONObject(commandJsonStr);
            final String pluginName = commandJson.getString("plugin");
            final String methodName = commandJson.getString("method");
            // getString throws JSONException when any of these three keys is missing, so such a
            // command gets no callback at all.
            final String callbackId = commandJson.getString("callbackId");
            JSONObject args = commandJson.optJSONObject("params");
            if (args == null) {
                // Plugins receive a non-null args object, which is empty when params is absent or
                // is not an object.
                args = new JSONObject();
            }
            executePending(pluginName, methodName, callbackId, args);
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    private String executePending(String pluginName, String methodName, String callbackId, final JSONObject args) {
        try {
            JSCallbackContext jsCallbackContext = new JSCallbackContext(webView, callbackId);
            // getString never returns null, so only an empty name reaches this branch from
            // executeCommands.
            if (pluginName == null || "".equalsIgnoreCase(pluginName)) {
                JSPluginResult pluginResult = new JSPluginResult(JSPluginResult.Status.INVALID_PLUGIN);
                jsCallbackContext.sendPluginResult(pluginResult);
                return "@PluginName null";
            } else if (methodName == null || "".equalsIgnoreCase(methodName)) {
                JSPluginResult pluginResult = new JSPluginResult(JSPluginResult.Status.INVALID_METHOD);
                jsCallbackContext.sendPluginResult(pluginResult);
                return "@plugin method null";
            } else {
                JSPlugin jsPlugin = (JSPlugin) jsService.getPluginInstance(pluginName);
                if (jsPlugin == null) {
                    LogUtils.debug("exec() call to unknown plugin: " + pluginName);
                    jsCallbackContext.error("pluginName unknown");
                    return "@pluginName unknown";
                }
                try {
                    long pluginStartExecuteTime = System.currentTimeMillis();
                    // Only the synchronous part of execute is timed; work the plugin hands to
                    // another thread is not counted.
                    boolean wasValidAction = jsPlugin.execute(methodName, args, jsCallbackContext);
                    long duration = System.currentTimeMillis() - pluginStartExecuteTime;
                    if (duration > SLOW_EXEC_WARNING_THRESHOLD) {
                        LogUtils.debug("THREAD WARNING: exec() call to " + pluginName +
                                "." + methodName + " blocked the main thread for " + duration +
                                "ms. Plugin should use ThreadPool().");
                    }

                    // A false return from execute means the action name was not recognised, which
                    // the page sees as status code 3.
                    if (!wasValidAction) {
                        jsCallbackContext.sendPluginResult(new JSPluginResult(JSPluginResult.Status.INVALID_METHOD));
                    }
                } catch (JSONException e) {
                    // The page receives status code 4.
                    JSPluginResult pluginResult = new JSPluginResult(JSPluginResult.Status.JSON_EXCEPTION);
                    jsCallbackContext.sendPluginResult(pluginResult);
                } catch (Exception e) {
                    LogUtils.d( "Uncaught exception from plugin", e);
                    jsCallbackContext.error(e.getMessage());
                }

                // executeCommands does not use the returned strings; null marks a dispatched call
                // and the "@" strings mark rejected ones.
                return null;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return "";
    }
}
