/*
 * Gives every caller one shared gateway to the account endpoints. It builds a single
 * AccountService through ServiceGenerator and forwards each call to it. Each call returns the raw
 * Observable for presenters to compose and subscribe. Most methods pass their request straight
 * through; only refreshToken builds its own body from stored token and device data. Callers get
 * the instance through getInstance, which creates it on first use.
 */
package com.raltarex.motor.account.repo;

import com.raltarex.motor.account.constant.GrantTypeEnum;
import com.raltarex.motor.account.entity.BindAccountRequest;
import com.raltarex.motor.account.entity.CheckVerifyCodeRequest;
import com.raltarex.motor.account.entity.ForgetPasswordRequest;
import com.raltarex.motor.account.entity.LoginRequest;
import com.raltarex.motor.account.entity.SendVerifyCodeRequest;
import com.raltarex.motor.account.service.AccountService;
import com.raltarex.motor.base.authority.ApiConstant;
import com.raltarex.motor.base.utils.DeviceUtils;
import com.raltarex.motor.base.utils.OauthTokenUtils;
import com.raltarex.motor.lib.kernel.service.ServiceGenerator;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;

public class AccountRepository {
    /**
     * Built once in the constructor, so the base URL is read a single time; a later value from
     * ApiConstant does not reach this instance.
     */
    private final AccountService service;

    private AccountRepository() {
        service = ServiceGenerator.createService(AccountService.class, ApiConstant.getBaseUrl());
    }

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile AccountRepository instance = null;

    public static AccountRepository getInstance() {
        // The first check skips locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (AccountRepository.class) {
                if (instance == null) {
                    instance = new AccountRepository();
                }
            }
        }
        return instance;
    }

    /**
     * 发送短信验证码
     */
    public Observable sendVerifyCode(SendVerifyCodeRequest request) {
        // Like every method here, this returns an untyped Observable, so the BaseResponse type
        // parameter declared on the service is lost and subscribers work with raw types.
        return service.sendVerifyCode(request);
    }

    /**
     * 检测验证码是否正确
     */
    public Observable checkVerifyCode(CheckVerifyCodeRequest request) {
        return service.checkVerifyCode(request);
    }

    /**
     * 绑定手机号
     */
    public Observable bindPhone(BindAccountRequest request) {
        return service.bindPhone(request);
    }

    //忘记密码
    public Observable forgetPassword(ForgetPasswordRequest request) {
        return service.forgetPassword(request);
    }

    /**
     * 登录接口
     */
    public Observable login(LoginRequest request) {
        return service.login(request);
    }

    /**
     * 设置密码
     */
    public Observable setPassword(HashMap map) {
        return service.setPassword(map);
    }

    /**
     * 检测密码
     */
    public Observable checkPassword(HashMap map) {
        return service.checkPassword(map);
    }

    /**
     * 修改密码
     */
    public Observable modifyPassword(HashMap map) {
        return service.modifyPassword(map);
    }

    /*
     *发送邮箱验证码
     */
    public Observable sendMailVerifyCode(SendVerifyCodeRequest request) {
        return service.sendMailVerifyCode(request);
    }

    /**
     * 检测邮箱验证码是否正确
     */
    public Observable checkMailVerifyCode(CheckVerifyCodeRequest request) {
        return service.checkMailVerifyCode(request);
    }

    /**
     * 绑定邮箱
     */
    public Observable bindMail(BindAccountRequest request) {
        return service.bindMail(request);
    }

    /**
     * 更换手机号
     */
    public Observable changePhone(BindAccountRequest request) {
        return service.changePhone(request);
    }

    /*
     *更换邮箱
     */
    public Observable changeMail(BindAccountRequest request) {
        return service.changeMail(request);
    }

    /**
     * 刷新token
     */
    public Observable refreshToken() {
        // The refresh body holds grant_type from GrantTypeEnum.refresh_token, the stored refresh
        // token and the device id. All three are read at call time, so each refresh sends the
        // values current at that moment.
        HashMap<String, Object> map = new HashMap<>();
        map.put("grant_type", GrantTypeEnum.refresh_token.getKey());
        map.put("refresh_token", OauthTokenUtils.getInstance().getRefreshToken());
        map.put("device_uid", DeviceUtils.getInstance().getDeviceId());
        // The service posts this to the same login path that login uses; here the grant_type field
        // is set to the refresh key.
        return service.refreshToken(map);
    }


    /**
     * 注销账户
     */

    public Observable unregister() {
        return service.unregister();
    }

    //注销账户撤销
    public Observable cancelLogout() {
        return service.cancelLogout();
    }

    /*
     *发送当前绑定的手机号验证码
     */


    public Observable sendCurrentPhoneCode(SendVerifyCodeRequest request) {
        return service.sendCurrentPhoneCode(request);
    }

    /*
     *检测当前绑定的手机号验证码是否正确
     */
    public Observable checkCurrentPhoneCode(CheckVerifyCodeRequest request) {
        return service.checkCurrentPhoneCode(request);
    }

    /*
     *发送当前绑定的邮箱验证码
     */
    public Observable sendCurrentMailCode(SendVerifyCodeRequest request) {
        return service.sendCurrentMailCode(request);
    }

    /*
     *检测当前绑定的邮箱验证码是否正确
     */


    public Observable checkCurrentMailCode(CheckVerifyCodeRequest request) {
        return service.checkCurrentMailCode(request);
    }
}
