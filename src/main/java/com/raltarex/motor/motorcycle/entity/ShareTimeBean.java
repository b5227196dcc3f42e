/*
 * Pairs an int resource id for a duration label with an int type code, with no logic beyond
 * access.
 */
package com.raltarex.motor.motorcycle.entity;

import java.io.Serializable;

/**
 * 蓝牙钥匙分享时长
 */

public class ShareTimeBean implements Serializable {
    private int timeResId;
    private int type;

    /**
     * resId is stored as timeResId. Neither value is checked.
     */
    public ShareTimeBean(int resId, int type) {
        this.timeResId = resId;
        this.type = type;
    }

    public int getTimeResId() {
        return timeResId;
    }

    public int getType() {
        return type;
    }

    public void setTimeResId(int timeResId) {
        this.timeResId = timeResId;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The no-arg constructor leaves both ints at 0.
     */
    public ShareTimeBean() {
    }
}
