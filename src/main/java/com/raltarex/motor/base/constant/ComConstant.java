/*
 * Shared country code prefixes, in the order +52 then +86.
 */
package com.raltarex.motor.base.constant;

public class ComConstant {
    public static final String[] COUNTRY_CODES = new String[]{"+52", "+86"};
}
