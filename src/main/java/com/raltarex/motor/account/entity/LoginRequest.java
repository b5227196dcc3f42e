/*
 * Serializable login payload holding username, password, code, grant type, device id, captcha
 * result and international code. LoginPasswordPresenter changes one instance in place: it
 * overwrites password and then username with their encrypted forms. After a puzzle check it sets
 * captchaVerification and sends the same object again.
 */
package com.raltarex.motor.account.entity;

import java.io.Serializable;

/**
 * 登陆实体
 */
public class LoginRequest implements Serializable {

    //用户名
    private String username;
    //密码
    private String password;
    //验证码
    private String code;
    //授权类型
    private String grant_type;
    //设备标识
    private String device_uid;

    //拼图验证结果
    private String captchaVerification;

    //国际码
    private String internationalCode;

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getCode() {
        return code;
    }

    public String getDevice_uid() {
        return device_uid;
    }

    public String getGrant_type() {
        return grant_type;
    }

    public String getInternationalCode() {
        return internationalCode;
    }

    public String getCaptchaVerification() {
        return captchaVerification;
    }

    /**
     * Set by the puzzle callback in LoginPasswordPresenter just before login is retried, so the
     * resent request carries the verification id.
     */
    public void setCaptchaVerification(String captchaVerification) {
        this.captchaVerification = captchaVerification;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDevice_uid(String device_uid) {
        this.device_uid = device_uid;
    }

    public void setGrant_type(String grant_type) {
        this.grant_type = grant_type;
    }

    public void setInternationalCode(String internationalCode) {
        this.internationalCode = internationalCode;
    }
}
