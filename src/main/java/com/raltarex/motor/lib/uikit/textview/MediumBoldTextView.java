/*
 * Makes text look medium weight by changing the view's text paint right before the normal TextView
 * drawing runs.
 */
package com.raltarex.motor.lib.uikit.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView drawn a little heavier than normal and lighter than bold: the glyphs are filled and
 * stroked with a thin outline that scales with the text size.
 */
public class MediumBoldTextView extends AppCompatTextView {

    /** Outline width as a fraction of the text size. */
    private static final float STROKE_RATIO = 0.03f;

    public MediumBoldTextView(Context context) {
        super(context);
    }

    public MediumBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediumBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // getPaint is the view's own paint, so the change persists and is the paint that
        // super.onDraw uses.
        Paint paint = getPaint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Set on every draw so the outline follows the current text size; for example, 40px text
        // gets a 1.2px stroke.
        paint.setStrokeWidth(getTextSize() * STROKE_RATIO);
        super.onDraw(canvas);
    }
}
