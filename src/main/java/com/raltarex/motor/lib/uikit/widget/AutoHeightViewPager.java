/*
 * Makes a ViewPager whose height follows the child at the current item index and which never
 * reacts to touch, so pages change only through code. onMeasure measures normally, re-measures
 * that child with the pager's own specs, then keeps the width and replaces the height through
 * measureHeight.
 */
package com.raltarex.motor.lib.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 高度跟随当前页子 View 高度变化的 ViewPager，并且不响应触摸滑动。
 */
public class AutoHeightViewPager extends ViewPager {

    public AutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final int measureHeight(int measureSpec, View view) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // EXACTLY uses the spec size as is; otherwise the child's measured height is used (0 with
        // no child), capped under AT_MOST, e.g. a 600px child with AT_MOST 500 gives 500.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // set the height from the base view if available
            if (view != null) {
                result = view.getMeasuredHeight();
            } else {
                result = 0;
            }

            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /*
     * 此处只取当前页 child 的高度，不遍历所有 child 取最大值
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View tab = getChildAt(getCurrentItem());
        if (tab != null) {
            tab.measure(widthMeasureSpec, heightMeasureSpec);
        }

        int width = getMeasuredWidth();
        setMeasuredDimension(width, measureHeight(heightMeasureSpec, tab));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here and in onTouchEvent means the pager never starts or consumes a
        // swipe.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
