/*
 * Serializable description of where a verification code should go: a phone with its international
 * code, or an email, plus language and captcha result. VerificationBasePresenter reads email first
 * and falls back to phone. It then writes the encrypted value back into the same field, so after
 * sending, the object holds the encrypted address.
 */
package com.raltarex.motor.account.entity;

import java.io.Serializable;

/**
 * 发送验证码请求参数
 */
public class SendVerifyCodeRequest implements Serializable {

    //发送对象
    private String phone;

    //国际码
    private String internationalCode;

    //邮箱
    private String email;

    //语言
    private String lang;

    //验证码验证
    private String captchaVerification;

    /**
     * 验证码验证
     */
    public String getCaptchaVerification() {
        return captchaVerification;
    }

    public String getEmail() {
        return email;
    }

    public String getInternationalCode() {
        return internationalCode;
    }

    public String getLang() {
        return lang;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Filled by the puzzle callback before the same request is sent again.
     */
    public void setCaptchaVerification(String captchaVerification) {
        this.captchaVerification = captchaVerification;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setInternationalCode(String internationalCode) {
        this.internationalCode = internationalCode;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
