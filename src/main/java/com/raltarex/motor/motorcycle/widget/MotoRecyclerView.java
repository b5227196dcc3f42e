/*
 * RecyclerView that leaves vertical drags inside a fixed screen band, from topLimit to bottomLimit
 * in raw screen pixels, to its children and keeps its ancestors from taking them. Outside the
 * band, or whenever vrShow is set, it handles touches normally. The band is set at construction to
 * run from 0 to 450 dp.
 */
package com.raltarex.motor.motorcycle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.raltarex.motor.lib.utils.DensityUtils;

/**
 * 指定纵向区域内的滑动事件不处理，VR 显示时按默认处理
 */
@Deprecated
public class MotoRecyclerView extends ShimmerRecyclerView {
    public int topLimit = 0;
    public int bottomLimit;
    public boolean vrShow;

    public MotoRecyclerView(Context context) {
        super(context);
        initLimits();
    }

    public MotoRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLimits();
    }

    public MotoRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLimits();
    }

    public void initLimits() {
        topLimit = 0;
        bottomLimit = DensityUtils.dpToPx(450);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (vrShow) return super.onInterceptTouchEvent(e);
        if (e.getAction() == MotionEvent.ACTION_MOVE) {
            // Raw Y is absolute on screen, so the band stays put as the list scrolls and does not
            // follow the view's own position.
            int rawY = (int) e.getRawY();
            View topView = getChildAt(0);
            // Not intercepting lets a child keep the drag; when there are no children the list
            // intercepts as usual.
            if (null != topView && rawY > topLimit && rawY < bottomLimit) {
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
            if (rawY > topLimit && rawY < bottomLimit) {
                getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        }
        getParent().requestDisallowInterceptTouchEvent(false);
        return super.onTouchEvent(e);
    }

    public void setVrShow(boolean vrShow) {
        this.vrShow = vrShow;
    }
}
