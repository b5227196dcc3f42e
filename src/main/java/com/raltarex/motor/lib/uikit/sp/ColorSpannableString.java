/*
 * Wraps one string in a single foreground colour span over its full length, so the text keeps that
 * colour wherever it is placed.
 */
package com.raltarex.motor.lib.uikit.sp;

import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

/**
 * A SpannableString whose whole text is drawn in one colour.
 */
public class ColorSpannableString extends SpannableString {

    public ColorSpannableString(String text, int color) {
        // A null text becomes empty, so the span then covers zero characters.
        super(text == null ? "" : text);
        setSpan(new ForegroundColorSpan(color), 0, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
