/*
 * Hashes text or bytes with MD5 and writes the digest as hex.
 */
package com.raltarex.motor.lib.utils.encipher;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    /**
     * MD5 of the UTF-8 text, as 32 lower-case hex digits.
     */
    public static String md5(String text) {
        return getMD5(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * MD5 of the bytes, as 32 lower-case hex digits.
     */
    public static String getMD5(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes the byte unsigned and %02x pads it, e.g. byte -1 gives
                // ff and byte 10 gives 0a; the 16 digest bytes give 32 digits.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // The checked exception is rethrown unchecked, so callers need no catch.
            throw new IllegalStateException(e);
        }
    }
}
