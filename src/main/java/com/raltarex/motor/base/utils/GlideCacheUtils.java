/*
 * Clears Glide's disk cache and measures its size on disk. Glide rejects disk-cache clearing on
 * the main thread, so a call made there is moved to a new thread. The size is the recursive sum of
 * file lengths under Glide's default internal cache directory.
 */
package com.raltarex.motor.base.utils;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;

public class GlideCacheUtils {

    public static GlideCacheUtils instance;

    public static GlideCacheUtils getInstance() {
        if (instance == null) {
            instance = new GlideCacheUtils();
        }
        return instance;
    }

    /**
     * 清除磁盘缓存（在主线程调用时切到子线程执行）
     */
    public void clearDiskCache2(Context context) {
        try {
            // Comparing loopers detects the main thread. On any other thread the cache is cleared
            // at once, so the call returns only after clearing finishes.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // 清理磁盘缓存
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取缓存大小
     */
    public long getDiskCacheSize(Context context) {
        long cacheSize = 0;
        try {
            // This is the path of Glide's default internal disk cache. A cache set up in another
            // location is not counted.
            File file = new File(context.getCacheDir() + "/image_manager_disk_cache");
            cacheSize = getDirSize(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheSize;
    }

    /**
     * 递归计算文件夹下所有文件的大小
     */
    public final long getDirSize(File dir) {
        // 默认大小
        long size = 0;
        try {
            // 找到目录中所有文件与文件夹
            File[] allFiles = dir.listFiles();
            // 空文件夹
            if (allFiles == null || allFiles.length == 0) {
                // listFiles returns null for a missing path, a plain file or a read error, so all
                // of these count as zero bytes.
                return size;
            }
            // 遍历
            for (File file : allFiles) {
                if (file.isDirectory()) {
                    // 递归
                    size += getDirSize(file);
                } else {
                    // 获取文件的大小
                    size += file.length();
                }
            }
        } catch (Exception e) {
            // On an exception, the sum gathered so far is returned.
            e.printStackTrace();
        }
        return size;
    }
}
