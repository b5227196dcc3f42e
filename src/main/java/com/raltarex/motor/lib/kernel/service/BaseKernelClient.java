/*
 * Process-wide holder of one shared OkHttpClient. setDefaultClient2 stores the client and
 * getDefaultClient hands it out. Because getDefaultClient throws a RuntimeException while the
 * field is still null, the setter has to run before the first call that needs the default client.
 */
package com.raltarex.motor.lib.kernel.service;

import okhttp3.OkHttpClient;

/**
 * 基础网络
 */
public class BaseKernelClient {
    public final static String LINE_SEPARATOR = System.getProperty("line.separator");

    public static OkHttpClient defaultClient;

    public static OkHttpClient getDefaultClient() {
        if (defaultClient == null) {
            throw new RuntimeException("请先调用 setDefaultClient() 设置 okHttpClient!");
        }
        return defaultClient;
    }

    /**
     * 设置默认的 OkHttpClient
     */
    public static void setDefaultClient2(OkHttpClient client) {
        defaultClient = client;
    }
}
