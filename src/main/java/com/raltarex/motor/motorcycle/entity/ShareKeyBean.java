/*
 * Holds one shared key record as plain mutable fields, with a getter and setter for each and no
 * validation or other logic. The record joins two sets of identity fields with a vehicle id, an
 * auth status string and four long time values. Because it implements Serializable, the whole
 * record can be written and read with Java serialization.
 */
package com.raltarex.motor.motorcycle.entity;

import java.io.Serializable;

public class ShareKeyBean implements Serializable {

    /**
     * The four time fields (acceptDeadline, acceptTime, effectiveTime, expireTime) are primitive
     * longs. An unset value therefore reads as 0 rather than null, so callers cannot tell an
     * absent time from zero.
     */
    private long acceptDeadline;
    private long acceptTime;
    /**
     * authStatus is a free string, and so is timeLimitType. No set of allowed values is enforced
     * here.
     */
    private String authStatus;
    private String bltUserId;
    private long effectiveTime;
    private long expireTime;
    private String id;
    /**
     * Fields prefixed share form a second identity set beside the unprefixed userId, bltUserId and
     * userNickName. Every String field stays null until it is set.
     */
    private String shareBltUserId;
    private String shareHeadPortrait;
    private String shareUserId;
    private String shareUserNickName;
    private String timeLimitType;
    private String userId;
    private String userNickName;
    private String vid;

    public long getAcceptDeadline() {
        return acceptDeadline;
    }

    public long getAcceptTime() {
        return acceptTime;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public String getBltUserId() {
        return bltUserId;
    }

    public long getEffectiveTime() {
        return effectiveTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getId() {
        return id;
    }

    public String getShareBltUserId() {
        return shareBltUserId;
    }

    public String getShareHeadPortrait() {
        return shareHeadPortrait;
    }

    public String getShareUserId() {
        return shareUserId;
    }

    public String getShareUserNickName() {
        return shareUserNickName;
    }

    public String getTimeLimitType() {
        return timeLimitType;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getVid() {
        return vid;
    }

    /**
     * Each setter stores its argument as given. Nothing checks how the time values relate to one
     * another, such as expireTime coming after effectiveTime.
     */
    public void setAcceptDeadline(long acceptDeadline) {
        this.acceptDeadline = acceptDeadline;
    }

    public void setAcceptTime(long acceptTime) {
        this.acceptTime = acceptTime;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public void setBltUserId(String bltUserId) {
        this.bltUserId = bltUserId;
    }

    public void setEffectiveTime(long effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setShareBltUserId(String shareBltUserId) {
        this.shareBltUserId = shareBltUserId;
    }

    public void setShareHeadPortrait(String shareHeadPortrait) {
        this.shareHeadPortrait = shareHeadPortrait;
    }

    public void setShareUserId(String shareUserId) {
        this.shareUserId = shareUserId;
    }

    public void setShareUserNickName(String shareUserNickName) {
        this.shareUserNickName = shareUserNickName;
    }

    public void setTimeLimitType(String timeLimitType) {
        this.timeLimitType = timeLimitType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
