/*
 * Validates a password with one regular expression.
 */
package com.raltarex.motor.lib.utils;

public class NumberCheckUtils {

    /**
     * A password holds both letters and digits, and nothing else.
     */
    public static boolean isValidPassword(String password) {
        // Both lookaheads must match and matches() needs the whole string, e.g. abc123 passes
        // while abcdef and abc12! fail; length is not checked.
        return password != null && password.matches("(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]+");
    }
}
