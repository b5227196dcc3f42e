/*
 * Reports the bytes allocated for a bitmap's pixels, returning 0 for a null bitmap.
 */
package com.raltarex.motor.lib.utils;

import android.graphics.Bitmap;

public class BitmapUtils {
    public static int getBitmapAllocationBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return 0;
        }
        return bitmap.getAllocationByteCount();
    }
}
