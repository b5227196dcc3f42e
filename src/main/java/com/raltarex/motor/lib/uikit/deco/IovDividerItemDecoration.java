/*
 * Draws solid divider bars between the items of a list laid out in one direction. getItemOffsets
 * reserves dividerSize pixels after every item, and onDraw paints into that gap for the currently
 * attached children, using the one Paint built in the constructor. A VERTICAL list gets horizontal
 * bars from drawHorizontal, and a HORIZONTAL list gets vertical bars from drawVertical. skipHead
 * and skipTail drop bars at the start and end of the attached children, and dividerPadding insets
 * each bar at both ends.
 */
package com.raltarex.motor.lib.uikit.deco;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager类分割线
 */
public class IovDividerItemDecoration extends RecyclerView.ItemDecoration {

    public final Paint dividerPaint;
    /**
     * Thickness of each bar in pixels, rounded from the dp size given to the constructor.
     */
    public final int dividerSize;
    public final int orientation;
    /**
     * These count attached child views, not adapter positions, because the draw loops index
     * getChildAt.
     */
    public int skipHead = 0, skipTail = 0;
    /**
     * Inset in pixels applied to both ends of every bar, across its length.
     */
    public final int dividerPadding;

    /**
     * divider大小默认1dp
     *
     * @param color divider颜色
     */
    public IovDividerItemDecoration(@ColorInt int color) {
        this(LinearLayout.VERTICAL, 1, color, 0);
    }

    public IovDividerItemDecoration(float size, @ColorInt int color) {
        this(LinearLayout.VERTICAL, size, color, 0);
    }

    public IovDividerItemDecoration(float size, @ColorInt int color, int paddingDp) {
        this(LinearLayout.VERTICAL, size, color, paddingDp);
    }

    /**
     * @param orientation 方向{@link LinearLayout#HORIZONTAL},{@link LinearLayout#VERTICAL}
     * @param size        divider大小 默认1dp
     * @param color       divider颜色
     */
    public IovDividerItemDecoration(int orientation, float size, @ColorInt int color, int paddingDp) {
        // Only LinearLayout.VERTICAL and LinearLayout.HORIZONTAL are accepted; any other value
        // throws before a field is set.
        if (orientation != LinearLayout.VERTICAL && orientation != LinearLayout.HORIZONTAL) {
            throw new IllegalArgumentException("\u65e0\u6548\u7684 orientation!");
        }
        this.orientation = orientation;
        dividerSize = dpToPx(size);
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(color);//设置颜色
        dividerPaint.setStyle(Paint.Style.FILL);//实心线
        dividerPadding = dpToPx(paddingDp);
    }

    public int dpToPx(float value) {
        // Rounds to the nearest pixel using the system display density. For example, 1 dp at
        // density 2.75 gives 2.75 + 0.5 = 3.25, which truncates to 3.
        return (int) (value * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Space is reserved below each item for vertical lists and to the right of each item for
        // horizontal lists.
        if (orientation == LinearLayout.HORIZONTAL) {
            outRect.set(0, 0, dividerSize, 0);
        } else {
            outRect.set(0, 0, 0, dividerSize);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // A VERTICAL list stacks its rows, so its separators run horizontally; that is why it
        // calls drawHorizontal.
        if (orientation == LinearLayout.VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    /**
     * 纵向分隔条
     */
    public final void drawVertical(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        // Bars span the parent's height inside its top and bottom padding, and are then shortened
        // by dividerPadding at each end.
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childSize = parent.getChildCount();
        // The upper bound leaves out the last attached child. For example, with 5 children,
        // skipHead 1 and skipTail 1, i runs over 1 and 2, so bars follow only those two children.
        for (int i = skipHead; i < childSize - 1 - skipTail; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Each bar starts at the child's right edge plus its right margin and is dividerSize
            // wide.
            final int left = child.getRight() + layoutParams.rightMargin;
            final int right = left + dividerSize;
            if (dividerPaint != null)
                canvas.drawRect(left, top + dividerPadding, right, bottom - dividerPadding, dividerPaint);
        }
    }

    /**
     * 横向分隔条
     */
    public final void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childSize = parent.getChildCount();
        // Uses the same bounds as drawVertical. With skipHead and skipTail at 0, every attached
        // child except the last gets a bar below it.
        for (int i = skipHead; i < childSize - 1 - skipTail; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Each bar starts below the child's bottom margin and is dividerSize tall. It spans
            // the parent's width inside its padding, narrowed by dividerPadding on both sides.
            final int top = child.getBottom() + layoutParams.bottomMargin;
            final int bottom = top + dividerSize;
            if (dividerPaint != null)
                canvas.drawRect(left + dividerPadding, top, right - dividerPadding, bottom, dividerPaint);
        }
    }

}
