/*
 * Both methods read the same DisplayMetrics object, so the sizes depend on the resources of the
 * context that is passed in.
 */
package com.raltarex.motor.lib.uikit.util;

import android.content.Context;

/**
 * Screen size in pixels, taken from the display metrics of the given context.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
