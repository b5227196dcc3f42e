/*
 * Serializable per-item interaction record: an id and type, then a count and an int state for each
 * of read, collect, comment, share and like. Accessors only store and return values; nothing
 * increments a count or keeps a count in step with its state.
 */
package com.raltarex.motor.base.entity;

import java.io.Serializable;

public class SocialEntity implements Serializable {
    /**
     * Null until setId is called.
     */
    private String id;
    private String type;

    /**
     * Counts are plain ints with no bounds checks, so negative values are accepted as given.
     */
    private int readCount;
    private int collectCount;
    private int commentCount;
    private int shareCount;
    private int likeCount;

    /**
     * Each state is an int whose meaning is set by callers; this class imposes no fixed set of
     * values and defaults each to 0.
     */
    private int readState;
    private int collectState;
    private int commentState;
    private int  shareState;
    private int likeState;

    public int getCollectCount() {
        return collectCount;
    }

    public int getCollectState() {
        return collectState;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getCommentState() {
        return commentState;
    }

    public String getId() {
        return id;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getLikeState() {
        return likeState;
    }

    public int getReadCount() {
        return readCount;
    }

    public int getReadState() {
        return readState;
    }

    public int getShareCount() {
        return shareCount;
    }

    public int getShareState() {
        return shareState;
    }

    public String getType() {
        return type;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public void setCollectState(int collectState) {
        this.collectState = collectState;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCommentState(int commentState) {
        this.commentState = commentState;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLikeState(int likeState) {
        this.likeState = likeState;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setShareState(int shareState) {
        this.shareState = shareState;
    }

    public void setType(String type) {
        this.type = type;
    }
}
