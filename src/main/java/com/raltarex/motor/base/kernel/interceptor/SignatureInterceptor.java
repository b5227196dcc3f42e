/*
 * Signs every request with an MD5 digest carried in ice-auth headers. The signed string joins the
 * HTTP method, the encoded path, the app key, a millisecond timestamp, and a sorted list of query
 * and body parameters, which includes a fresh random uuid_check. It ends with the app secret. The
 * string is then URL-encoded and hashed. Redirect Location headers are cached the same way as in
 * OauthInterceptor.
 */
package com.raltarex.motor.base.kernel.interceptor;

import android.text.TextUtils;

import com.blankj.utilcode.util.EncryptUtils;
import com.raltarex.motor.base.authority.AuthorityEnum;
import com.raltarex.motor.base.authority.DebugBackdoor;
import com.raltarex.motor.lib.utils.storage.TXModelCacheUtils;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * 签名
 */
public class SignatureInterceptor implements Interceptor {
    public final String appKey;
    public final String appSecret;

    /**
     * Key and secret are fixed at construction from the current authority. PRODUCT and PRODUCT_CN
     * each read their own pair from native methods, and other authorities use fixed literals.
     */
    public SignatureInterceptor() {
        appKey = resolveAppKey();
        appSecret = resolveAppSecret();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = buildSignedRequest(chain);
        Response response = chain.proceed(request);
        return handleResponse(response);
    }

    private Response handleResponse(Response response) {
        // 重定向拦截
        if (response.isRedirect()) {
            String location = response.header("location");
            if (location != null && !location.isEmpty()) {
                // 缓存location
                TXModelCacheUtils.putModel("location", location);
            }
        }
        return response;
    }

    public final Request buildSignedRequest(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        builder.addHeader("ice-auth-appkey", appKey);
        builder.addHeader("Accept-Encoding", "identity");

        String method = request.method();
        String url = request.url().toString();
        String encodePath = request.url().encodedPath();

        // 添加 GET 参数
        Set<String> encodeList = request.url().queryParameterNames();
        // queryParameter returns the decoded first value, so for ?k=1&k=2 only 1 is signed. A bare
        // name such as ?flag has a null value and is written as the text null.
        Map<String, String> params = new HashMap<>();
        if (!encodeList.isEmpty()) {
            for (String encode : encodeList) {
                params.put(encode, request.url().queryParameter(encode));
            }
        }

        // A new UUID per request makes each signature unique, even for identical calls. It goes
        // both into the URL and into params, so the value sent is the value signed.
        String uuidStr = UUID.randomUUID().toString();
        // Any existing parameter means the URL already has a query, so & joins it. For example,
        // /list?page=2 becomes /list?page=2&uuid_check=<uuid>, while /list gets
        // ?uuid_check=<uuid>.
        if (params.size() > 0) {
            url += "&uuid_check=" + uuidStr;
            builder.url(url);
        } else {
            url += "?uuid_check=" + uuidStr;
            builder.url(url);
        }
        params.put("uuid_check", uuidStr);

        // 添加 POST 参数
        if (request.body() != null) {
            // The body is written into a buffer here and again when the request is sent, so it
            // must allow more than one write.
            RequestBody requestBody = request.body();
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            Charset charset = StandardCharsets.UTF_8;
            MediaType contentType = requestBody.contentType();
            if (null != contentType) {
                charset = contentType.charset(StandardCharsets.UTF_8);
            }
            String input = buffer.readString(charset);
            if (!TextUtils.isEmpty(input)) {
                if (contentType != null
                        && contentType.toString().toLowerCase().contains("application/json")) {
                    // JSON bodies are signed whole under the key json, with every whitespace
                    // character removed first.
                    params.put("json", stripWhitespace(input));
                } else {
                    // Other bodies are read as form pairs, and their values overwrite any query
                    // parameter with exactly the same name.
                    parseParams(params, stripWhitespace(input));
                }
            }
        }

        String params7s = "";
        if (!params.isEmpty()) {
            //排序功能
            Map<String, String> finalMap = new TreeMap<>(Comparator.comparing(String::toLowerCase));
            // The comparator ignores case, so keys that differ only in case share one entry, and
            // keys are lowercased when written. Pairs are joined with no separator, so {page=2,
            // Uuid_check=u} gives page=2uuid_check=u.
            finalMap.putAll(params);
            // Map转String
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> map : finalMap.entrySet()) {
                sb.append(map.getKey().toLowerCase()).append("=");
                // decodeBody chooses by the body's type, so for a form body the query values are
                // URL-decoded too.
                sb.append(decodeBody(request.body(), map.getValue()));
            }
            params7s = sb.toString();
        }

        // 时间戳
        final String timeStr = System.currentTimeMillis() + "";

        //算法
        StringBuilder arithmeticBuilder = new StringBuilder(method);
        // For example, GET /list with key K, timestamp T, params P and secret S signs
        // GET/listice-auth-appkey:Kice-auth-timestamp:TPS.
        arithmeticBuilder.append(encodePath);
        arithmeticBuilder.append("ice-auth-appkey").append(":").append(appKey);
        arithmeticBuilder.append("ice-auth-timestamp").append(":").append(timeStr);
        if (!TextUtils.isEmpty(params7s)) {
            arithmeticBuilder.append(params7s);
        }
        arithmeticBuilder.append(appSecret);
        String arithmetic = arithmeticBuilder.toString();

        // URLEncoder turns : and / into %3A and %2F and spaces into +, so the digest runs over
        // ASCII bytes. The MD5 result is lowercase hex.
        String encrypt = URLEncoder.encode(arithmetic, StandardCharsets.UTF_8.name());
        String sign = EncryptUtils.encryptMD5ToString(encrypt.getBytes()).toLowerCase();

        //添加鉴权Headers
        builder.addHeader("ice-auth-timestamp", timeStr);
        builder.addHeader("ice-auth-sign", sign);
        return builder.build();
    }

    /**
     * Only bodies of type x-www-form-urlencoded have the value URL-decoded, for example a%20b
     * becomes a b. A malformed escape leaves the value as it was.
     */
    public final String decodeBody(RequestBody requestBody, String body) {
        try {
            MediaType mediaType = null == requestBody ? null : requestBody.contentType();
            if (!TextUtils.isEmpty(body) && null != mediaType
                    && TextUtils.equals(mediaType.subtype(), "x-www-form-urlencoded")) {
                return URLDecoder.decode(body, StandardCharsets.UTF_8.name());
            }
        } catch (Exception ignored) {
        }
        return body;
    }

    /**
     * Splits on & and then on =, keeping only pairs with a non-empty value. So a=1&b=&c keeps only
     * a=1, and x=1=2 keeps x=1.
     */
    public final void parseParams(Map<String, String> map, String params) {
        if (!TextUtils.isEmpty(params)) {
            String[] backup = params.split("&");
            if (backup != null || backup.length >= 0) {
                for (int i = 0; i < backup.length; i++) {
                    String[] strings1 = backup[i].split("=");
                    if (strings1 != null && strings1.length >= 0) {
                        for (int j = 0; j < strings1.length; j++) {
                            if (strings1.length > 1) {
                                map.put(strings1[0], strings1[1]);
                            }
                        }
                    }
                }
            }
        }
    }

    public String stripWhitespace(String x) {
        if (x == null) {
            return "";
        }
        // The pattern matches any run of whitespace, so spaces inside JSON string values go too:
        // {"a": "b c"} becomes {"a":"bc"}. A null input gives an empty string.
        Pattern p = Pattern.compile("\\s*|\t|\r|\n");
        Matcher m = p.matcher(x);
        String after = m.replaceAll("");
        return after;
    }

    public final String resolveAppKey() {
        AuthorityEnum authorityEnum = DebugBackdoor.getAuthority();
        if (AuthorityEnum.PRODUCT == authorityEnum) {
            return geProductSignAk();
        } else if (AuthorityEnum.PRODUCT_CN == authorityEnum) {
            return geProductSignAkCn();
        } else {
            return "YOUR_SIGN_APP_KEY";
        }
    }

    public final String resolveAppSecret() {
        AuthorityEnum authorityEnum = DebugBackdoor.getAuthority();
        if (AuthorityEnum.PRODUCT == authorityEnum) {
            return geProductSignSecretKey();
        } else if (AuthorityEnum.PRODUCT_CN == authorityEnum) {
            return geProductSignSecretKeyCn();
        } else {
            return "YOUR_SIGN_SECRET_KEY";
        }
    }

    private static native String geProductSignAk();

    private static native String geProductSignAkCn();

    private static native String geProductSignSecretKey();

    private static native String geProductSignSecretKeyCn();
}
