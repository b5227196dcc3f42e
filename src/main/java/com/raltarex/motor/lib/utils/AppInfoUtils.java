/*
 * Reads the package name and the app label through the context UtilServices holds, so
 * UtilServices.init must run first. The app id comes from AppConfigUtils.
 */
package com.raltarex.motor.lib.utils;

import android.content.Context;

import com.raltarex.motor.base.AppConfigUtils;

/**
 * What the app says of itself.
 */
public class AppInfoUtils {

    public static String getPackageName() {
        return UtilServices.getContext().getPackageName();
    }

    public static String getAppId() {
        return AppConfigUtils.getInstance().getAppId();
    }

    public static String getAppName() {
        Context context = UtilServices.getContext();
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
