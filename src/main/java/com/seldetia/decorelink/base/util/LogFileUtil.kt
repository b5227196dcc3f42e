/*
 * Lazily created singleton managing one log file per day, named log_yyyyMMdd.txt by the GMT+8
 * date, inside the deCoreLinkLog cache folder. prepareLogFile must run before writeLine does
 * anything: it selects or creates today's file and deletes files dated three or more days earlier.
 * writeLine then appends each line asynchronously through FileUtil.
 */
package com.seldetia.decorelink.base.util

import android.content.Context
import java.io.File
import java.io.IOException
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class LogFileUtil private constructor() {
    companion object {
        private val lazyInstance: Lazy<LogFileUtil> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LogFileUtil()
        }

        fun getInstance(): LogFileUtil = lazyInstance.value
    }

    /**
     * Today's log target; null until prepareLogFile sets it, which keeps writeLine a no-op.
     */
    private var currentFile: File? = null

    private fun formatFileName(timestamp: Long): String {
        val tz = TimeZone.getTimeZone("GMT+8")
        val dateFormat: DateFormat = SimpleDateFormat("yyyyMMdd", Locale.CHINESE)
        dateFormat.timeZone = tz
        return "log_${dateFormat.format(Date(timestamp))}.txt"
    }

    /**
     * Returns 0 for names that do not parse as a date, so such entries count as very old in the
     * expiry check and any regular file among them is deleted.
     */
    private fun parseFileDate(filename: String): Long {
        val str = filename.replace("log_", "").replace(".txt", "")
        val tz = TimeZone.getTimeZone("GMT+8")
        val dateFormat: DateFormat = SimpleDateFormat("yyyyMMdd", Locale.CHINESE)
        dateFormat.timeZone = tz
        return try {
            val date: Date = dateFormat.parse(str)
            date.time
        } catch (e: ParseException) {
            e.printStackTrace()
            0
        }
    }

    fun prepareLogFile(context: Context) {
        val name = formatFileName(System.currentTimeMillis())
        val today = parseFileDate(name)
        // Already on today's file, so the directory scan is skipped and repeated calls within a
        // day are cheap.
        if (currentFile?.name == name) {
            return
        }
        val baseDir = FileNameUtil.getInstance().getCacheDirPath(context, "deCoreLinkLog")
        val file = File(baseDir)
        if (!file.isDirectory) return
        file.listFiles()?.let { list ->
            list.forEach { f ->
                if (f.name == name) {
                    currentFile = f
                } else {
                    val diff = today - parseFileDate(f.name)
                    // Three days is 259,200,000 ms; a file dated three days before today reaches
                    // exactly that and is removed, while one dated two days before is kept. A
                    // failed delete throws out of prepareLogFile.
                    if (diff >= 3 * 24 * 60 * 60 * 1000 && f.isFile) {
                        if (!f.delete()) {
                            throw java.lang.Exception("delete expired log failed, Please check if the file exists or if you have file operation permissions.")
                        }
                    }
                }
            }
        }
        if (currentFile?.name != name) {
            // baseDir ends with a separator, so plain concatenation gives the full path; creation
            // failures are only printed, leaving currentFile pointing at a file that may not
            // exist.
            currentFile = File(baseDir + name)
            try {
                if (!currentFile!!.exists()) {
                    currentFile!!.createNewFile()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    fun writeLine(value: String) {
        if (currentFile == null) return

        FileUtil.putWriteFile(currentFile!!.absolutePath, "${value.trim()}\n", true, null)
    }
}
