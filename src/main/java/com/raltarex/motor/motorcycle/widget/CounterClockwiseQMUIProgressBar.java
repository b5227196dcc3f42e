/*
 * Draws the library's progress bar mirrored left to right, so a circular fill appears to run the
 * other way. Only drawing changes: measuring, attributes and progress state stay with the parent.
 */
package com.raltarex.motor.motorcycle.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.qmuiteam.qmui.widget.QMUIProgressBar;

/**
 * QMUI's progress bar, filling counter-clockwise: the picture is mirrored left to right.
 */
public class CounterClockwiseQMUIProgressBar extends QMUIProgressBar {

    public CounterClockwiseQMUIProgressBar(Context context) {
        super(context);
    }

    public CounterClockwiseQMUIProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CounterClockwiseQMUIProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // The flip is about the view's centre, so in a 100-wide view x = 10 lands at x = 90.
        // save/restore keep the flip from reaching later drawing on this canvas.
        canvas.scale(-1f, 1f, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
