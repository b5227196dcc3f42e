/*
 * Serializable holder for access and refresh tokens, their expiry values and account flags, with
 * one getter and setter per field and no logic of its own. Because it is Serializable, its
 * non-transient fields, tokens included, go into any serialized form.
 */
package com.raltarex.motor.base.entity;

import java.io.Serializable;

public class OauthToken implements Serializable {
    /**
     * openId and the lower-case openid below are separate fields with separate accessors; setting
     * one leaves the other untouched, so a reader must use the same spelling the writer used.
     */
    private String openId;

    private String accessToken;
    private String refreshToken;
    private String userId;
    private String openid;
    private String tokenType;
    /**
     * The boolean getters are named isRegister and isSetPwd, while the setters are setRegister and
     * setSetPwd; both flags default to false.
     */
    private boolean isRegister;
    private boolean isSetPwd;
    private String shareCode;       //分享码
    private String registrationId;
    /**
     * Neither expiry value is computed from the other or from the clock; whatever the caller sets
     * is returned unchanged.
     */
    private long expiresTime;       //accesstoke过期时间
    private long expiresIn;         //accesstoke过期时间

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public String getOpenId() {
        return openId;
    }

    public String getOpenid() {
        return openid;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public String getShareCode() {
        return shareCode;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isRegister() {
        return isRegister;
    }

    public boolean isSetPwd() {
        return isSetPwd;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setRegister(boolean register) {
        isRegister = register;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public void setSetPwd(boolean setPwd) {
        isSetPwd = setPwd;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
