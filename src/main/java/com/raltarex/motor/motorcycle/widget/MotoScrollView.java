/*
 * NestedScrollView that ignores vertical drags whose raw screen Y lies strictly between topLimit
 * and bottomLimit, set at 0 and the dp_340 dimension, unless vrShow is set. Unlike the list
 * variant, it leaves its parent's interception state alone, so an ancestor may still take those
 * moves.
 */
package com.raltarex.motor.motorcycle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.motorcycle.R;

/**
 * 指定纵向区域内的滑动事件不处理，VR 显示时按默认处理
 */
public class MotoScrollView extends NestedScrollView {
    public int topLimit;
    public int bottomLimit;
    public boolean vrShow;

    public MotoScrollView(@NonNull Context context) {
        super(context);
        initLimits();
    }

    public MotoScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLimits();
    }

    public MotoScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLimits();
    }

    public void initLimits() {
        topLimit = 0;
        bottomLimit = ResourcesUtils.getDimensionPx(R.dimen.dp_340);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (vrShow) return super.onInterceptTouchEvent(e);
        if (e.getAction() == MotionEvent.ACTION_MOVE) {
            int rawY = (int) e.getRawY();
            View topChild = getChildAt(0);
            // The bounds are strict: a move at exactly 0 or exactly bottomLimit is still handled
            // by the scroll view, and with no child the band check is skipped.
            if (null != topChild && rawY > topLimit && rawY < bottomLimit) {
               return false;
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (vrShow) return super.onTouchEvent(e);
        if (e.getAction() == MotionEvent.ACTION_MOVE) {
            int rawY = (int)e.getRawY();
            // Returning false leaves the move unconsumed, so the content does not scroll while the
            // finger is in the band.
            if (rawY > topLimit && rawY < bottomLimit) {
                return false;
            }
        }
        return super.onTouchEvent(e);
    }

    public void setVrShow(boolean vrShow) {
        this.vrShow = vrShow;
    }
}
