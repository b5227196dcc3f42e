/*
 * Builds a user-agent fragment from the Android release, device brand, model and build id, the
 * app's version name and code, a debug or release marker, and a fixed app tag. init does nothing.
 */
package com.raltarex.motor.base.utils;

import com.raltarex.motor.base.AppConfigUtils;
import com.raltarex.motor.lib.utils.SystemUtils;

public final class CookieUtils {
    public static void init() {
    }

    /**
     * Result is a leading space, then details in parentheses: " (Android <os>; <brand> <model>
     * Build/<id> <versionName> <versionCode> release raltarex-app-android)".
     */
    public static String getUserAgent() {
        // The first two appends each add a space, so the result starts with two spaces before the
        // parenthesis. AppConfigUtils' debug flag picks "debug" or "release" as the marker.
        StringBuilder sb = new StringBuilder();
        sb.append(" ");
        sb.append(" (");
        sb.append("Android").append(" ").append(SystemUtils.getSystemVersion()).append("; ").append(SystemUtils.getDeviceBrand())
                .append(" ").append(SystemUtils.getSystemModel()).append(" ").append("Build").append("/").append(SystemUtils.getBuildId())
                .append(" ").append(AppConfigUtils.getInstance().getVersionName()).append(" ")
                .append(AppConfigUtils.getInstance().getVersionCode()).append(" ").append(AppConfigUtils.getInstance().isDebug() ? "debug" : "release")
                .append(" ").append("raltarex-app-android");
        sb.append(")");
        return sb.toString();
    }
}
