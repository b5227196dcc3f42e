/*
 * Serializable summary of one message type for the message tab: its type key and display name, its
 * unread count, and the newest message's title, content and send time. Every field is read only
 * through a getter. The two-argument constructor sets only the type and name, leaving unreadNum
 * and sendTime at 0 and title and content null.
 */
package com.raltarex.motor.message.entity;

import java.io.Serializable;

/**
 * One message type on the message tab: its unread count and its newest message.
 */
public class MessageHomeData implements Serializable {
    private String messageType;
    private String messageTypeName;
    private int unreadNum;
    private String title;
    private String content;
    private long sendTime;

    public MessageHomeData() {
    }

    public MessageHomeData(String messageType, String messageTypeName) {
        this.messageType = messageType;
        this.messageTypeName = messageTypeName;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getMessageTypeName() {
        return messageTypeName;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getSendTime() {
        return sendTime;
    }
}
