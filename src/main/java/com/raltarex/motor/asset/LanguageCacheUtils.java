/*
 * Persists one string, the language path, under the key app_language_path through
 * TXSharedPreferencesUtils; one eagerly built instance serves all callers, and
 * getCurrentLanguagePath returns whatever setLanguagePath last stored.
 */
package com.raltarex.motor.asset;

import com.raltarex.motor.lib.utils.storage.TXSharedPreferencesUtils;

/**
 * Keeps the path of the language pack in use.
 */
public class LanguageCacheUtils {
    public static final String LANGUAGE_PATH_KEY = "app_language_path";
    public static final LanguageCacheUtils instance = new LanguageCacheUtils();

    public static LanguageCacheUtils getInstance() {
        return instance;
    }

    /**
     * The stored path, or "" when no pack was applied yet.
     */
    public String getCurrentLanguagePath() {
        return TXSharedPreferencesUtils.getString(LANGUAGE_PATH_KEY);
    }

    public void setLanguagePath(String path) {
        TXSharedPreferencesUtils.putString(LANGUAGE_PATH_KEY, path);
    }
}
