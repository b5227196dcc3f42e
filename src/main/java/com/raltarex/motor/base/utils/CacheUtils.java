/*
 * Provides a process-wide cache made of a bitmap memory LRU, sized from the device memory class,
 * and a DiskLruCache in the "raltarex_cache" directory. The disk cache opens on a background
 * AsyncTask. Until that task finishes, diskCache is null and disk reads and writes do nothing.
 * String entries are keyed by the MD5 hex of the caller's key. putString also stores an expiry
 * time under key + "_time_index", which getCachedString checks, removing the entry once it is
 * stale. Bitmap disk writes and the disk open both hold lock.
 */
package com.raltarex.motor.base.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.LruCache;

import com.raltarex.motor.base.AppConfigUtils;
import com.raltarex.motor.lib.utils.BitmapUtils;
import com.raltarex.motor.lib.utils.FileUtils;
import com.raltarex.motor.lib.utils.UtilServices;
import com.raltarex.motor.lib.utils.log.LogUtils;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 图片缓存
 */
public class CacheUtils {

    public static volatile CacheUtils instance;

    /**
     * Double-checked locking on the volatile field. The first call builds the memory cache on the
     * caller's thread and starts the asynchronous disk open.
     */
    public static CacheUtils getInstance() {
        if (null == instance) synchronized (CacheUtils.class) {
            if (null == instance) {
                instance = new CacheUtils();
            }
        }
        return instance;
    }

    /**
     * A raw LruCache that maps String keys to Bitmaps sized in bytes, so its capacity is a byte
     * budget.
     */
    public LruCache memoryCache;
    /**
     * Null until InitDiskCacheTask opens it, and again from clearCache until the delayed reopen
     * completes.
     */
    public DiskLruCache diskCache;

    /**
     * Starts true and becomes false only after the disk cache opens successfully.
     */
    public boolean initialized = true;
    /**
     * Monitor held by both the disk open and writeBitmap; notifyAll on it signals that the disk
     * cache is ready.
     */
    public final Object lock = new Object();

    public CacheUtils() {
        initDiskCache();
        initMemoryCache();
    }

    public final void initDiskCache() {
        // The open runs on an AsyncTask so that directory creation and journal reading stay off
        // the calling thread.
        final File[] dirs = new File[]{FileUtils.getOrCreateCacheDir("raltarex_cache")};
        (new InitDiskCacheTask()).execute(dirs);
    }

    public final void initMemoryCache() {
        // 初始化内存缓存
        ActivityManager activityManager = (ActivityManager) UtilServices.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // The memory class is in megabytes: 256 gives 268,435,456 bytes, so the LRU below holds up
        // to 33,554,432 bytes, one eighth.
        int MemClass = activityManager.getMemoryClass() * 1024 * 1024;
        LogUtils.info("initMemoryCache:" + MemClass);
        memoryCache = new LruCache<String, Bitmap>(MemClass / 8) {
            @Override
            public int sizeOf(String key, Bitmap bitmap) {
                // Measuring by allocated bytes makes maxSize a byte count rather than an entry
                // count.
                return BitmapUtils.getBitmapAllocationBytes(bitmap);
            }
        };
    }

    //格式化文件大小
    public final String formatSize(long b) {
        String sizeString = "0";
        // DecimalFormat uses the default locale, so the decimal mark may be a comma, which
        // getCacheSize turns into a dot. Example: 1536 gives "1.50KB" and 500 gives "500.00B".
        NumberFormat nf = new DecimalFormat("#.00");
        if (b == 0) {
            sizeString = "0B";
        } else if (b < 1024) {
            sizeString = nf.format((double) b) + "B";
        } else if (b < 1024 * 1024) {
            sizeString = nf.format(b / 1024.0) + "KB";
        } else if (b < 1024 * 1024 * 1024) {
            sizeString = nf.format(b / 1048576.0) + "MB";
        } else {
            sizeString = nf.format(b / 1073741824.0) + "GB";
        }
        return sizeString;
    }

    public class InitDiskCacheTask extends AsyncTask<File, Void, Void> {

        @Override
        public Void doInBackground(File... params) {
            synchronized (lock) {
                try {
                    // Only the first directory passed is used.
                    File cacheDir = params[0];
                    // 如果目录不存在，则创建
                    if (!cacheDir.exists()) {
                        cacheDir.mkdirs();
                    }
                    // 通过cacheDir创建diskccache
                    diskCache = DiskLruCache.open(cacheDir, AppConfigUtils.getInstance().getBuildCode(), 1, 200 * 1024 * 1024);
                    initialized = false;
                    // Wakes any thread waiting on lock. On an IOException diskCache stays null and
                    // no thread is notified.
                    lock.notifyAll();
                } catch (IOException e) {
                    LogUtils.error(e.getMessage());
                }
                return null;
            }
        }
    }

    public final String md5Key(String key) {
        String temp = null;
        try {
            MessageDigest md = MessageDigest.getInstance("md5");
            // getBytes uses the platform charset. The 16-byte digest becomes a 32-character
            // lowercase hex key, which DiskLruCache accepts.
            md.update(key.getBytes());
            byte[] digest = md.digest();
            temp = bytesToHex(digest);
        } catch (Exception e) {
            LogUtils.error(e.toString());
            // 当一些设备没有md5加密或者加密出错在这里处理
            temp = String.valueOf(key.hashCode());
        }
        return temp;
    }

    public final String bytesToHex(byte[] digest) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < digest.length; i++) {
            // Masking with 0xff maps the signed byte to 0–255. For example, byte -1 gives "ff" and
            // byte 10 gives "a", which the check below pads to "0a".
            String temp = Integer.toHexString(digest[i] & 0xff);
            if (temp.length() == 1) {
                builder.append('0');
            }
            builder.append(temp);
        }
        return builder.toString();
    }

    public void clearCache(Context context) {
        try {
            // Clears Glide's disk cache first, then deletes this DiskLruCache's directory and
            // reopens it a second later through a fresh init task.
            GlideCacheUtils.getInstance().clearDiskCache2(context);
            if (null != diskCache) {
                LogUtils.debug("mDiskCache.size()1=" + diskCache.size());
                diskCache.delete();
                diskCache = null;
                // new Handler() binds to the calling thread's Looper, so clearCache must run on a
                // thread that has one, such as the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CacheUtils.getInstance().initDiskCache();
                    }
                }, 1000);

            }
            // Only the memory LRU's entries are dropped; the LruCache object itself is kept.
            if (null != memoryCache && memoryCache.size() > 0) {
                LogUtils.debug("mMemoryCache.size()1=" + memoryCache.size());
                memoryCache.evictAll();
                LogUtils.debug("mMemoryCache.size()2=" + memoryCache.size());
            }

        } catch (Exception ex) {
            LogUtils.error(ex.toString());
        }
    }

    public final DiskLruCache.Editor openEditor(String key) {
        DiskLruCache.Editor editor = null;
        // Returns null while the disk cache is closed, or when another edit of the same entry is
        // in progress.
        if (diskCache != null) {
            try {
                String md5Key = md5Key(key);
                editor = diskCache.edit(md5Key);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return editor;
    }

    public final InputStream openStream(String key) {
        DiskLruCache.Snapshot openCache = getSnapshot(key);
        if (openCache == null) {
            return null;
        }
        // The stream reads value index 0, the only one, since the cache was opened with one value
        // per entry.
        return openCache.getInputStream(0);
    }

    /**
     * 获取缓存的总大小
     *
     * @param context
     * @return
     */
    public String getCacheSize(Context context) {
        long diskCacheSize = 0L;
        if (null != diskCache) {
            diskCacheSize += diskCache.size();
        }
        // Glide's disk usage is added to this cache's byte count before formatting.
        diskCacheSize += GlideCacheUtils.getInstance().getDiskCacheSize(context);
        String catchSize = formatSize(diskCacheSize);
        String result = catchSize.replace(",", ".");
        return result;
    }


    public String getCachedString(String key) {
        // 判断缓存是否有效
        if (!isCacheValid(key)) {
            return null;
        }
        InputStream stream = openStream(key);
        if (stream == null) {
            return null;
        } else {
            InputStreamReader reader = null;
            String ret = null;
            BufferedReader br = null;
            try {
                reader = new InputStreamReader(stream, StandardCharsets.UTF_8);
                br = new BufferedReader(reader);
                StringBuilder builder = new StringBuilder();
                String line;
                try {
                    // readLine drops line breaks, so multi-line content comes back joined into one
                    // line.
                    while ((line = br.readLine()) != null) {
                        builder.append(line);
                    }
                } catch (Exception e) {
                    LogUtils.error(e.toString());
                }
                ret = builder.toString();
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (Exception e) {
                        LogUtils.error(e.toString());
                    }
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {
                        LogUtils.error(e.toString());
                    }
                }
                try {
                    stream.close();
                } catch (Exception e) {
                    LogUtils.error(e.toString());
                }
            }
            return ret;
        }
    }

    /**
     * Same reading as getCachedString but without the expiry check; isCacheValid uses it to read
     * the expiry entry itself.
     */
    public String readString(String key) {
        InputStream stream = openStream(key);
        if (stream == null) {
            return null;
        } else {
            InputStreamReader reader = null;
            String ret = null;
            BufferedReader br = null;
            try {
                reader = new InputStreamReader(stream, StandardCharsets.UTF_8);
                br = new BufferedReader(reader);
                StringBuilder builder = new StringBuilder();
                String line;
                try {
                    while ((line = br.readLine()) != null) {
                        builder.append(line);
                    }
                } catch (Exception e) {
                    LogUtils.error(e.toString());
                }
                ret = builder.toString();
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (Exception e) {
                        LogUtils.error(e.toString());
                    }
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {
                        LogUtils.error(e.toString());
                    }
                }
                try {
                    stream.close();
                } catch (Exception e) {
                    LogUtils.error(e.toString());
                }
            }
            return ret;
        }
    }

    public void writeString(String key, String content) {
        DiskLruCache.Editor editor = null;
        BufferedWriter writer = null;
        OutputStream stream = null;
        try {
            editor = openEditor(key);
            if (editor == null) {
                return;
            }
            stream = editor.newOutputStream(0);
            writer = new BufferedWriter(new OutputStreamWriter(stream));
            writer.write(content);
            writer.flush();
            // commit publishes the value. On an IOException the edit is aborted so the entry is
            // not left locked for editing.
            editor.commit();
        } catch (IOException e) {
            LogUtils.error(e.toString());
            if (editor != null) {
                try {
                    editor.abort();
                } catch (Exception ex) {
                    LogUtils.error(e.toString());
                }
            }
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e) {
                    LogUtils.error(e.toString());
                }
            }
            if (null != stream) {
                try {
                    stream.close();
                } catch (Exception e) {
                    LogUtils.error(e.toString());
                }
            }
        }
    }

    public void putString(String key, String content, long time) {
        // 添加时间索引
        writeExpiry(key, time);
        writeString(key, content);
    }

    public final void writeExpiry(String key, long time) {
        // Example: a time of 60000 at a current time of 1,000,000 stores "1060000", and the entry
        // stays valid until the clock passes that value.
        long expiry = System.currentTimeMillis() + time;
        writeString(key + "_time_index", expiry + "");
    }

    public final boolean isCacheValid(String key) {
        String expiryStr = readString(key + "_time_index");
        if (TextUtils.isEmpty(expiryStr)) {
            return true;
        }
        boolean valid = true;
        try {
            long expiry = Long.parseLong(expiryStr);
            // Exact equality still counts as valid. An expiry that cannot be parsed leaves valid
            // true and keeps the entry.
            valid = (expiry >= System.currentTimeMillis());
            if (!valid) {
                removeCache(key);
            }
        } catch (Exception e) {
        }
        return valid;
    }

    public void removeCache(String key) {
        String indexKey = key + "_time_index";
        // The same hashed key serves the memory bitmap and the disk entry. The expiry entry is
        // removed under the hash of its own suffixed key. A removed memory bitmap is recycled, so
        // callers must not still be drawing it.
        String imgKey = md5Key(key);
        try {
            if (null != imgKey && null != memoryCache) {
                Bitmap map = (Bitmap) memoryCache.remove(imgKey);
                if (null != map) {
                    map.recycle();
                }

            }
            if (null != diskCache) {
                diskCache.remove(imgKey);
                diskCache.remove(md5Key(indexKey));
            }
        } catch (IOException e) {
        }
    }

    public final DiskLruCache.Snapshot getSnapshot(String key) {
        String md5Key = md5Key(key);
        DiskLruCache.Snapshot result = null;
        if (diskCache != null) {
            try {
                result = diskCache.get(md5Key);
            } catch (Exception e) {
                LogUtils.error(e.toString());
            }
        }
        return result;
    }

    /**
     * Writes a bitmap to disk on an AsyncTask thread; the File params passed to execute are
     * ignored.
     */
    public static class AddDiskCacheTask extends AsyncTask<File, Void, Void> {

        public final String key;
        public final Bitmap bitmap;

        public AddDiskCacheTask(String key, Bitmap bitmap) {
            this.key = key;
            this.bitmap = bitmap;
        }

        @Override
        public Void doInBackground(File... params) {
            CacheUtils.getInstance().writeBitmap(key, bitmap);
            return null;
        }
    }

    public final void writeBitmap(String key, Bitmap bitmap) {
        if (null == bitmap) {
            return;
        }
        try {
            synchronized (lock) {
                // Uses the key as given, not its MD5, so the caller must pass a valid DiskLruCache
                // key. An entry that already exists is never overwritten.
                if (diskCache != null && diskCache.get(key) == null) {
                    DiskLruCache.Editor editor = diskCache.edit(key);
                    if (editor != null) {
                        OutputStream outputStream = editor.newOutputStream(0);
                        compressBitmapTo(bitmap, outputStream);
                        editor.commit();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
    }

    public final void compressBitmapTo(Bitmap bitmap, OutputStream stream) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect. The whole image is buffered in
        // memory before it is written.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        try {
            stream.write(bytes);
            stream.flush();
            // The editor's stream is closed here, before writeBitmap commits.
            stream.close();
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
    }
}
