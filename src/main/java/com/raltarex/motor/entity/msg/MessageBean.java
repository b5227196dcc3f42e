/*
 * Holds one message record as a serializable bean of sixteen fields, each exposed through a plain
 * getter and setter with no validation or conversion. The fields are text content and title, type
 * and sub-type strings, routing and extra strings, contact and identity strings, three long
 * timestamps and a read flag. Nothing here links the fields, so a message type and its display
 * name, for example, can be set independently and may disagree.
 */
package com.raltarex.motor.entity.msg;

import java.io.Serializable;

public class MessageBean implements Serializable {

    private String content;
    /**
     * Stored as a plain long with no unit fixed in this class; it is 0 when absent, as are
     * sendTime and updateTime.
     */
    private long createTime;
    private String email;
    /**
     * Kept as one raw string; any structure inside it is not parsed here.
     */
    private String extras;
    private String id;
    /**
     * Held only as a string; this class does not resolve or check it.
     */
    private String jumpRoute;
    private String messageSubType;
    private String messageType;
    private String messageTypeName;
    private String phone;
    /**
     * False until set; the boolean getter is named isReadStatus, while the setter is
     * setReadStatus.
     */
    private boolean readStatus;
    private long sendTime;
    private String title;
    private long updateTime;
    private String userId;
    /**
     * Stored independently of userId and phone; no field is checked against another.
     */
    private String vin;

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getEmail() {
        return email;
    }

    public String getExtras() {
        return extras;
    }

    public String getId() {
        return id;
    }

    public String getJumpRoute() {
        return jumpRoute;
    }

    public String getMessageSubType() {
        return messageSubType;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getMessageTypeName() {
        return messageTypeName;
    }

    public String getPhone() {
        return phone;
    }

    public long getSendTime() {
        return sendTime;
    }

    public String getTitle() {
        return title;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getVin() {
        return vin;
    }

    /**
     * Bean naming with an is-prefix on a boolean getter makes the property readStatus.
     */
    public boolean isReadStatus() {
        return readStatus;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJumpRoute(String jumpRoute) {
        this.jumpRoute = jumpRoute;
    }

    public void setMessageSubType(String messageSubType) {
        this.messageSubType = messageSubType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setMessageTypeName(String messageTypeName) {
        this.messageTypeName = messageTypeName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReadStatus(boolean readStatus) {
        this.readStatus = readStatus;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
