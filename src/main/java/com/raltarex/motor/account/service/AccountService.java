/*
 * Declares the account HTTP API for Retrofit. Each method maps to one path under
 * /app-user/exterior, sends its request object or map as the body via @Body, and wraps the reply
 * in an RxJava Observable. AccountRepository holds the single instance built from this interface
 * and is the caller shown here. Verify-code checks return BaseResponse<VerifyCodeResponse>, login
 * and refreshToken return BaseResponse<OauthToken>, and the rest return an untyped BaseResponse.
 * The password maps carry the keys password, newPassword and oldPassword, as set by the
 * presenters.
 */
package com.raltarex.motor.account.service;

import com.raltarex.motor.account.entity.BindAccountRequest;
import com.raltarex.motor.account.entity.CheckVerifyCodeRequest;
import com.raltarex.motor.account.entity.ForgetPasswordRequest;
import com.raltarex.motor.account.entity.LoginRequest;
import com.raltarex.motor.account.entity.SendVerifyCodeRequest;
import com.raltarex.motor.account.entity.VerifyCodeResponse;
import com.raltarex.motor.base.entity.OauthToken;
import com.raltarex.motor.lib.kernel.model.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Every method sends the header Add-Cookie: true, and only login and refreshToken also send
 * Add-Oauth: true. refreshToken posts to /app-user/exterior/user/login, the same path as login,
 * with a HashMap body instead of a LoginRequest. cancelLogout is the only GET, and unregister and
 * cancelLogout are the only methods without a body. Presenters reach these endpoints through
 * AccountRepository, so a new endpoint here also needs a forwarding method there.
 */
public interface AccountService {
    /**
     * 注销
     */
    @Headers("Add-Cookie: true")
    @POST("/app-user/exterior/user/unregister")
    Observable<BaseResponse> unregister();


    //注销账户撤销
    @Headers("Add-Cookie: true")
    @GET("/app-user/exterior/userInfo/cancelLogout")
    Observable<BaseResponse> cancelLogout();

    /**
     * 发送短信验证码
     */
    @Headers("Add-Cookie: true")
    @POST("/app-user/exterior/user/sendVerifyCode")
    Observable<BaseResponse> sendVerifyCode(@Body SendVerifyCodeRequest request);


    /**
     * 检测验证码是否正确
     */
    @Headers("Add-Cookie: true")
    @POST("/app-user/exterior/user/checkVerifyCode")
    Observable<BaseResponse<VerifyCodeResponse>> checkVerifyCode(@Body CheckVerifyCodeRequest request);


    /**
     * 绑定手机号
     */
    @Headers("Add-Cookie: true")
    @POST("/app-user/exterior/user/bindPhone")
    Observable<BaseResponse> bindPhone(@Body BindAccountRequest request);


    /*
     *忘记密码
     */
    @Headers("Add-Cookie: true")
    @POST("/app-user/exterior/user/forgetPassword")
    Observable<BaseResponse> forgetPassword(@Body ForgetPasswordRequest request);

    /**
     * 登录接口
     */
    @Headers({"Add-Oauth: true", "Add-Cookie: true"})
    @POST("/app-user/exterior/user/login")
    Observable<BaseResponse<OauthToken>> login(@Body LoginRequest user);

    /**
     * 设置密码
     */
    @Headers("Add-Cookie: true")
    @POST("/app-user/exterior/user/setPassword")
    Observable<BaseResponse> setPassword(@Body HashMap<String, Object> map);

    /**
     * 检测密码
     */
    @Headers("Add-Cookie: true")
    @POST("/app-user/exterior/user/checkPassword")
    Observable<BaseResponse> checkPassword(@Body HashMap<String, Object> map);

    /**
     * 修改密码
     */
    @Headers("Add-Cookie: true")
    @POST("/app-user/exterior/user/modifyPassword")
    Observable<BaseResponse> modifyPassword(@Body HashMap<String, Object> map);


    /*
     *发送邮箱验证码
     */
    @Headers("Add-Cookie: true")
    @POST("/app-user/exterior/user/sendMailVerifyCode")
    Observable<BaseResponse> sendMailVerifyCode(@Body SendVerifyCodeRequest request);


    /**
     * 检测邮箱验证码是否正确
     */
    @Headers("Add-Cookie: true")
    @POST("/app-user/exterior/user/checkMailVerifyCode")
    Observable<BaseResponse<VerifyCodeResponse>> checkMailVerifyCode(@Body CheckVerifyCodeRequest request);

    /**
     * 绑定邮箱
     */
    @Headers("Add-Cookie: true")
    @POST("/app-user/exterior/user/bindMail")
    Observable<BaseResponse> bindMail(@Body BindAccountRequest request);

    /**
     * 更换手机号
     */
    @Headers("Add-Cookie: true")
    @POST("/app-user/exterior/user/changePhone")
    Observable<BaseResponse> changePhone(@Body BindAccountRequest request);


    /*
     *更换邮箱
     */
    @Headers("Add-Cookie: true")
    @POST("/app-user/exterior/user/changeMail")
    Observable<BaseResponse> changeMail(@Body BindAccountRequest request);


    /**
     * 刷新token
     */
    @Headers({"Add-Oauth: true", "Add-Cookie: true"})
    @POST("/app-user/exterior/user/login")
    Observable<BaseResponse<OauthToken>> refreshToken(@Body HashMap<String, Object> map);


    /*
     *发送当前绑定的手机号验证码
     */
    @Headers("Add-Cookie: true")
    @POST("/app-user/exterior/user/sendCurrentPhoneCode")
    Observable<BaseResponse> sendCurrentPhoneCode(@Body SendVerifyCodeRequest request);

    /*
     *检测当前绑定的手机号验证码是否正确
     */
    @Headers("Add-Cookie: true")
    @POST("/app-user/exterior/user/checkCurrentPhoneCode")
    Observable<BaseResponse<VerifyCodeResponse>> checkCurrentPhoneCode(@Body CheckVerifyCodeRequest request);


    /*
     *发送当前绑定的邮箱验证码
     */
    @Headers("Add-Cookie: true")
    @POST("/app-user/exterior/user/sendCurrentMailCode")
    Observable<BaseResponse> sendCurrentMailCode(@Body SendVerifyCodeRequest request);


    /*
     *检测当前绑定的邮箱验证码是否正确
     */
    @Headers("Add-Cookie: true")
    @POST("/app-user/exterior/user/checkCurrentMailCode")
    Observable<BaseResponse<VerifyCodeResponse>> checkCurrentMailCode(@Body CheckVerifyCodeRequest request);


}
