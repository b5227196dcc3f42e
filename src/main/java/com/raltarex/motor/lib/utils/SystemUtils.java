/*
 * Returns fields of android.os.Build: the OS release, brand, model and build id, each fixed for
 * the installed system image.
 */
package com.raltarex.motor.lib.utils;

import android.os.Build;

/**
 * What the phone says of itself.
 */
public class SystemUtils {

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getBuildId() {
        return Build.ID;
    }
}
