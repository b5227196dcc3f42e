/*
 * Forwards every message to android.util.Log under the single tag TAG. The many method names are
 * aliases for three levels: debug, info and error.
 */
package com.raltarex.motor.lib.utils.log;

import android.util.Log;

/**
 * The app's logger: every message goes to logcat under one tag, at the level the method names.
 */
public class LogUtils {
    public static final String TAG = "Raltarex";

    public static void debug(String msg) {
        // String.valueOf turns a null message into the text null.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        // The tag argument only prefixes the message, e.g. tag Ble and message up are logged as
        // Ble: up under TAG.
        Log.d(TAG, tag + ": " + msg);
    }

    public static void d(String msg) {
        debug(msg);
    }

    public static void d(String msg, Throwable tr) {
        Log.d(TAG, String.valueOf(msg), tr);
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(String msg) {
        info(msg);
    }

    public static void log(String msg, Object... args) {
        // The arguments are appended as an array text, e.g. message x with arguments 1 and 2 logs
        // x [1, 2] at info level.
        info(msg + " " + java.util.Arrays.toString(args));
    }

    public static void print(String msg) {
        info(msg);
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        error(msg);
    }
}
