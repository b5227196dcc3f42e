/*
 * Builds the app's shared OkHttp client and its debug tooling. newClientBuilder fixes the timeouts
 * and the interceptor chain, and createCachedClient adds a disk cache. init starts Stetho and
 * hands the cached client to BaseKernelClient. Output from the cURL and HTTP logging interceptors
 * goes to logCurl and logHttp, which format it and then drop it. The static block loads the
 * com-base native library on first use of the class, before any interceptor here is built.
 */
package com.raltarex.motor.base.kernel;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.stetho.Stetho;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.raltarex.motor.base.authority.DebugBackdoor;
import com.raltarex.motor.base.kernel.interceptor.CacheInterceptor;
import com.raltarex.motor.base.kernel.interceptor.LoggingInterceptor;
import com.raltarex.motor.base.kernel.interceptor.OauthInterceptor;
import com.raltarex.motor.base.kernel.interceptor.SignatureInterceptor;
import com.raltarex.motor.base.kernel.interceptor.StatisticsInterceptor;
import com.raltarex.motor.base.kernel.interceptor.StatusInterceptor;
import com.raltarex.motor.base.kernel.ssl.SSLSocketClient;
import com.raltarex.motor.lib.kernel.service.BaseKernelClient;
import com.moczul.ok2curl.CurlInterceptor;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComKernel {
    static {
        // Runs once when the class is initialized. If the library is absent, UnsatisfiedLinkError
        // fails the class load.
        System.loadLibrary("com-base");
    }
    public static final String logTag = ComKernel.class.getSimpleName();

    public static Interceptor createCurlInterceptor() {
        return new CurlInterceptor(ComKernel::logCurl);
    }

    public static Interceptor createHttpLogInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(ComKernel::logHttp);
        // BODY logs headers and full bodies in debug mode only. Other builds log just the request
        // and response lines.
        interceptor.setLevel(DebugBackdoor.isDebugMode() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.BASIC);
        return interceptor;
    }

    public static void logCurl(String msg) {
        // 不输出日志
    }

    public static void logHttp(String msg) {
        msg = formatJson(msg);
        if (!TextUtils.isEmpty(msg)) {
            String[] lines = msg.split(BaseKernelClient.LINE_SEPARATOR);
            for (String line : lines) {
                // 不输出日志
            }
        }
    }

    /**
     * Only text starting with { or [ is parsed and indented four spaces. Any other text, or JSON
     * that fails to parse, comes back unchanged. For example, {"a":1} becomes three lines.
     */
    public static String formatJson(String json) {
        try {
            if (json.startsWith("{")) {
                json = new JSONObject(json).toString(4);
            } else if (json.startsWith("[")) {
                json = new JSONArray(json).toString(4);
            }
        } catch (JSONException ignored) {
        }
        return json;
    }

    public static OkHttpClient createCachedClient(Context context) {
        File cacheDirectory = new File(context.getCacheDir(), "com_cache");
        // 20 * 1024 * 1024 is 20,971,520 bytes, stored under the app cache directory in com_cache.
        // OkHttp evicts older entries beyond that size.
        Cache cache = new Cache(cacheDirectory, 20 * 1024 * 1024);
        return newClientBuilder()
                .cache(cache)
                .build();
    }

    public static OkHttpClient.Builder newClientBuilder() {
        // All three timeouts are 60 seconds. Application interceptors run in the order added on
        // the way out: Statistics, Status, Cache, Oauth, then Signature, so Signature sees the
        // request as Oauth left it. The network interceptors, Logging then the HTTP log, wrap each
        // network exchange and unwind in reverse order on the response.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(60000, TimeUnit.MILLISECONDS)
                .readTimeout(60000, TimeUnit.MILLISECONDS)
                .writeTimeout(60000, TimeUnit.MILLISECONDS)
                .addNetworkInterceptor(new LoggingInterceptor())
                .addInterceptor(new StatisticsInterceptor())
                .addInterceptor(new StatusInterceptor())
                .addInterceptor(new CacheInterceptor())
                .addInterceptor(new OauthInterceptor())
                .addInterceptor(new SignatureInterceptor())
                .addNetworkInterceptor(createHttpLogInterceptor());

        // Debug builds add the cURL and Stetho network interceptors. They also take the TLS socket
        // factory, trust manager and hostname verifier from SSLSocketClient.
        if (DebugBackdoor.isDebugMode()) {
            builder
                    .addNetworkInterceptor(ComKernel.createCurlInterceptor())
                    .addNetworkInterceptor(new StethoInterceptor())
                    .sslSocketFactory(SSLSocketClient.createSslSocketFactory(), SSLSocketClient.TRUST_MANAGER)
                    .hostnameVerifier(SSLSocketClient.createHostnameVerifier());
        }
        return builder;
    }

    public static void init(Context context) {
        Stetho.initializeWithDefaults(context);
        BaseKernelClient.setDefaultClient2(createCachedClient(context));
    }

}
