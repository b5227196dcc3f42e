/*
 * Implements a swipe-to-reveal row on ViewDragHelper. Touch events go to the helper, which moves
 * the surface through DragCallback, and each move records surfaceLeft and lays the bottom views
 * out again around it. surfaceLeft is the one piece of state shared by layout and dragging, so a
 * later layout pass restores the dragged position instead of snapping back. A release starts a
 * settle animation that computeScroll advances frame by frame.
 */
package com.raltarex.motor.lib.uikit.swipe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * A row that swipes left to reveal the views under it. The last child is the surface that is
 * dragged; the other children are the bottom views, laid out at the right edge with their
 * measured width, which is also how far the surface can slide. A release past half that width
 * (or a fling to the left) leaves the row open, anything else closes it. While the row is closed
 * the bottom views are invisible, so they take no touches through the surface. The row closes
 * when it is detached, so recycled rows come back closed.
 */
public class SwipeLayout extends FrameLayout {

    /**
     * How the bottom views move while the surface slides.
     */
    public enum ShowMode {
        /** The bottom views stay in place and the surface slides off them. */
        LayDown,
        /** The bottom views are pulled in from the right edge together with the surface. */
        PullOut
    }

    private final ViewDragHelper dragHelper;
    private ShowMode showMode = ShowMode.PullOut;
    /** Current left of the surface: 0 when closed, minus the drag distance when open. */
    private int surfaceLeft;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // DragCallback is an inner class so that it can read and write surfaceLeft and call the
        // layout helpers of this row.
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public void setShowMode(ShowMode mode) {
        // A null mode falls back to PullOut; the new layout pass moves the bottom views to match
        // the mode.
        showMode = mode == null ? ShowMode.PullOut : mode;
        requestLayout();
    }

    private View getSurfaceView() {
        // The last child is drawn on top, which is why it serves as the surface; this returns null
        // for an empty row.
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    /** Widest bottom view: how far the surface may slide to the left. */
    private int getDragDistance() {
        int distance = 0;
        // Every child except the last is a bottom view. With only a surface the distance is 0, and
        // tryCaptureView then refuses to drag.
        for (int i = 0; i < getChildCount() - 1; i++) {
            distance = Math.max(distance, getChildAt(i).getMeasuredWidth());
        }
        return distance;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        // Clamps the stored offset to the range from minus the drag distance to 0, because bottom
        // views may have been measured narrower since the last drag. For example, surfaceLeft -200
        // with bottom views now 150 wide becomes -150.
        surfaceLeft = Math.max(-getDragDistance(), Math.min(0, surfaceLeft));
        // offsetLeftAndRight takes a delta, so the target left (padding plus offset) minus the
        // left that super.onLayout gave the surface moves it to the target.
        surface.offsetLeftAndRight(getPaddingLeft() + surfaceLeft - surface.getLeft());
        layoutBottomViews();
    }

    private void layoutBottomViews() {
        View surface = getSurfaceView();
        int edge = getWidth() - getPaddingRight();
        for (int i = 0; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            child.setVisibility(surfaceLeft == 0 ? View.INVISIBLE : View.VISIBLE);
            int width = child.getMeasuredWidth();
            // PullOut uses the surface's current right edge, which is why this runs again on every
            // drag move and not only in onLayout.
            int childLeft = showMode == ShowMode.LayDown ? edge - width : surface.getRight();
            int childTop = getPaddingTop();
            child.layout(childLeft, childTop, childLeft + width, childTop + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here even when no child consumed the
        // DOWN, so the helper sees every move and up.
        return true;
    }

    @Override
    public void computeScroll() {
        // Advances the settle started in onViewReleased and keeps asking for frames until
        // continueSettling reports that it has finished.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any settle still in progress before the offset is reset, so the animation cannot
        // move the surface after the reset.
        dragHelper.abort();
        if (surfaceLeft != 0) {
            surfaceLeft = 0;
            requestLayout();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == getSurfaceView() && getDragDistance() > 0;
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                // Stops a parent, such as a scrolling list, from taking over the gesture once the
                // surface is captured.
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getDragDistance();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Allowed lefts run from paddingLeft minus the drag distance (open) to paddingLeft
            // (closed), so a rightward drag from the closed position goes nowhere.
            int min = getPaddingLeft() - getDragDistance();
            return Math.max(min, Math.min(getPaddingLeft(), left));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Returns the surface's current top, so it moves only horizontally.
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Stored relative to the padding, which is the same form onLayout adds the padding
            // back to.
            surfaceLeft = left - getPaddingLeft();
            layoutBottomViews();
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int distance = getDragDistance();
            // Opens on a leftward fling faster than the minimum velocity, or on a slower release
            // past half the distance; a rightward fling always closes. For example, with distance
            // 200, a release at surfaceLeft -120 with xvel 0 gives 120 > 100, so the row opens.
            boolean open = xvel < -dragHelper.getMinVelocity()
                    || (xvel <= dragHelper.getMinVelocity() && -surfaceLeft > distance / 2);
            int target = getPaddingLeft() - (open ? distance : 0);
            // Starts the settle animation; it returns true while motion remains, and computeScroll
            // carries it on.
            if (dragHelper.settleCapturedViewAt(target, releasedChild.getTop())) {
                ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
            }
        }
    }
}
