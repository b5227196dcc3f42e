/*
 * Helpers for Android property animators: one starts an endlessly repeating sweep of a drawable's
 * level, the other stops it.
 */
package com.raltarex.motor.lib.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

public final class AnimUtils {
    /**
     * Null-safe; an animator that was never started is left alone.
     */
    public static void cancelAnimator(Animator animator) {
        if (animator != null && animator.isStarted()) {
            animator.cancel();
        }
    }

    /**
     * Sweeps the level over its full 0..10000 range every 500 ms, forever; keep the returned
     * animator and stop it with cancelAnimator.
     */
    public static ObjectAnimator startLevelAnimation(Drawable drawable) {
        ObjectAnimator valueAnimator = ObjectAnimator.ofInt(drawable, "level", 0, 10000);
        valueAnimator.setDuration(500L);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.start();
        return valueAnimator;
    }
}
