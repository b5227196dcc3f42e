/*
 * Reads each response body fully into memory and returns an equal response carrying that copy,
 * with the same media type. It writes no log output.
 */
package com.raltarex.motor.base.kernel.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());

        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            return response;
        }
        MediaType mediaType = responseBody.contentType();
        // bytes() consumes and closes the original body, so the response must be rebuilt around
        // the copy or later readers would find it spent. The whole body is held in memory.
        byte[] content = responseBody.bytes();

        // 新的响应
        return response.newBuilder()
                .body(ResponseBody.create(mediaType, content))
                .build();
    }
}
