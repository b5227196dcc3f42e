/*
 * Sends each trace line to LogUtils at info level.
 */
package com.raltarex.motor.lib.utils.log;

/**
 * The Bluetooth managers' trace: each line goes to the app's log.
 */
public class LogWriteUtils {

    public static void writeLog(String msg) {
        LogUtils.log(msg);
    }
}
