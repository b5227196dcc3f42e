package com.raltarex.motor.dweb.container.dweb;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.raltarex.motor.lib.utils.log.LogUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DCookieManager {


    private static DCookieManager cookiesManager;
    private Map<String, List<String>> cookieStore = new HashMap<>();
    private static volatile boolean first = true;

    private static String TAG = "CookiesManager";

    public static DCookieManager getInstance() {
        if (cookiesManager == null) {
            cookiesManager = new DCookieManager();
        }
        return cookiesManager;
    }

    public String getCookie(String url) {
        return CookieManager.getInstance().getCookie(url);
    }

    public String getDomain(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return "";
            }
            Uri uri = Uri.parse(url);
            if (uri.getScheme() != null && uri.getHost() != null) {
                return uri.getScheme() + "://" + uri.getHost();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("getDomain error " + e.toString());
        }
        return "";
    }

    public void parseCookie(String url) {
        String cookie = getCookie(url);
        String domain = getDomain(url);
        if (TextUtils.isEmpty(domain)) {
            return;
        }
        // Replaces any earlier snapshot for the origin. A URL with no cookies stores an empty
        // list, so a later syncCookie sets nothing.
        cookieStore.put(domain, parseCookieStr(cookie));
    }

    public List<String> parseCookieStr(String cookie) {
        if (!TextUtils.isEmpty(cookie)) {
            // Splitting on ";" keeps the leading spaces, so "a=1; b=2" becomes ["a=1", " b=2"].
            // The list from Arrays.asList has a fixed size.
            String[] cookies = cookie.split(";");
            if (cookies != null && cookies.length > 0) {
                return Arrays.asList(cookies);
            }
        }
        return Collections.emptyList();
    }

    public void syncCookie(String url) {
        String domain = getDomain(url);
        // An origin with no snapshot is left untouched.
        if (!cookieStore.containsKey(domain)) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        List<String> cookieList = cookieStore.get(domain);
        for (String cookie : cookieList) {
            cookieManager.setCookie(url, cookie);
        }
        // flush writes the set cookies to persistent storage.
        cookieManager.flush();
    }

}
