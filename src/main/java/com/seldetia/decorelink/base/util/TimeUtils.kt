/*
 * Formats the current time as a millisecond-precision string in the fixed GMT+8 zone. A new
 * SimpleDateFormat is built on each call, since that class is not safe to share across threads.
 */
package com.seldetia.decorelink.base.util

import java.text.SimpleDateFormat
import java.util.TimeZone

/**
 * Time utils class
 */
object TimeUtils {


    val currentTimestamp: String get() {
            val basicTimeFormat = "yyyy-MM-dd HH:mm:ss.SSS"
            val formatter = createFormatter(basicTimeFormat)
            val dateTime = java.util.Date(System.currentTimeMillis())
            return formatter.format(dateTime)
    }

    /**
     * 创建 [SimpleDateFormat] 对象
     * @param pattern 格式
     */
    fun createFormatter(pattern: String):SimpleDateFormat {
        val cst = TimeZone.getTimeZone("GMT+8")
        val formatter = SimpleDateFormat(pattern)
        formatter.timeZone = cst
        return formatter
    }
}
