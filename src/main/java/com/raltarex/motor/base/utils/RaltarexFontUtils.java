/*
 * Applies one of three Montserrat font files, named by path, to any number of TextViews. Each
 * method passes its path and the views to TextFontUtils.setTypefaceOnAll.
 */
package com.raltarex.motor.base.utils;

import android.widget.TextView;

import com.raltarex.motor.lib.utils.TextFontUtils;

/**
 * 加载ttf字体
 */
public class RaltarexFontUtils {

    public static void applyMontserratRegular(TextView... views) {
        TextFontUtils.setTypefaceOnAll("fonts/Montserrat-Regular.ttf", views);
    }

    public static void applyMontserratSemiBold(TextView... views) {
        TextFontUtils.setTypefaceOnAll("fonts/Montserrat-SemiBold.ttf", views);
    }

    public static void applyMontserratMedium(TextView... views) {
        TextFontUtils.setTypefaceOnAll("fonts/Montserrat-Medium.ttf", views);
    }
}
