/*
 * Declares the Retrofit endpoints shared across the app. Each returns an RxJava Observable of a
 * wrapped response, and no request is made until a caller subscribes. Every method carries the
 * "Add-Cookie: true" header. The captcha and scan calls send their maps as request bodies,
 * serialized by the client's converter. The country query turns its map into URL query parameters.
 */
package com.raltarex.motor.base.repo;

import com.raltarex.motor.base.entity.PublicKeyResponse;
import com.raltarex.motor.captcha.model.CaptchaCheckIt;
import com.raltarex.motor.captcha.model.CaptchaGetIt;
import com.raltarex.motor.entity.account.AccountInfo;
import com.raltarex.motor.entity.account.CountryCodeBean;
import com.raltarex.motor.entity.app.QrCodeLoginScanBean;
import com.raltarex.motor.lib.kernel.model.BaseListResponse;
import com.raltarex.motor.lib.kernel.model.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Use: 共用的网络接口
 */

public interface PublicService {

    @GET("/base-inc-center/exterior/areaData/selectList")
    @Headers({"Add-Cookie: true"})
    Observable<BaseListResponse<CountryCodeBean>> getCountryList();

    @Headers("Add-Cookie: true")
    @POST("/app-user/exterior/aj-captcha/check")
    Observable<BaseResponse<CaptchaCheckIt>> checkCaptcha(@Body Map<String, Object> body);

    @GET("/app-user/exterior/user/logout")
    @Headers("Add-Cookie: true")
    Observable<BaseResponse> logout();

    @GET("/app-user/exterior/userInfo/currentUser")
    @Headers("Add-Cookie: true")
    Observable<BaseResponse<AccountInfo>> getCurrentUser();

    @Headers("Add-Cookie: true")
    @POST("/app-user/exterior/aj-captcha/get")
    Observable<BaseResponse<CaptchaGetIt>> getCaptcha(@Body Map<String, Object> params);

    @Headers("Add-Cookie: true")
    @POST("/app-user/exterior/user/scan")
    Observable<BaseResponse<QrCodeLoginScanBean>> scanQrCode(@Body HashMap<String, Object> params);

    /**
     * Same path as getCountryList; each map entry becomes a query parameter, so an empty map
     * yields the plain list request.
     */
    @GET("/base-inc-center/exterior/areaData/selectList")
    @Headers("Add-Cookie: true")
    Observable<BaseListResponse<CountryCodeBean>> getCountryListByQuery(@QueryMap HashMap<String, Object> params);

    @GET("/app-user/exterior/user/getPubKey")
    @Headers("Add-Cookie: true")
    Observable<BaseResponse<PublicKeyResponse>> getPublicKey();

}
