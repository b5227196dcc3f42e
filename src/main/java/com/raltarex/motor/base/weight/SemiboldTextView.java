/*
 * Medium-bold text view that applies the semibold font helper to itself right after each
 * superclass constructor, so XML and code instances get the same typeface.
 */
package com.raltarex.motor.base.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.raltarex.motor.base.utils.RaltarexFontUtils;
import com.raltarex.motor.lib.uikit.textview.MediumBoldTextView;

/**
 * 粗体字体的 TextView
 */
public class SemiboldTextView extends MediumBoldTextView {
    public SemiboldTextView(Context context) {
        super(context);
        applyFont();
    }

    public SemiboldTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public SemiboldTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont();
    }

    /**
     * Final so that a subclass cannot override this call made during construction.
     */
    public final void applyFont() {
        RaltarexFontUtils.applyMontserratSemiBold(this);
    }
}
