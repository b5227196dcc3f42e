/*
 * Builds Retrofit instances with an RxJava3 call adapter and a Gson converter, and caches them by
 * base URL in a static map that is created on first use. createService passes no client, so on a
 * cache miss getRetrofit falls back to BaseKernelClient's default client and then creates the API
 * proxy.
 */
package com.raltarex.motor.lib.kernel.service;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {

    public static Map retrofitMap;

    /**
     * 创建API接口
     */
    public static <T> T createService(Class<T> apiClass, String apiBaseUrl) {
        return getRetrofit(apiBaseUrl, null).create(apiClass);
    }

    /**
     * 创建Retrofit2
     */
    public static Retrofit getRetrofit(String apiBaseUrl, OkHttpClient client) {
        if (null == retrofitMap) {
            retrofitMap = new HashMap();
        }
        // The lookup uses only the URL, so the client argument is ignored on a hit: two calls with
        // the same base URL but different clients both get the Retrofit built for the first call.
        if (retrofitMap.containsKey(apiBaseUrl)) {
            return (Retrofit) retrofitMap.get(apiBaseUrl);
        }

        Retrofit retrofit;

        if (null != client) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(apiBaseUrl)
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
        } else {
            // This line runs only on a cache miss, so a missing default client throws here but not
            // for URLs that are already cached.
            retrofit = new Retrofit.Builder()
                    .baseUrl(apiBaseUrl)
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(BaseKernelClient.getDefaultClient())
                    .build();
        }

        retrofitMap.put(apiBaseUrl, retrofit);

        return retrofit;

    }

}
