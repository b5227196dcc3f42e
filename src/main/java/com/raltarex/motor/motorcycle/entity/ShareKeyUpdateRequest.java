/*
 * Carries the fields of a key update (id, parentKeyId, timeLimitType and expireTime), each with a
 * plain getter and setter.
 */
package com.raltarex.motor.motorcycle.entity;

import java.io.Serializable;

public class ShareKeyUpdateRequest implements Serializable {

    /**
     * expireTime is a boxed Long, unlike the primitive long in ShareKeyBean. It stays null when it
     * is not set, which keeps an absent expiry distinct from 0.
     */
    private Long expireTime;
    private String id;
    private String parentKeyId;
    private String timeLimitType;

    public Long getExpireTime() {
        return expireTime;
    }

    public String getId() {
        return id;
    }

    public String getParentKeyId() {
        return parentKeyId;
    }

    public String getTimeLimitType() {
        return timeLimitType;
    }

    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParentKeyId(String parentKeyId) {
        this.parentKeyId = parentKeyId;
    }

    public void setTimeLimitType(String timeLimitType) {
        this.timeLimitType = timeLimitType;
    }
}
