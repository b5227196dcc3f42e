/*
 * Resolves and creates cache directories under the app's external or internal cache. A null
 * Context argument falls back to the application context read from UtilServices when this class is
 * initialized. getOrCreateCacheDir picks the base path and then makes the named subdirectory under
 * it.
 */
package com.raltarex.motor.lib.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class FileUtils {

    /**
     * Final and set in the static initializer, so it holds whatever UtilServices returned the
     * first time this class was loaded.
     */
    public static final Context appContext;

    static {
        appContext = UtilServices.getAppContext();
    }

    public static String getExternalCachePath(Context context) {
        if (context == null) {
            context = appContext;
        }
        File cacheDir = context.getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is unavailable; callers of this
        // method must handle a null path.
        if (cacheDir == null) return null;
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir.getPath();
    }

    public static String getInternalCachePath(Context context) {
        if (context == null) {
            context = appContext;
        }
        File cacheDir = context.getCacheDir();
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir.getPath();
    }

    public static File getOrCreateCacheDir(String cachDir) {
        // Use the external cache when external storage is mounted and not removable,
        // otherwise fall back to the internal cache.
        String savePath;
        boolean isExternalStorageUsable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && !Environment.isExternalStorageRemovable();
        if (isExternalStorageUsable) {
            savePath = getExternalCachePath(appContext);
            if (savePath == null) {
                savePath = getInternalCachePath(appContext);
            }
        } else {
            savePath = getInternalCachePath(appContext);
        }
        // A missing subdirectory is created; the mkdirs result is not checked.
        File file = new File(savePath, cachDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static boolean isFileExists(String path) {
        File file = new File(path);
        return file.exists();
    }

    public static class Result {
    }
}
