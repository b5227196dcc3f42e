/*
 * Routes app deep links to ARouter pages. navigate uses the URI path as the route and passes every
 * query parameter as a string extra. buildDeepLink builds the URL form that navigate accepts.
 */
package com.raltarex.motor.base.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Set;

public class JumpUtils {
    public static void navigate(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // 只处理本应用的deep link
        if (!url.contains("raltarex-motor") || !url.contains("com.raltarex.motor")) {
            return;
        }

        Uri uri = Uri.parse(url);

        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Postcard postcard = ARouter.getInstance().build(path);

        Set<String> queryParameterNames = uri.getQueryParameterNames();
        if (queryParameterNames != null && !queryParameterNames.isEmpty()) {

            for (String queryParameterName : queryParameterNames) {
                // For a repeated name, getQueryParameter returns only the first value.
                postcard.withString(queryParameterName, uri.getQueryParameter(queryParameterName));
            }
        }
        postcard.navigation();
    }

    public static String buildDeepLink(String path) {
        return "raltarex-motor://com.raltarex.motor" + path;
    }
}
