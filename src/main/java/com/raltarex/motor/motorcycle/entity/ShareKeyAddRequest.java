/*
 * Holds the inputs for adding a shared key: a vid, a parentKeyId, an accountType with an email and
 * a phone, a timeLimitType and an optional expireTime. Nothing here ties accountType to which of
 * email or phone is filled in.
 */
package com.raltarex.motor.motorcycle.entity;

import java.io.Serializable;

public class ShareKeyAddRequest implements Serializable {
    private String accountType;
    private String email;
    /**
     * expireTime is a boxed Long, so it can be left null, unlike the primitive time fields in the
     * other beans. Unboxing it without a check throws NullPointerException.
     */
    private Long expireTime;
    private String parentKeyId;
    private String phone;
    private String timeLimitType;
    private String vid;

    public ShareKeyAddRequest() {
    }

    public String getAccountType() {
        return this.accountType;
    }

    public String getEmail() {
        return this.email;
    }

    public Long getExpireTime() {
        return this.expireTime;
    }

    public String getParentKeyId() {
        return this.parentKeyId;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getTimeLimitType() {
        return this.timeLimitType;
    }

    public String getVid() {
        return this.vid;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }

    public void setParentKeyId(String parentKeyId) {
        this.parentKeyId = parentKeyId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTimeLimitType(String timeLimitType) {
        this.timeLimitType = timeLimitType;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
