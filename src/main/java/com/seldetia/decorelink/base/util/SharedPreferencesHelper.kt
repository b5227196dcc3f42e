/*
 * Opens a private SharedPreferences file by name and creates a single editor at construction;
 * edits through it take effect only after apply or commit.
 */
package com.seldetia.decorelink.base.util

import android.content.Context
import android.content.SharedPreferences

/**
 *
 * SharedPreferences帮助类
 */
class SharedPreferencesHelper(context: Context, name: String?) {
    val preferences: SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)
    val editor: SharedPreferences.Editor = preferences.edit()

    companion object
}
