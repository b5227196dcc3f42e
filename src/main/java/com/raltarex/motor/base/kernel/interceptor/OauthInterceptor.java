/*
 * Adds authentication and user headers to outgoing requests and records redirect targets from
 * responses. The app key and secret used for Basic auth are fixed at construction. Which ones are
 * used depends on the DebugBackdoor authority: production authorities read them from native
 * methods, and others use fixed literals. The access token and its expiry are read from
 * OauthTokenUtils on every request.
 */
package com.raltarex.motor.base.kernel.interceptor;

import android.text.TextUtils;

import com.raltarex.motor.base.authority.AuthorityEnum;
import com.raltarex.motor.base.authority.DebugBackdoor;
import com.raltarex.motor.base.event.OauthRefreshEvent;
import com.raltarex.motor.base.utils.AccountInfoUtils;
import com.raltarex.motor.base.utils.OauthTokenUtils;
import com.raltarex.motor.lib.utils.encipher.Base64Util;
import com.raltarex.motor.lib.utils.log.LogUtils;
import com.raltarex.motor.lib.utils.rx.RxBus;
import com.raltarex.motor.lib.utils.storage.TXModelCacheUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 鉴权拦截器.
 */
public class OauthInterceptor implements Interceptor {
    public final String appKey;
    public final String appSecret;

    /**
     * The authority is read only here, so switching it later affects only interceptors built
     * afterwards.
     */
    public OauthInterceptor() {
        appKey = resolveAppKey();
        appSecret = resolveAppSecret();
    }
    public final String resolveAppKey() {
        AuthorityEnum authorityEnum = DebugBackdoor.getAuthority();
        if (AuthorityEnum.PRODUCT == authorityEnum
                || AuthorityEnum.PRODUCT_CN == authorityEnum
                ) {
            return geProductOauthAppKey();
        } else {
            return "YOUR_OAUTH_APP_KEY";
        }
    }

    public final String resolveAppSecret() {
        AuthorityEnum authorityEnum = DebugBackdoor.getAuthority();
        if (AuthorityEnum.PRODUCT == authorityEnum
                || AuthorityEnum.PRODUCT_CN == authorityEnum
                ) {
            return geProductOauthSecret();
        } else {
            return "YOUR_OAUTH_APP_SECRET";
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = buildRequest(chain);
        Response response = chain.proceed(request);
        return handleRedirect(response);
    }

    public final Request buildRequest(Chain chain) {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // A request with a non-empty Add-INFO header passes on as a plain copy. It gets no
        // Authorization, Accept-Encoding or userId header, and Add-Cookie stays in place.
        if (!TextUtils.isEmpty(request.header("Add-INFO"))) {

            return builder.build();
        }
        // 添加请求头
        if (!TextUtils.isEmpty(request.header("Add-Oauth"))) {
            // Add-Oauth selects client credentials. For example, key K and secret S give "Basic "
            // plus the Base64 of "K:S". The Add-Oauth header itself stays on the request.
            builder.addHeader("Authorization", "Basic "
                    + Base64Util.encode(appKey + ":" + appSecret));
        } else if (!TextUtils.isEmpty(OauthTokenUtils.getInstance().getAccessToken())) {
            // With a stored token the header comes from getAuthorization. With neither the marker
            // header nor a token, no Authorization is sent.
            builder.addHeader("Authorization", OauthTokenUtils.getInstance().getAuthorization());
            // An expired token is still sent on this request. Posting OauthRefreshEvent only asks
            // subscribers to refresh and does not wait for them.
            if (OauthTokenUtils.getInstance().isExpired()) {
                LogUtils.e("postOnRefresh-----post OauthRefreshEvent");
                RxBus.getInstance().post(new OauthRefreshEvent());
            }
        }

        builder.addHeader("Accept-Encoding", "identity");
        builder.removeHeader("Add-Cookie");

        if (!TextUtils.isEmpty(AccountInfoUtils.getCurrentUserId())) {
            builder.addHeader("userId", AccountInfoUtils.getCurrentUserId());
        }
        return builder.build();
    }

    /**
     * Stores a non-empty Location header from a 3xx response under the cache key location. The
     * response passes through unchanged.
     */
    public final Response handleRedirect(Response response) {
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

    private static native String geProductOauthAppKey();

    private static native String geProductOauthSecret();
}
