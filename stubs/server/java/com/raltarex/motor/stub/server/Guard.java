// Stand-in for the app's backend, which can't be had here: the checks the real gateway makes on every
// request — the ice-auth signature (recomputed exactly as the app's SignatureInterceptor builds it),
// the OAuth client's Basic credentials on login/token calls, and the Bearer access token elsewhere.
package com.raltarex.motor.stub.server;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

final class Guard {
    /** The non-production keys the app uses outside PRODUCT/PRODUCT_CN (OauthInterceptor, SignatureInterceptor). */
    static final String OAUTH_APP_KEY = "YOUR_OAUTH_APP_KEY";
    static final String OAUTH_APP_SECRET = "YOUR_OAUTH_APP_SECRET";
    static final String SIGN_APP_KEY = "YOUR_SIGN_APP_KEY";
    static final String SIGN_SECRET_KEY = "YOUR_SIGN_SECRET_KEY";

    static final int CODE_UNAUTHORIZED = 401;
    static final int CODE_BAD_SIGNATURE = 403;

    private static final Pattern WHITESPACE = Pattern.compile("\\s*|\t|\r|\n");

    private final Store store;

    Guard(Store store) {
        this.store = store;
    }

    /** Throws an ApiError when the request may not pass; fills req.user/req.token on USER routes. */
    void check(Http.Req req, Http.Auth auth) {
        checkSignature(req);
        boolean wantsClient = auth == Http.Auth.CLIENT || notEmpty(req.header("Add-Oauth"));
        if (wantsClient) {
            checkClient(req);
        }
        if (auth == Http.Auth.USER) {
            String authz = req.header("Authorization");
            if (authz == null || !authz.regionMatches(true, 0, "Bearer ", 0, 7)) {
                throw new Http.ApiError(CODE_UNAUTHORIZED, "Not logged in: an access token is required");
            }
            Store.Token token = store.tokenForAccess(authz.substring(7).trim());
            if (token == null) {
                throw new Http.ApiError(CODE_UNAUTHORIZED, "The access token is unknown or no longer valid, log in again");
            }
            if (token.accessExpiresAt < System.currentTimeMillis()) {
                throw new Http.ApiError(CODE_UNAUTHORIZED, "The access token has expired");
            }
            Store.Account account = store.accounts.get(token.userId);
            if (account == null) {
                throw new Http.ApiError(CODE_UNAUTHORIZED, "The account of this token no longer exists");
            }
            req.token = token;
            req.user = account;
        }
    }

    private void checkClient(Http.Req req) {
        String authz = req.header("Authorization");
        String expected = OAUTH_APP_KEY + ":" + OAUTH_APP_SECRET;
        if (authz != null && authz.regionMatches(true, 0, "Basic ", 0, 6)) {
            try {
                String decoded = new String(Base64.getDecoder().decode(authz.substring(6).trim()), StandardCharsets.UTF_8);
                if (decoded.equals(expected)) {
                    return;
                }
            } catch (IllegalArgumentException ignored) {
                // falls through to the refusal
            }
        }
        throw new Http.ApiError(CODE_UNAUTHORIZED, "Invalid OAuth client credentials (Basic authorization)");
    }

    private void checkSignature(Http.Req req) {
        String ak = req.header("ice-auth-appkey");
        String ts = req.header("ice-auth-timestamp");
        String sign = req.header("ice-auth-sign");
        if (!notEmpty(ak) || !notEmpty(ts) || !notEmpty(sign)) {
            throw new Http.ApiError(CODE_BAD_SIGNATURE, "Missing signature headers (ice-auth-appkey, ice-auth-timestamp, ice-auth-sign)");
        }
        if (!SIGN_APP_KEY.equals(ak)) {
            throw new Http.ApiError(CODE_BAD_SIGNATURE, "Unknown signature app key");
        }
        if (!req.query.containsKey("uuid_check")) {
            throw new Http.ApiError(CODE_BAD_SIGNATURE, "Missing uuid_check");
        }
        String expected = expectedSign(req.method, req.rawPath, req.query, req.bodyText(), req.body.length > 0, req.contentType, ak, ts);
        if (!expected.equalsIgnoreCase(sign.trim())) {
            throw new Http.ApiError(CODE_BAD_SIGNATURE, "Signature mismatch");
        }
    }

    /**
     * SignatureInterceptor.buildSignedRequest, from the receiving side. The parameters go into a
     * HashMap in the app's order (query names in order of appearance, uuid_check last among them, then
     * the body), are copied into a TreeMap ordered by lower-cased key (so keys differing only in case
     * collapse the way they do in the app), and each value is URL-decoded when the body is a form.
     */
    static String expectedSign(String method, String rawPath, Map<String, String> query, String bodyText,
                               boolean hasBody, String contentType, String appKey, String timestamp) {
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, String> e : query.entrySet()) {
            if (!e.getKey().equals("uuid_check")) {
                params.put(e.getKey(), e.getValue());
            }
        }
        if (query.containsKey("uuid_check")) {
            params.put("uuid_check", query.get("uuid_check"));
        }
        if (hasBody && !bodyText.isEmpty()) {
            if (contentType != null && contentType.toLowerCase().contains("application/json")) {
                params.put("json", stripWhitespace(bodyText));
            } else {
                parseParams(params, stripWhitespace(bodyText));
            }
        }
        boolean form = contentType != null && subtype(contentType).equals("x-www-form-urlencoded");
        StringBuilder sb = new StringBuilder();
        if (!params.isEmpty()) {
            Map<String, String> sorted = new TreeMap<>(Comparator.comparing(String::toLowerCase));
            sorted.putAll(params);
            for (Map.Entry<String, String> e : sorted.entrySet()) {
                sb.append(e.getKey().toLowerCase()).append("=");
                sb.append(form ? formDecode(e.getValue()) : e.getValue());
            }
        }
        String arithmetic = method + rawPath
                + "ice-auth-appkey" + ":" + appKey
                + "ice-auth-timestamp" + ":" + timestamp
                + sb
                + SIGN_SECRET_KEY;
        String encoded = URLEncoder.encode(arithmetic, StandardCharsets.UTF_8);
        return Crypto.md5Hex(encoded.getBytes(StandardCharsets.UTF_8)).toLowerCase();
    }

    private static String subtype(String contentType) {
        String t = contentType.split(";")[0].trim().toLowerCase();
        int slash = t.indexOf('/');
        return slash < 0 ? "" : t.substring(slash + 1);
    }

    private static String formDecode(String value) {
        if (value == null || value.isEmpty()) {
            return value;
        }
        try {
            return URLDecoder.decode(value, StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            return value;
        }
    }

    static String stripWhitespace(String x) {
        if (x == null) {
            return "";
        }
        return WHITESPACE.matcher(x).replaceAll("");
    }

    private static void parseParams(Map<String, String> map, String params) {
        if (params.isEmpty()) {
            return;
        }
        for (String pair : params.split("&")) {
            String[] kv = pair.split("=");
            if (kv.length > 1) {
                map.put(kv[0], kv[1]);
            }
        }
    }

    private static boolean notEmpty(String s) {
        return s != null && !s.isEmpty();
    }
}
