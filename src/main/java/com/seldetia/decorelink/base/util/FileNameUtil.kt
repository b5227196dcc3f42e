/*
 * Lazily created singleton that builds a directory path under the app's external cache, in a fixed
 * vendor folder plus an optional subfolder, creating the directories if absent. The returned path
 * always ends with a separator, so callers append file names directly.
 */
package com.seldetia.decorelink.base.util

import android.content.Context
import java.io.File

class FileNameUtil {
    companion object {
        private val lazyInstance: Lazy<FileNameUtil> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            FileNameUtil()
        }

        fun getInstance(): FileNameUtil = lazyInstance.value
    }

    fun getCacheDirPath(
        context: Context?,
        dir: String = "",
    ): String {
        val cachePath = context?.externalCacheDir?.path

        var dirPath = cachePath + File.separator + "examplevendor" + File.separator
        val dirName = if (dir.isEmpty()) {
            ""
        } else {
            dir + File.separator
        }
        dirPath += dirName
        val file = File(dirPath)
        if (!file.exists()) {
            file.mkdirs()
        }

        return dirPath
    }
}
