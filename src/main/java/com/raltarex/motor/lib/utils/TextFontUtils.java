/*
 * Loads fonts from the app's assets and applies them to TextViews; the AssetManager is fetched
 * once from UtilServices and cached, while each call creates a new Typeface.
 */
package com.raltarex.motor.lib.utils;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.widget.TextView;

import com.raltarex.motor.lib.utils.log.LogUtils;

public class TextFontUtils {

    public static AssetManager assetManager;

    public static Typeface loadTypeface(String fontPath) {
        try {
            if (assetManager == null) {
                assetManager = UtilServices.getAppContext().getAssets();
            }
            if (assetManager != null) {
                return Typeface.createFromAsset(assetManager, fontPath);
            }
        } catch (Exception e) {
            // Any failure, such as a missing asset, is logged and reported as null, and the
            // setters then leave the views unchanged.
            LogUtils.error("字体获取失败!");
        }
        return null;
    }

    public static void setTypefaceOn(TextView view, String fontPath) {
        Typeface typeface = loadTypeface(fontPath);
        if (typeface != null) {
            view.setTypeface(typeface);
        }
    }

    public static void setTypefaceOnAll(String fontPath, TextView... tvs) {
        if (tvs == null || tvs.length == 0) return;
        // The font is loaded once and shared by every view in the array.
        Typeface typeface = loadTypeface(fontPath);
        if (typeface != null) {
            for (TextView tv : tvs) {
                tv.setTypeface(typeface);
            }
        }
    }

}
