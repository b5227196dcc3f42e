/*
 * Read-only puzzle data with getters only; any field may be null or empty, and
 * BlockPuzzleBaseDialog.onCaptchaLoaded treats that as a failed load.
 */
package com.raltarex.motor.captcha.model;

import java.io.Serializable;

/**
 * A block-puzzle captcha: the background picture, the piece to slide (both Base64 PNG), and the
 * token that the check names.
 */
public class CaptchaGetIt implements Serializable {
    private String token;
    private String originalImageBase64;
    private String jigsawImageBase64;

    public String getToken() {
        return token;
    }

    public String getOriginalImageBase64() {
        return originalImageBase64;
    }

    public String getJigsawImageBase64() {
        return jigsawImageBase64;
    }
}
