/*
 * Enum that ties each constant to a code, tip text and title resource id, all read through
 * getters. It declares no constants, so it has no values.
 */
package com.raltarex.motor.base.constant;

public enum PrivacyAgreementEnum {
    ;

    private final int code;
    private final String tips;

    public int getTitleResId() {
        return titleResId;
    }

    private final int titleResId;

    PrivacyAgreementEnum(int code, String tips, int titleResId) {
        this.code = code;
        this.tips = tips;
        this.titleResId = titleResId;
    }

    public int getCode() {
        return code;
    }

    public String getTips() {
        return tips;
    }
}
