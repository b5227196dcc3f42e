/*
 * Builds TranslateAnimations whose offsets are multiples of the animated view's own size. Each
 * animation plays once and leaves the view at its end position.
 */
package com.raltarex.motor.motorcycle.util;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * TranslateAnimation
 *
 */
public class MotoAnimationUtils {

    /**
     * Slides horizontally and vertically from (fromX, fromY) back to the view's own place at (0,
     * 0).
     */
    public static TranslateAnimation createSlideFromX(long duration, float fromX, float fromY) {
        return createSlideFromXY(duration, fromX, 0, fromY);
    }

    /**
     * Always ends at toY 0, so only the horizontal end point can vary.
     */
    public static TranslateAnimation createSlideFromXY(long duration, float fromX, float toX, float fromY) {
        return createTranslateAnimation(duration, fromX, toX, fromY, 0);
    }

    public static TranslateAnimation createTranslateAnimation(long duration, float fromX, float toX, float fromY, float toY) {
        TranslateAnimation a = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, fromX,
                Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, fromY,
                Animation.RELATIVE_TO_SELF, toY
        );

        a.setDuration(duration);
        // Fill-after keeps the view drawn at its final offset once the animation ends.
        a.setFillAfter(true);
        a.setRepeatCount(0);
        return a;
    }
}
