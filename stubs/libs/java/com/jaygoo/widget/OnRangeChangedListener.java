/*
 * Stand-in for Jay-Goo's RangeSeekBar listener (com.jaygoo.widget, RangeSeekBar), which no registry
 * here serves: told when a RangeSeekBar's values change (by the user or by setProgress/q) and when a
 * drag starts and stops. The app's callers implement it under two names, the library's
 * (onRangeChanged, onStartTrackingTouch, onStopTrackingTouch) and an obfuscated build's (a, b, c),
 * so all six are default methods: RangeSeekBar calls the long names, which by default pass on to the
 * short ones; a listener overrides whichever set it uses.
 */
package com.jaygoo.widget;

public interface OnRangeChangedListener {

    /** The values are now leftValue and rightValue (in single mode only leftValue is the thumb's). */
    default void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
        a(view, leftValue, rightValue, isFromUser);
    }

    /** The user put a finger on the left (isLeft) or right thumb. */
    default void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
        b(view, isLeft);
    }

    /** The user lifted the finger from the left (isLeft) or right thumb. */
    default void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
        c(view, isLeft);
    }

    /** onRangeChanged under the obfuscated name. */
    default void a(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
    }

    /** onStartTrackingTouch under the obfuscated name. */
    default void b(RangeSeekBar view, boolean isLeft) {
    }

    /** onStopTrackingTouch under the obfuscated name. */
    default void c(RangeSeekBar view, boolean isLeft) {
    }
}
