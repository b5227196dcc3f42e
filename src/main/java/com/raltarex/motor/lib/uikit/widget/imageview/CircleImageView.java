/*
 * Clips the view to a circle through a shared outline provider, so clipping happens while drawing
 * and no bitmap is reshaped.
 */
package com.raltarex.motor.lib.uikit.widget.imageview;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView clipped to the largest circle that fits its bounds (the drawable and the
 * background alike).
 */
public class CircleImageView extends AppCompatImageView {

    /**
     * Reads the size from the view on each call and holds no state, so one static instance serves
     * every view.
     */
    private static final ViewOutlineProvider CIRCLE = new ViewOutlineProvider() {
        @Override
        public void getOutline(View view, Outline outline) {
            int width = view.getWidth();
            int height = view.getHeight();
            // Uses the shorter side and centres the circle; for example, a 200x100 view gives size
            // 100, left 50 and top 0, so the circle spans x 50 to 150.
            int size = Math.min(width, height);
            int left = (width - size) / 2;
            int top = (height - size) / 2;
            outline.setOval(left, top, left + size, top + size);
        }
    };

    public CircleImageView(Context context) {
        super(context);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOutlineProvider(CIRCLE);
        // Clipping to the outline is what makes the oval cut the drawing; without it, the outline
        // affects only shadows.
        setClipToOutline(true);
    }
}
