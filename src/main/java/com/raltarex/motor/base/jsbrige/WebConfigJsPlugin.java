/*
 * Lets a web page toggle its share control. setShareShow turns the page's flag into a
 * WebShareEvent posted on RxBus for any subscriber, and sends no reply to the page.
 */
package com.raltarex.motor.base.jsbrige;

import android.text.TextUtils;

import com.raltarex.motor.base.event.WebShareEvent;
import com.raltarex.motor.dweb.jsbrige.JSCallbackContext;
import com.raltarex.motor.dweb.jsbrige.JSPlugin;
import com.raltarex.motor.lib.utils.rx.RxBus;

import org.json.JSONObject;

/**
 * webView配置JS
 */
public class WebConfigJsPlugin extends JSPlugin {
    @Override
    public boolean execute(String method, JSONObject params, JSCallbackContext callbackContext) {
        if (TextUtils.equals("setShareShow", method)) {
            Object isShowO = params.opt("isShow");
            // Boolean.parseBoolean ignores case, so true or "TRUE" turn it on. A missing value, 1
            // or "yes" give false.
            boolean isShow = isShowO != null && Boolean.parseBoolean(isShowO.toString());
            RxBus.getInstance().post(new WebShareEvent(isShow));
            return true;
        }

        return false;
    }
}
