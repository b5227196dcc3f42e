/*
 * Encodes text as Base64 with the Android encoder.
 */
package com.raltarex.motor.lib.utils.encipher;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Util {

    /**
     * UTF-8 bytes of the text in Base64, on one line.
     */
    public static String encode(String text) {
        // NO_WRAP leaves out line breaks; a null text throws NullPointerException.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
