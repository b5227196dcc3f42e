/*
 * Blocks user paging by neither intercepting nor consuming touches, so gestures reach only the
 * page content.
 */
package com.raltarex.motor.lib.uikit.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose pages change only through setCurrentItem; swipe gestures are ignored and
 * left to the page content.
 */
public class NonSwipeViewPager extends ViewPager {

    public NonSwipeViewPager(Context context) {
        super(context);
    }

    public NonSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Without interception, a horizontal drag over a child stays with that child.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here means ViewPager's own drag handling never runs; setCurrentItem
        // still changes pages.
        return false;
    }
}
