/*
 * Static string map shared across the whole process.
 */
package com.raltarex.motor.lib.utils.storage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values kept in memory for the life of the process, such as the last redirect location.
 */
public class TXModelCacheUtils {
    public static final Map<String, String> models = new ConcurrentHashMap<>();

    public static void putModel(String key, String value) {
        // ConcurrentHashMap rejects null keys and values, so putModel with either one null throws
        // NullPointerException.
        models.put(key, value);
    }

    public static String getModel(String key) {
        return models.get(key);
    }
}
