/*
 * Shows the adapter's items as an endless vertical list. Its layout manager wraps every position
 * modulo the item count, so the first item follows the last in both directions. A full layout
 * refills the viewport from position 0. Each scroll fills the edge being scrolled toward, shifts
 * all children and recycles those wholly outside the padding. Flinging is switched off.
 */
package com.raltarex.motor.lib.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

@Deprecated
public class InfiniteLoopRecyclerView extends RecyclerView {
    /**
     * This is the only constructor, the one used when the view is inflated from XML, and it
     * installs a vertical RepeatLayoutManager.
     */
    public InfiniteLoopRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayoutManager();
    }

    private void initLayoutManager() {
        setLayoutManager(new RepeatLayoutManager(LinearLayoutManager.VERTICAL));
    }

    /**
     * Returning false without calling the superclass skips RecyclerView's fling handling, so
     * motion stops when the finger lifts instead of coasting.
     */
    @Override
    public boolean fling(int velocityX, int velocityY) {
        return false;
    }

    /**
     * Non-static inner class, so it can only be created with an enclosing
     * InfiniteLoopRecyclerView. Its scroll methods consume the full distance and never check for
     * an end.
     */
    public class RepeatLayoutManager extends LayoutManager {

        /**
         * Compared against the LinearLayoutManager constants. A value that is neither makes both
         * canScroll methods return false, while fillInitial treats it as vertical.
         */
        public int orientation;

        public RepeatLayoutManager(int orientation) {
            this.orientation = orientation;
        }

        @Override
        public boolean canScrollHorizontally() {
            return orientation == LinearLayoutManager.HORIZONTAL;
        }

        @Override
        public boolean canScrollVertically() {
            return orientation == LinearLayoutManager.VERTICAL;
        }

        @Override
        public LayoutParams generateDefaultLayoutParams() {
            return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }

        /*
         * 填充初始子条目
         */
        public final void fillInitial(Recycler recycler) {
            // Needs getItemCount() above zero for the modulo, which onLayoutChildren ensures.
            // Items go edge to edge from the leading padding while the next start is at or before
            // the trailing edge, so the last child usually overhangs it. For example, with a 1000
            // px list, no padding and 300 px items, children start at 0, 300, 600 and 900, and the
            // loop ends at 1200. With 3 items, index 5 gives position 2.
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                int lastStop = getPaddingLeft();
                int index = 0;
                while (lastStop <= getWidth() - getPaddingRight()) {
                    // 取出子条目
                    View child = recycler.getViewForPosition(index++ % getItemCount());
                    // 加入到RV中
                    addView(child);
                    // 测量条目
                    measureChildWithMargins(child, 0, 0);

                    int top = getPaddingTop();
                    int left = lastStop;
                    int right = left + getDecoratedMeasuredWidth(child);
                    int bottom = top + getDecoratedMeasuredHeight(child);
                    layoutDecorated(child, left, top, right, bottom);
                    lastStop += getDecoratedMeasuredWidth(child);
                }
            } else {
                int lastStop = getPaddingTop();
                int index = 0;
                while (lastStop <= getHeight() - getPaddingBottom()) {
                    // 取出子条目
                    View child = recycler.getViewForPosition(index++ % getItemCount());
                    // 加入到RV中
                    addView(child);
                    // 测量条目
                    measureChildWithMargins(child, 0, 0);

                    int top = lastStop;
                    int left = getPaddingLeft();
                    int right = left + getDecoratedMeasuredWidth(child);
                    int bottom = top + getDecoratedMeasuredHeight(child);
                    layoutDecorated(child, left, top, right, bottom);
                    lastStop += getDecoratedMeasuredHeight(child);
                }
            }
        }

        /**
         * Lets RecyclerView measure itself from the laid-out children when its size depends on
         * content.
         */
        @Override
        public boolean isAutoMeasureEnabled() {
            return true;
        }

        /**
         * Every full layout scraps all attached children and refills from position 0 at the
         * leading padding, so any scroll offset is lost whenever the list is laid out again.
         */
        @Override
        public void onLayoutChildren(Recycler recycler, State state) {
            // Keeps a zero item count away from the modulo in fillInitial.
            if (getItemCount() <= 0) return;
            // Returns early in the pre-layout pass, leaving the current children untouched.
            if (state.isPreLayout()) return;
            // 摆放子条目之前要对所有的子条目执行分离操作（挪用到"废品存放区"）
            detachAndScrapAttachedViews(recycler);

            // 填充
            fillInitial(recycler);
        }

        /*
         * 填充 dx > 0 向左滚动 dx < 0 向右滚动
         */
        public final void fillHorizontal(Recycler recycler, boolean toLeft) {
            // The fill extends from the first or last attached child, so it needs at least one;
            // the scroll methods' recycling loop never removes the last remaining child.
            if (getChildCount() == 0) return;
            if (toLeft) {// 向左滚动
                // 取出最后一个子条目，拿着它的右边框，去摆放新的item
                View lastChild = getChildAt(getChildCount() - 1);

                int lastPosition = getPosition(lastChild);

                // Appends while the last child's right edge falls short of the trailing edge,
                // placing each new child against the previous one's right edge.
                while (lastChild.getRight() < getWidth() - getPaddingRight()) {
                    int position = (lastPosition + 1) % getItemCount();
                    if (position < 0) {
                        position += getItemCount();
                    }
                    View newChild = recycler.getViewForPosition(position);
                    addView(newChild);// 添加并摆放
                    measureChildWithMargins(newChild, 0, 0);

                    int left = lastChild.getRight();
                    int top = getPaddingTop();
                    int right = left + getDecoratedMeasuredWidth(newChild);
                    int bottom = top + getDecoratedMeasuredHeight(newChild);

                    layoutDecorated(newChild, left, top, right, bottom);
                    // 更新边界条件
                    lastChild = newChild;
                    lastPosition = position;
                }
            } else {// 向右滚动
                View firstChild = getChildAt(0);
                int firstPosition = getPosition(firstChild);
                while (firstChild.getLeft() > getPaddingLeft()) {
                    // Java's remainder keeps the dividend's sign. With 5 items and a first
                    // position of 0, (0 - 1) % 5 is -1, and adding 5 wraps it to 4. Going forward,
                    // (4 + 1) % 5 wraps to 0.
                    int position = (firstPosition - 1) % getItemCount();
                    if (position < 0) {
                        position += getItemCount();
                    }
                    View newChild = recycler.getViewForPosition(position);
                    // Inserting at child index 0 keeps child order matching screen order, so
                    // getChildAt(0) stays the leftmost child the next prepend works from.
                    addView(newChild, 0);// 放在0位置
                    measureChildWithMargins(newChild, 0, 0);

                    int right = firstChild.getLeft();
                    int top = getPaddingTop();
                    int left = right - getDecoratedMeasuredWidth(newChild);
                    int bottom = top + getDecoratedMeasuredHeight(newChild);
                    layoutDecorated(newChild, left, top, right, bottom);
                    // 更新边界值
                    firstChild = newChild;
                    firstPosition = position;
                }
            }
        }

        /*
         * 填充 dy > 0 向上滚动 dy < 0 向下滚动
         */
        public final void fillVertical(Recycler recycler, boolean toTop) {
            // Same scheme as fillHorizontal along the vertical axis, extending below the last
            // child or above the first, with the same wrapping of positions.
            if (getChildCount() == 0) return;
            if (toTop) {// 向上滚动
                // 取出最后一个子条目，拿着它的下边框，去摆放新的item
                View lastChild = getChildAt(getChildCount() - 1);

                int lastPosition = getPosition(lastChild);

                while (lastChild.getBottom() < getHeight() - getPaddingBottom()) {
                    int position = (lastPosition + 1) % getItemCount();
                    if (position < 0) {
                        position += getItemCount();
                    }
                    View newChild = recycler.getViewForPosition(position);
                    addView(newChild);// 添加并摆放
                    measureChildWithMargins(newChild, 0, 0);

                    int left = getPaddingLeft();
                    int top = lastChild.getBottom();
                    int right = left + getDecoratedMeasuredWidth(newChild);
                    int bottom = top + getDecoratedMeasuredHeight(newChild);

                    layoutDecorated(newChild, left, top, right, bottom);
                    // 更新边界条件
                    lastChild = newChild;
                    lastPosition = position;
                }
            } else {// 向下滚动
                View firstChild = getChildAt(0);
                int firstPosition = getPosition(firstChild);
                while (firstChild.getTop() > getPaddingTop()) {
                    int position = (firstPosition - 1) % getItemCount();
                    if (position < 0) {
                        position += getItemCount();
                    }
                    View newChild = recycler.getViewForPosition(position);
                    addView(newChild, 0);// 放在0位置
                    measureChildWithMargins(newChild, 0, 0);

                    int right = getPaddingLeft() + getDecoratedMeasuredWidth(newChild);
                    int bottom = firstChild.getTop();
                    int left = getPaddingLeft();
                    int top = bottom - getDecoratedMeasuredHeight(newChild);
                    layoutDecorated(newChild, left, top, right, bottom);
                    // 更新边界值
                    firstChild = newChild;
                    firstPosition = position;
                }
            }
        }

        /**
         * Fills on the side being scrolled toward before shifting, so no gap appears; views
         * that have left the screen are then recycled, all but one, which the next fill extends from.
         */
        @Override
        public int scrollHorizontallyBy(int dx, Recycler recycler, State state) {

            // 向左滚动时RV传递过来的dx为正数
            // 向右滚动时RV传递过来的dx为负数
            fillHorizontal(recycler, dx > 0);
            // Children move opposite to dx: a dx of 30 shifts every child 30 px left, revealing
            // the area fillHorizontal just filled on the right.
            offsetChildrenHorizontal(-dx);// 这个方法用于移动子条目
            // Walks from the highest index down so a removal never shifts a child not yet checked.
            // It stops once one child is left, so the next fill has an anchor.
            for (int i = getChildCount() - 1; i >= 0 && getChildCount() > 1; i--) {
                View child = getChildAt(i);
                if (child.getRight() < getPaddingLeft() || child.getLeft() > getWidth() - getPaddingRight()) {
                    removeAndRecycleView(child, recycler);
                }
            }
            return dx;// 消费全部滚动距离
        }

        /**
         * Vertical counterpart of scrollHorizontallyBy: fill toward the scroll, shift by -dy, then
         * recycle children wholly outside the padded area, keeping at least one.
         */
        @Override
        public int scrollVerticallyBy(int dy, Recycler recycler, State state) {

            // 向上滚动时RV传递过来的dy为正数
            // 向下滚动时RV传递过来的dy为负数
            fillVertical(recycler, dy > 0);
            offsetChildrenVertical(-dy);// 这个方法用于移动子条目
            for (int i = getChildCount() - 1; i >= 0 && getChildCount() > 1; i--) {
                View child = getChildAt(i);
                if (child.getBottom() < getPaddingTop() || child.getTop() > getHeight() - getPaddingBottom()) {
                    removeAndRecycleView(child, recycler);
                }
            }
            return dy;// 消费全部滚动距离
        }
    }
}
