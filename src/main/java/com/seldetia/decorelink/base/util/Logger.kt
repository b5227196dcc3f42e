/*
 * Every level funnels through log into printLog, which always appends the timestamped line to the
 * daily log file and, only while enabled, also prints it to Logcat. The tag argument is joined to
 * the message text; the Logcat tag itself is the timestamp prefix plus tagPrefix.
 */
package com.seldetia.decorelink.base.util

import android.util.Log
import java.util.Locale

object Logger {
    private var tagPrefix = "Log: "
    /**
     * Gates Logcat output only; file logging through LogFileUtil ignores this flag.
     */
    private var enabled: Boolean = true

    @JvmStatic
    fun debug(message: String?) {
        // Null messages are dropped without any output.
        if (message != null) {
            debugWithTag("", message)
        }
    }

    @JvmStatic
    fun errorLog(message: String?) {
        if (message != null) {
            // Logs at INFO priority with an "err" tag, not at ERROR.
            infoWithTag("err", message)
        }
    }

    @JvmStatic
    fun info(message: String?) {
        if (message != null) {
            infoWithTag("", message)
        }
    }

    @JvmStatic
    fun debugWithTag(tag: String, message: String) {
        log(Log.DEBUG, tag, message)
    }

    @JvmStatic
    fun infoWithTag(tag: String, message: String) {
        log(Log.INFO, tag, message)
    }

    fun debugFormatted(tag: String, format: String, vararg args: Any?) {
        logFormatted(Log.DEBUG, tag, format, *args)
    }

    @JvmStatic
    fun infoFormatted(tag: String, format: String, vararg args: Any?) {
        logFormatted(Log.INFO, tag, format, *args)
    }

    fun warnWithTag(tag: String, message: String) {
        log(Log.WARN, tag, message)
    }

    @JvmStatic
    fun errorWithTag(tag: String, message: String) {
        log(Log.ERROR, tag, message)
    }

    fun warnFormatted(tag: String, format: String, vararg args: Any?) {
        logFormatted(Log.WARN, tag, format, *args)
    }

    @JvmStatic
    fun errorFormatted(tag: String, format: String, vararg args: Any?) {
        logFormatted(Log.ERROR, tag, format, *args)
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    fun getLogPrefix(): String {
        return String.format(Locale.getDefault(), "%s ", TimeUtils.currentTimestamp)
    }

    private fun printLog(message: String?, logLevel: Int) {
        LogFileUtil.getInstance().writeLine("${getLogPrefix()}dLink-$tagPrefix${message}")
        if (!isEnabled()) {
            return
        }
        Log.println(logLevel, getLogPrefix() + tagPrefix, (message ?: ""))
    }

    fun setEnabled(value: Boolean) {
        enabled = value
    }

    private fun log(priority: Int, tag: String, message: String) {
        printLog("$tag $message", priority)
    }

    private fun logFormatted(priority: Int, tag: String, format: String, vararg args: Any?) {
        // Formats with the default locale; a format and argument mismatch throws from here to the
        // caller.
        val message = String.format(format, *args)
        log(priority, tag, message)
    }
}
