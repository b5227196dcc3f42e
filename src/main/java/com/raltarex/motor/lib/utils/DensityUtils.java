/*
 * Converts between dp and pixels using the display density from ResourcesUtils, which must be
 * initialized first.
 */
package com.raltarex.motor.lib.utils;

public class DensityUtils {
    public static int dpToPx(float dpValue) {
        final float scale = ResourcesUtils.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds half up for positive values, e.g. 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dpToPxRounded(float dp) {
        return (int) (dpToPx(dp) + 0.5F);
    }

    public static int pxToDp(float pxValue) {
        final float scale = ResourcesUtils.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
