/*
 * Plain Serializable bean with a single field, sessionId, which stays null until setSessionId is
 * called.
 */
package com.raltarex.motor.account.entity;

import java.io.Serializable;

/**
 * A checked code: the session that proves it for the next step.
 */
public class VerifyCodeResponse implements Serializable {
    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
