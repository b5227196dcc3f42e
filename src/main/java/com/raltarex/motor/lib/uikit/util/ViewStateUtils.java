/*
 * Gives press and enabled feedback only through setAlpha: bindPressedState installs one shared
 * touch listener, and applyEnabledState sets the alpha from a flag. Both write the same alpha
 * property, so whichever runs last decides how the view looks.
 */
package com.raltarex.motor.lib.uikit.util;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Alpha feedback for views: dims while pressed and fades when disabled.
 */
public final class ViewStateUtils {

    private static final float PRESSED_ALPHA = 0.5f;
    private static final float DISABLED_ALPHA = 0.3f;

    private ViewStateUtils() {
    }

    /**
     * Dims each view while a finger is down on it. The touch is not consumed, so clicks still
     * work; disabled views get no touch callbacks and keep their disabled alpha.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void bindPressedState(View... views) {
        // One listener instance serves all views; it keeps no state and acts only on the view
        // passed to it.
        View.OnTouchListener listener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setAlpha(PRESSED_ALPHA);
                        break;
                    // Both up and cancel restore full alpha, so a gesture taken over by a
                    // scrolling parent does not leave the view dimmed.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setAlpha(1f);
                        break;
                    default:
                        break;
                }
                // Returning false lets the view's own onTouchEvent run, so click handling is
                // unchanged.
                return false;
            }
        };
        for (View view : views) {
            // Null entries in the varargs are skipped.
            if (view != null) {
                view.setOnTouchListener(listener);
            }
        }
    }

    /**
     * Shows the view at full alpha when enabled and faded when not. Only the look changes; the
     * caller sets View.setEnabled itself.
     */
    public static void applyEnabledState(boolean enabled, View view) {
        if (view != null) {
            view.setAlpha(enabled ? 1f : DISABLED_ALPHA);
        }
    }
}
