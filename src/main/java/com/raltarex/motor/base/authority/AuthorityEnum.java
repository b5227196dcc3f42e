/*
 * Lowercased names prefix the settings keys, so TEST reads test.base.
 */
package com.raltarex.motor.base.authority;

/**
 * The server environments the app can talk to. Their addresses are settings (see ApiConstant).
 */
public enum AuthorityEnum {
    TEST,
    PRODUCT,
    PRODUCT_CN
}
