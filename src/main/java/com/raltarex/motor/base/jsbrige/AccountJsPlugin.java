/*
 * Handles account calls from web pages through the JS bridge, choosing an action by method name.
 * Returning true marks the name as handled, and false tells the bridge the name is unknown.
 */
package com.raltarex.motor.base.jsbrige;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.raltarex.motor.base.utils.OauthTokenUtils;
import com.raltarex.motor.dweb.jsbrige.JSCallbackContext;
import com.raltarex.motor.dweb.jsbrige.JSPlugin;

import org.json.JSONObject;

public class AccountJsPlugin extends JSPlugin {
    public static final String logTag = AccountJsPlugin.class.getName();
    @Override
    public boolean execute(String method, JSONObject params, JSCallbackContext callbackContext) {
        // Every call logs its method name at error level, whether or not it is handled.
        Log.e(logTag, "method=" + method);
        if (TextUtils.equals("login", method)) {
          // Opens the login route. Nothing is sent back through callbackContext, so the page gets
          // no reply.
          ARouter.getInstance().build("/account/login").navigation();
          return true;
        } else if (TextUtils.equals("getToken", method)) {
            // Replies with the current access token through callbackContext.success.
            callbackContext.success(OauthTokenUtils.getInstance().getAccessToken());
            return true;
        } else if (TextUtils.equals("getShareData", method)) {

            return true;
        }
        return false;
    }
}
