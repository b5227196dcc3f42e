/*
 * Keeps the application context in a static field; both getters return null until init has run.
 */
package com.raltarex.motor.lib.utils;

import android.content.Context;

/**
 * Holds the application context for the helpers that have no context of their own.
 */
public class UtilServices {
    public static Context appContext;

    public static void init(Context context) {
        // The application context is kept, so no activity is held.
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }

    public static Context getAppContext() {
        return appContext;
    }
}
