/*
 * Caches data per vehicle in CacheUtils. Keys are a MotoCacheEnum constant name, an at sign and
 * the vehicle id, so each constant holds one entry per vehicle. Objects are stored as Gson JSON
 * and read back into a given class.
 */
package com.raltarex.motor.base.utils;

import android.text.TextUtils;

import com.raltarex.motor.base.event.MotoCacheEnum;
import com.raltarex.motor.lib.utils.GsonHelper;
import com.raltarex.motor.lib.utils.log.LogUtils;

public class MotoCacheUtils {

    public static void putObject(MotoCacheEnum cacheEnum, String motoId, Object o) {
        CacheUtils.getInstance().writeString(cacheEnum.name() + "@" + motoId, GsonHelper.toJson(o));
    }

    public static void putString(MotoCacheEnum cacheEnum, String motoId, String data) {
        CacheUtils.getInstance().writeString(cacheEnum.name() + "@" + motoId, data);
    }

    public static String getString(MotoCacheEnum cacheEnum, String motoId) {
        return CacheUtils.getInstance().getCachedString(cacheEnum.name() + "@" + motoId);
    }

    public static <T> T getObject(MotoCacheEnum cacheEnum, String motoId, Class<T> aClass) {
        String result = CacheUtils.getInstance().getCachedString(cacheEnum.name() + "@" + motoId);
        // A missing, empty or unparsable entry always returns null, so callers cannot tell these
        // cases apart.
        if (result == null) return null;
        if (TextUtils.isEmpty(result)) return null;
        try {
            T object = GsonHelper.fromJson(result, aClass);
            return object;
        } catch (Exception e) {
            LogUtils.print("getMotoInfoForCache:" + e.toString());
        }
        return null;
    }

    /***
     * 清除该车辆id下的所有缓存
     */
    public static void removeAll(String motoId) {
        // Loops over every enum constant, so a constant added to MotoCacheEnum is cleared here
        // too, with no change to this method.
        for (MotoCacheEnum cacheEnum : MotoCacheEnum.values()) {
            CacheUtils.getInstance().removeCache(cacheEnum.name() + "@" + motoId);
        }
    }
}
