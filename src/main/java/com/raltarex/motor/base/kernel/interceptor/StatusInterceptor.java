/*
 * Watches each HTTP response on an OkHttp chain and, for bodies sent without a content encoding
 * whose first characters look like text, parses the body as a JSON object and reports the HTTP
 * status and the body's "code" field to IovKernel. The body is fully buffered and read through a
 * copy, so the caller still receives an unread body. Responses that are encoded, look binary, are
 * empty or are not a JSON object are passed on without any report.
 */
package com.raltarex.motor.base.kernel.interceptor;

import com.raltarex.motor.lib.kernel.IovKernel;
import com.raltarex.motor.lib.utils.log.LogUtils;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request().newBuilder().build());
        ResponseBody responseBody = response.body();
        long contentLength = responseBody.contentLength();
        boolean compressed = hasContentEncoding(response.headers());

        if (!compressed) {
            BufferedSource source = responseBody.source();
            // Pulls the whole body into the source's buffer, so the checks below can look at the
            // bytes without consuming them.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.getBuffer();

            MediaType contentType = responseBody.contentType();
            Charset charset;
            if (contentType != null) {
                try {
                    // A Content-Type without a charset parameter yields the UTF-8 default passed
                    // here.
                    charset = contentType.charset(StandardCharsets.UTF_8);
                } catch (Exception e) {
                    charset = StandardCharsets.UTF_8;
                }
            } else {
                charset = StandardCharsets.UTF_8;
            }

            if (!isPlainTextBody(buffer)) {
                return response;
            }

            if (contentLength != 0) {
                // Reads from a clone so the buffered bytes stay in place for whoever consumes the
                // response next. A length of -1 (unknown) is still parsed, and only an explicit 0
                // is skipped.
                String bodyString = buffer.clone().readString(charset);
                try {
                    JSONObject jsonObject = new JSONObject(bodyString);
                    // Both reports happen only after the body has parsed as a JSON object. A
                    // missing "code" field reaches IovKernel as 0 through optInt.
                    IovKernel.onHttpCode(response.code());
                    IovKernel.onResponseCode(jsonObject.optInt("code"));
                } catch (JSONException ex) {
                    LogUtils.debug( "parse response body failed");
                }
            }
        }
        return response;
    }

    /**
     * Samples at most the first 64 bytes and decodes up to 16 code points from them. A control
     * character that is not whitespace, such as a NUL byte, marks the body as binary. A body that
     * ends partway through a multi-byte character raises EOFException and is also treated as not
     * text.
     */
    public final boolean isPlainTextBody(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }

    public final boolean hasContentEncoding(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        // Example: "gzip" returns true and the body is left unread, while "IDENTITY" or no header
        // at all returns false.
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }
}
