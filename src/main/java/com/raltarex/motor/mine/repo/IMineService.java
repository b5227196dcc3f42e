/*
 * Retrofit interface with one HTTP call per method. Each method returns an RxJava 3 Observable
 * that sends its request only when subscribed, and again for every new subscription. GET calls
 * carry no body, while POST calls send their argument through the service's converter. Replies
 * arrive wrapped in BaseResponse, BaseListResponse or BasePageResponse.
 */
package com.raltarex.motor.mine.repo;

import com.raltarex.motor.base.model.BasePageResponse;
import com.raltarex.motor.entity.app.AppVersionBean;
import com.raltarex.motor.entity.app.LanguageBean;
import com.raltarex.motor.lib.kernel.model.BaseListResponse;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.mine.bean.EmergencyContactBean;

import java.util.HashMap;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Retrofit endpoints of the user's own data: app version, emergency contacts, language, nickname
 * and avatar; every call sends the "Add-Cookie: true" header.
 */
public interface IMineService {

    @Headers("Add-Cookie: true")
    @GET("/app-user/exterior/appVersion/getLatestVersion")
    Observable<BaseResponse<AppVersionBean>> getAppVersion();

    @Headers("Add-Cookie: true")
    @GET("/app-user/exterior/emergencyContact/selectPage")
    Observable<BasePageResponse<EmergencyContactBean>> getEmergencyContacts(@QueryMap HashMap<String, Object> params);

    @Headers("Add-Cookie: true")
    @POST("/app-user/exterior/emergencyContact/add")
    Observable<BaseResponse> addEmergencyContact(@Body EmergencyContactBean contact);

    @Headers("Add-Cookie: true")
    @POST("/app-user/exterior/emergencyContact/delete")
    Observable<BaseResponse> deleteEmergencyContact(@Body HashMap<String, Object> params);

    @Headers("Add-Cookie: true")
    @GET("/app-user/exterior/language/list")
    Observable<BaseListResponse<LanguageBean>> getLanguages();

    @Headers("Add-Cookie: true")
    @POST("/app-user/exterior/userInfo/setLanguage")
    Observable<BaseResponse> setLanguage(@Body HashMap<String, Object> params);

    @Headers("Add-Cookie: true")
    @POST("/app-user/exterior/userInfo/updateUserInfo")
    Observable<BaseResponse> updateUserInfo(@Body HashMap<String, Object> params);

    @Headers("Add-Cookie: true")
    @GET("/app-user/exterior/userInfo/getHeadPortraitList")
    Observable<BaseListResponse<String>> getPortraitList();
}
