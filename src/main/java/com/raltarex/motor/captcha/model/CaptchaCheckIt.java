/*
 * Read-only result of a captcha check: result says whether it passed and token names the puzzle;
 * the fields default to false and null.
 */
package com.raltarex.motor.captcha.model;

import java.io.Serializable;

/**
 * The server's verdict on a captcha answer.
 */
public class CaptchaCheckIt implements Serializable {
    private String token;
    private boolean result;

    public String getToken() {
        return token;
    }

    public boolean isResult() {
        return result;
    }
}
