/*
 * Serializable holder for the account, code and international code sent when a verification code
 * is checked. It is either built empty and filled by setters, or built from a
 * SendVerifyCodeRequest so the account checked matches the account the code went to.
 */
package com.raltarex.motor.account.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 检查验证码请求参数
 */
public class CheckVerifyCodeRequest implements Serializable {

    //手机号
    private String phone;
    //邮箱地址
    private String email;
    //验证码
    private String code;
    //国际码
    private String internationalCode;

    public String getCode() {
        return code;
    }

    /**
     * 邮箱
     */
    public String getEmail() {
        return email;
    }

    /**
     * 国际码
     */
    public String getInternationalCode() {
        return internationalCode;
    }

    /**
     * 手机
     */
    public String getPhone() {
        return phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setInternationalCode(String internationalCode) {
        this.internationalCode = internationalCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public CheckVerifyCodeRequest() {

    }

    /**
     * The code is always stored, and a null send request leaves the account fields null. Email
     * wins: a non-empty email is the only account field copied. Otherwise phone and international
     * code are copied even if they are null. Example: email "" and phone set takes the phone
     * branch.
     */
    public CheckVerifyCodeRequest(SendVerifyCodeRequest sendVerifyCodeRequest, String code) {
        this.code = code;
        if (sendVerifyCodeRequest != null) {
            if (!TextUtils.isEmpty(sendVerifyCodeRequest.getEmail())) {
                this.email = sendVerifyCodeRequest.getEmail();
            } else {
                this.phone = sendVerifyCodeRequest.getPhone();
                this.internationalCode = sendVerifyCodeRequest.getInternationalCode();
            }
        }

    }
}
