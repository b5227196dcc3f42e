/*
 * Writes text to a file as UTF-8 on ThreadPoolManager's queue, either overwriting or appending,
 * and reports the outcome through an optional callback. putWriteFile returns at once; writeFile
 * runs later on the pool.
 */
package com.seldetia.decorelink.base.util

import java.io.BufferedWriter
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter

object FileUtil {

    fun putWriteFile(
        path: String,
        text: String?,
        isAppend: Boolean,
        complete: ((status: Boolean) -> Unit)?
    ) {
        ThreadPoolManager.instance.enqueue(object : CustomRunnable("putWriteFile") {
            override fun run() {
                writeFile(path, text, isAppend, complete)
            }
        })
    }

    private fun writeFile(
        filePath: String,
        text: String?,
        isAppend: Boolean,
        complete: ((status: Boolean) -> Unit)?
    ) {
        var writer: BufferedWriter? = null
        try {
            // 1.要写入的文件
            val file = File(filePath)
            // 2.建立BufferedWriter对象，用于写入字符串
            val outputStream = FileOutputStream(file, isAppend)
            writer = BufferedWriter(OutputStreamWriter(outputStream, "UTF-8"))
            // 3.写入字符串
            writer.write(text)
            complete?.invoke(true)
            writer.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            complete?.invoke(false)
        } catch (e: IOException) {
            e.printStackTrace()
            complete?.invoke(false)
        } finally {
            try {
                writer?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
