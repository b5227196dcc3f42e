/*
 * Exposes the app id and app name from AppInfoUtils as constants, read once when the class loads.
 */
package com.raltarex.motor.base.utils;

import com.raltarex.motor.lib.utils.AppInfoUtils;

public final class NotificationUtils {

    /**
     *  消息通知数据(应用ID)
     */
    public static final String appId = AppInfoUtils.getAppId();

    /**
     *  消息通知数据 (应用名称)
     */
    public static final String appName = AppInfoUtils.getAppName();
}
