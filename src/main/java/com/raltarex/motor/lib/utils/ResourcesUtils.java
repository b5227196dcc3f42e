/*
 * Gives static access to the application's Resources for colors, strings, drawables and
 * dimensions. init must be called with any Context before the first getter, otherwise getResources
 * dereferences a null context.
 */
package com.raltarex.motor.lib.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

public class ResourcesUtils {

    public static Context appContext;

    public static void init(@NonNull Context context) {
        // Keeps the application context rather than the passed one, so an Activity passed here is
        // not retained.
        appContext = context.getApplicationContext();
    }

    public static Resources getResources() {
        return appContext.getResources();
    }

    public static int getColor2(@ColorRes int colorRes) {
        // The single-argument Resources lookups resolve without a theme, so theme attributes are
        // not applied.
        return getResources().getColor(colorRes);
    }

    public static String getString2(@StringRes int stringRes) {
        return getResources().getString(stringRes);
    }

    public static Drawable getDrawable2(@DrawableRes int drawableRes) {
        return getResources().getDrawable(drawableRes);
    }

    /**
     * @param id Resource identifier of the desired dimension.
     * @return The desired dimension in pixels
     */
    public static int getDimensionPx(@DimenRes int id) {
        // The cast truncates, e.g. 10.7 px becomes 10.
        return (int) getResources().getDimension(id);
    }

    public static int getDimensionPixelOffset2(int dimen) {
        return getResources().getDimensionPixelOffset(dimen);
    }
}
