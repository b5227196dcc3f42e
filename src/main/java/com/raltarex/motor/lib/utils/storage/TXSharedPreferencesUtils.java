/*
 * Every call fetches the same private preferences file through UtilServices' context, so
 * UtilServices.init must run first. The getters return an empty string, false or 0 for a missing
 * key.
 */
package com.raltarex.motor.lib.utils.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.raltarex.motor.lib.utils.UtilServices;

/**
 * Key-value storage of the app, in one private SharedPreferences file.
 */
public class TXSharedPreferencesUtils {
    public static final String FILE_NAME = "tx_shared_preferences";

    public static SharedPreferences getPreferences() {
        return UtilServices.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // A missing key and a stored empty string both read as an empty string.
        return getPreferences().getString(key, "");
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background, while reads see the new value at once.
        getPreferences().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return getPreferences().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key) {
        return getPreferences().getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static void remove(String key) {
        getPreferences().edit().remove(key).apply();
    }
}
