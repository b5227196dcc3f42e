/*
 * Rewrites offline GET requests to FORCE_CACHE before passing them on; other methods and online
 * GETs pass unchanged. With no cached entry OkHttp answers such a request with 504.
 */
package com.raltarex.motor.base.kernel.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.raltarex.motor.lib.utils.UtilServices;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Without a network, GET requests are answered from the client's cache.
 */
public class CacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if ("GET".equals(request.method()) && !isConnected()) {
            // URL, headers and body stay; only the cache control is replaced.
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }
        return chain.proceed(request);
    }

    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) UtilServices.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network counts as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
