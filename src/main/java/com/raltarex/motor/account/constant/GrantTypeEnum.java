/*
 * OAuth grant types, each pairing a Chinese description (content) with its grant type string
 * (key). Four keys use the plain standard names, while the password, SMS, third-party and email
 * modes use urn:ietf:params:oauth:grant-type: values.
 */
package com.raltarex.motor.account.constant;

/**
 * 授权模式
 */
public enum GrantTypeEnum {
    authorization_code("授权码模式", "authorization_code"),
    /**
     * Its key is a urn value rather than "password", so getKey gives a different string than the
     * constant name.
     */
    custom_pwd("密码模式", "urn:ietf:params:oauth:grant-type:password"),
    client_credentials("客户端模式", "client_credentials"),
    refresh_token("刷新token模式", "refresh_token"),
    mobile_sms("短信授权码模式", "urn:ietf:params:oauth:grant-type:sms"),
    third_code("第三方授权模式", "urn:ietf:params:oauth:grant-type:third"),
    mail_code("邮件授权码模式", "urn:ietf:params:oauth:grant-type:email");

    GrantTypeEnum(String content, String key) {
        this.content = content;
        this.key = key;
    }

    private final String content;

    public String getContent() {
        return content;
    }

    public String getKey() {
        return key;
    }

    private final String key;


}
