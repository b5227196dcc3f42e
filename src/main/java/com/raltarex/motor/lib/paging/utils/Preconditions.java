/*
 * Null checks that throw NullPointerException with a message and otherwise return the object
 * unchanged, so they can be used inline.
 */
package com.raltarex.motor.lib.paging.utils;

public final class Preconditions {

    /**
     * 校验空
     */
    public static Object requireNonNull(Object obj, Object message) {
        if (obj == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return obj;
    }

    public static Object requireNonNullFormat(Object obj, String format, Object... args) {
        if (obj == null) {
            // The format string is applied only when the check fails.
            throw new NullPointerException(String.format(format, args));
        }
        return obj;
    }
}
