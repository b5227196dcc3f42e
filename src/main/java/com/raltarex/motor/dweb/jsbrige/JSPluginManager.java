/*
 * Maps plugin names to plugin classes in one static registry shared by every manager, and keeps
 * instances per manager, and so per WebView, that are created on first use. getPluginInstance
 * builds a registered class through its no-argument constructor, binds it to this manager's
 * WebView and caches it. The lifecycle methods then forward stop, destroy, activity result and
 * permission events to each instance created so far. Plugins must be registered before they are
 * requested, because a lookup of an unregistered name returns null.
 */
package com.raltarex.motor.dweb.jsbrige;

import android.content.Intent;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raltarex.motor.lib.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

// 插件管理类
public class JSPluginManager {
    // 已注册的插件类
    private static Map<String, PluginInfo> pluginMapClass = new HashMap<String, PluginInfo>();
    /**
     * Only instances that were requested at least once live here, so lifecycle events reach only
     * those.
     */
    private Map<String, JSPlugin> pluginMap = new HashMap<>();
    private WebView webView;

    public static void registerPlugin(String name, Class<? extends JSPlugin> recordClass, boolean isSync) {
        // The first registration of a name wins; later ones with the same name are ignored with a
        // debug log.
        if (pluginMapClass.containsKey(name)) {
            LogUtils.debug("重复注册" + name);
            return;
        }

        // isSync is stored as PluginInfo.isHandleResult.
        pluginMapClass.put(name, new PluginInfo(recordClass, isSync));
    }

    public JSPluginManager(WebView webView) {
        this.webView = webView;
    }

    public JSPlugin getPluginInstance(String pluginName) {
        PluginInfo pluginInfo = pluginMapClass.get(pluginName);
        if (pluginInfo != null) {
            JSPlugin pluginInstance = pluginMap.get(pluginName);
            if (pluginInstance != null) {
                return pluginInstance;
            } else {
                pluginInstance = instantiatePlugin(pluginName, pluginInfo.clazz);
                // With a null WebView the new instance is returned uninitialized and is not
                // cached, so every such call builds another one.
                if (pluginInstance != null && webView != null) {
                    pluginInstance.privateInitialize(this.webView);
                    pluginMap.put(pluginName, pluginInstance);
                }
            }
            return pluginInstance;
        }
        return null;
    }

    private JSPlugin instantiatePlugin(String className, Class<? extends JSPlugin> recordClass) {
        JSPlugin ret = null;
        Class c = recordClass;
        try {
            // A null class, or one that does not extend JSPlugin, yields null without a log.
            if (recordClass == null) {
            } else if (!JSPlugin.class.isAssignableFrom(c)) {
            } else { // this is our guy
                ret = (JSPlugin) c.newInstance();
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("Error adding plugin " + className + ".");
        }

        return ret;
    }

    public void onDestroy() {
        if (pluginMap != null) {
            for (Map.Entry<String, JSPlugin> stringCordovaPluginEntry : pluginMap.entrySet()) {
                stringCordovaPluginEntry.getValue().onDestroy();
            }
        }
    }

    public void onStop() {
        if (pluginMap != null)
            for (Map.Entry<String, JSPlugin> stringCordovaPluginEntry : pluginMap.entrySet()) {
                stringCordovaPluginEntry.getValue().onStop();
            }
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        if (pluginMap != null)
            for (Map.Entry<String, JSPlugin> stringCordovaPluginEntry : pluginMap.entrySet()) {
                stringCordovaPluginEntry.getValue().onActivityResult(requestCode, resultCode, intent);
            }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (pluginMap != null)
            for (Map.Entry<String, JSPlugin> stringCordovaPluginEntry : pluginMap.entrySet()) {
                stringCordovaPluginEntry.getValue().onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
    }

    public static class PluginInfo {
        Class<? extends JSPlugin> clazz;
        /**
         * Stays false unless it is set through the two-argument constructor.
         */
        public boolean isHandleResult = false;

        public PluginInfo(Class<? extends JSPlugin> clazz) {
            this.clazz = clazz;
        }

        public PluginInfo(Class<? extends JSPlugin> clazz, boolean isHandleResult) {
            this.clazz = clazz;
            this.isHandleResult = isHandleResult;
        }
    }
}
