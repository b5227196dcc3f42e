/*
 * Starts a push service that is chosen at run time and reached by reflection, looking the class up
 * by name. In debug mode both methods call JPushInit. Otherwise initPush calls GooglePushInit, and
 * initAfterProtocol returns without doing anything. Failures, including a missing class, are
 * printed and swallowed.
 */
package com.raltarex.motor.base.group.push;

import com.raltarex.motor.base.AppConfigUtils;

/**
 * 初始化推送
 */
public class PushInitHelper {
    public static void initAfterProtocol() {
        try {
            if (!AppConfigUtils.getInstance().isDebugMode()) {
                return;
            }
            // invoke(null) needs initAfterProtocol to be a public static method that takes no
            // arguments.
            Class.forName("com.raltarex.motor.lib.jpush.JPushInit").getMethod("initAfterProtocol").invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            System.err.println("Failed to call initAfterProtocol via reflection: " + e.getMessage());
        }
    }

    public static void initPush() {
        try {
            String className = AppConfigUtils.getInstance().isDebugMode() ? "com.raltarex.motor.lib.jpush.JPushInit" : "com.raltarex.motor.lib.gpush.GooglePushInit"; // 根据条件选择类
            Class<?> targetClass = Class.forName(className);
            // The chosen class must expose a public static initPush that takes no arguments; any
            // reflection failure lands in the catch below.
            targetClass.getMethod("initPush").invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            System.err.println("Failed to initialize Push via reflection: " + e.getMessage());
        }
    }
}
