/*
 * Refresh layout that blocks vertical drags whose raw screen Y lies strictly between 0 and 450 dp.
 * It checks at three levels: dispatch, interception and its own touch handling. Unlike the scroll
 * and list variants, it has no vrShow switch.
 */
package com.raltarex.motor.motorcycle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.raltarex.motor.lib.utils.DensityUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 指定纵向区域内的滑动事件不处理
 */
public class MotoSmartRefreshLayout extends SmartRefreshLayout {
    public int topLimit = 0;
    public int bottomLimit;

    public MotoSmartRefreshLayout(Context context) {
        super(context);
        initLimits();
    }

    public MotoSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLimits();
    }

    public void initLimits() {
        topLimit = 0;
        bottomLimit = DensityUtils.dpToPx(450);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_MOVE) {
            int rawY = (int) e.getRawY();
            View topChild = getChildAt(0);
            if (null != topChild && rawY > topLimit && rawY < bottomLimit) {
               return false;
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_MOVE) {
            int rawY = (int)e.getRawY();
            if (rawY > topLimit && rawY < bottomLimit) {
                return false;
            }
        }
        return super.onTouchEvent(e);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_MOVE) {
            int rawY = (int) e.getRawY();
            if (rawY > topLimit && rawY < bottomLimit) {
                // Returning false from dispatch drops the move before any child or this layout
                // sees it, so children inside the band get no ACTION_MOVE either, while other
                // actions still pass through.
                return false;
            }
        }
        return super.dispatchTouchEvent(e);
    }
}
