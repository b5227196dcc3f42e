/*
 * Styles text as a coloured link without underline and forwards its clicks to a listener; a null
 * listener makes it inert.
 */
package com.raltarex.motor.lib.uikit.sp;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A ClickableSpan drawn in the given colour without an underline that forwards clicks to a
 * View.OnClickListener (the view passed on is the TextView holding the span).
 */
public class ColorClickableSpan extends ClickableSpan {

    private final int color;
    private final View.OnClickListener listener;

    public ColorClickableSpan(int color, View.OnClickListener listener) {
        this.color = color;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        // Replaces the default link styling, which would underline the text and apply the link
        // colour.
        ds.setUnderlineText(false);
    }
}
