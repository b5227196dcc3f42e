/*
 * Serializable parameters for a password reset: an int reset type, the new password and a session
 * id. They are stored and returned as given with no checks, and resetType stays 0 until it is set.
 */
package com.raltarex.motor.account.entity;

import java.io.Serializable;

/**
 * 重置密码请求参数
 */
public class ForgetPasswordRequest implements Serializable {
    //重置方式
    private int resetType;
    //新密码
    private String password;
    //sessionId
    private String sessionId;

    public String getPassword() {
        return password;
    }

    public int getResetType() {
        return resetType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setResetType(int resetType) {
        this.resetType = resetType;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
