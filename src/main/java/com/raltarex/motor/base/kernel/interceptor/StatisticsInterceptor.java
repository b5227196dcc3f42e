/*
 * Times each call around chain.proceed and logs method, path, status and milliseconds at debug
 * level.
 */
package com.raltarex.motor.base.kernel.interceptor;

import com.raltarex.motor.lib.utils.log.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each call's method, path, status and duration.
 */
public class StatisticsInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        Response response = chain.proceed(request);
        // encodedPath leaves out the query. The time covers the rest of the chain, and if proceed
        // throws, nothing is logged.
        LogUtils.debug(request.method() + " " + request.url().encodedPath() + " -> " + response.code()
                + " in " + (System.currentTimeMillis() - start) + " ms");
        return response;
    }
}
