/*
 * Turns a scroll position in pixels into drawn rows and a selected index. Touch handling, the
 * Scroller and computeScroll all move the wheel through setScrollPos. onDraw reads scrollPos and
 * draws the visible rows once per band, clipped to that band. When scrolling stops,
 * onScrollFinished rounds scrollPos to the nearest row, snaps it there and updates selectedItem. A
 * change of adapter, item height or cyclic mode stops the Scroller and rebuilds scrollPos from
 * selectedItem, because scrollPos is counted as rows times itemHeight.
 */
package com.raltarex.motor.lib.uikit.widget.wheelview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.Scroller;

import com.raltarex.motor.lib.uikit.widget.wheelview.adapter.WheelAdapter;
import com.raltarex.motor.lib.uikit.widget.wheelview.listener.OnItemSelectedListener;

/**
 * A vertical picker that draws its adapter's items as rows of text. The row in the middle, between
 * the two divider lines, is the selected one and is drawn in the centre colour. Dragging scrolls
 * the rows, a fling keeps them moving, and when scrolling stops the nearest row snaps to the
 * middle; tapping a row scrolls it there. The listener is called when the wheel comes to rest on
 * a different item than before, not for setCurrentItem.
 */
public class WheelView extends View {

    /** Rows measured for a wrap_content height; odd so that one row sits in the middle. */
    private static final int VISIBLE_ITEMS = 5;
    /**
     * Length of the snap and tap scrolls started by scrollTo; flings use the Scroller's own
     * duration.
     */
    private static final int SNAP_DURATION_MS = 200;

    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Drives both the fling and the snap animations; computeScroll reads its position each frame.
     */
    private final Scroller scroller;
    /**
     * Pixels the finger must travel from downY before a press counts as a drag rather than a tap.
     */
    private final int touchSlop;
    /**
     * Velocity is capped at the maximum when it is computed, and a release slower than the minimum
     * snaps instead of flinging.
     */
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private WheelAdapter<?> adapter;
    private OnItemSelectedListener onItemSelectedListener;
    /**
     * When cyclic, scrollPos is left unbounded and normalize wraps the row indexes at draw time.
     */
    private boolean cyclic;
    private int gravity = Gravity.CENTER;
    private int dividerWidth = 1;
    private float lineSpacingMultiplier = 1.6f;
    /**
     * Row height in pixels, kept at least 1 by updateItemHeight so the divisions by it never
     * divide by zero.
     */
    private int itemHeight;

    /**
     * Index the wheel last settled on or was set to; onScrollFinished compares against it to
     * decide whether to call the listener.
     */
    private int selectedItem;
    /** Scroll position in pixels: row index times itemHeight for the row in the middle. */
    private float scrollPos;

    /**
     * Obtained on the first event of a gesture and recycled on up or cancel.
     */
    private VelocityTracker velocityTracker;
    private float downY;
    /**
     * Y of the previous move event, updated even before the slop is crossed, so a drag starts
     * without jumping by the slop distance.
     */
    private float lastY;
    private boolean dragging;

    public WheelView(Context context) {
        super(context);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        float defaultTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f,
                context.getResources().getDisplayMetrics());
        outPaint.setTextSize(defaultTextSize);
        centerPaint.setTextSize(defaultTextSize);
        outPaint.setColor(0xFFA8A8A8);
        centerPaint.setColor(0xFF2A2A2A);
        dividerPaint.setColor(0xFFD5D5D5);
        dividerPaint.setStrokeWidth(dividerWidth);
        // Computes itemHeight from the default text size before the first measure.
        updateItemHeight();
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        // Stops any animation so computeScroll cannot overwrite the new position or report a stale
        // item.
        scroller.forceFinished(true);
        // Re-clamps the kept index to the new item count, e.g. index 7 with 5 items becomes 4, or
        // 2 when cyclic.
        selectedItem = normalize(selectedItem);
        scrollPos = (float) selectedItem * itemHeight;
        // Width depends on the item texts, so the view is measured again.
        requestLayout();
        invalidate();
    }

    /**
     * Moves the wheel to the item at once, without calling the listener. Out-of-range indexes are
     * clamped (or wrapped when cyclic).
     */
    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        selectedItem = normalize(index);
        scrollPos = (float) selectedItem * itemHeight;
        invalidate();
    }

    public int getCurrentItem() {
        return selectedItem;
    }

    /** When true, the first item follows the last one and the wheel scrolls without end. */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        // Going through setCurrentItem also rebuilds scrollPos, which in cyclic mode may lie
        // outside 0..(count-1)*itemHeight.
        setCurrentItem(selectedItem);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /** Horizontal placement of the item text: Gravity.LEFT/START, RIGHT/END or CENTER. */
    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    public void setTextColorOut(int color) {
        outPaint.setColor(color);
        invalidate();
    }

    public void setTextColorCenter(int color) {
        centerPaint.setColor(color);
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    /** Stroke width of the two divider lines in pixels; 0 hides them. */
    public void setDividerWidth(int width) {
        dividerWidth = width;
        dividerPaint.setStrokeWidth(width);
        invalidate();
    }

    /** Item text size in pixels. */
    public void setTextSize(int size) {
        if (size <= 0) {
            return;
        }
        outPaint.setTextSize(size);
        centerPaint.setTextSize(size);
        updateItemHeight();
    }

    /** Row height as a multiple of the text height; values below 1 are raised to 1. */
    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = Math.max(1f, multiplier);
        updateItemHeight();
    }

    private void updateItemHeight() {
        Paint.FontMetrics fm = centerPaint.getFontMetrics();
        // Row height is the text height times the spacing, e.g. ascent -20 and descent 5 give 25
        // px, and 25 × 1.6 gives 40 px.
        itemHeight = Math.max(1, Math.round((fm.descent - fm.ascent) * lineSpacingMultiplier));
        scroller.forceFinished(true);
        // scrollPos is counted in pixels of the old height, so it is rebuilt from selectedItem,
        // and a running animation is stopped first because its target used the old height.
        scrollPos = (float) selectedItem * itemHeight;
        requestLayout();
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private String getItemText(int index) {
        return String.valueOf(adapter.getItem(index));
    }

    /** Wraps the index when cyclic, clamps it otherwise; 0 when there are no items. */
    private int normalize(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        if (cyclic) {
            // Java's % keeps the sign, so the count is added back: index -1 with 5 items gives (-1
            // + 5) % 5 = 4.
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is the widest item text in the centre paint, so every item is measured on each
        // pass.
        int textWidth = 0;
        int count = getItemsCount();
        for (int i = 0; i < count; i++) {
            textWidth = Math.max(textWidth, (int) Math.ceil(centerPaint.measureText(getItemText(i))));
        }
        int width = Math.max(getSuggestedMinimumWidth(), textWidth + getPaddingLeft() + getPaddingRight());
        // A wrap_content height fits VISIBLE_ITEMS rows, e.g. 5 × 40 px = 200 px plus padding.
        int height = Math.max(getSuggestedMinimumHeight(),
                itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom());
        // resolveSize keeps to an exact or at-most size given by the parent.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float getCenterY() {
        // Middle of the area inside the vertical padding, where the selected row is centred.
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getCenterY();
        float bandTop = centerY - itemHeight / 2f;
        float bandBottom = centerY + itemHeight / 2f;
        // Rows are drawn in three passes, each clipped to one band, so a row that crosses a
        // divider is split between the outer and centre colours.
        if (getItemsCount() > 0) {
            drawRows(canvas, outPaint, 0, bandTop);
            drawRows(canvas, centerPaint, bandTop, bandBottom);
            drawRows(canvas, outPaint, bandBottom, getHeight());
        }
        // Dividers are drawn last, over the text.
        if (dividerWidth > 0) {
            canvas.drawLine(0, bandTop, getWidth(), bandTop, dividerPaint);
            canvas.drawLine(0, bandBottom, getWidth(), bandBottom, dividerPaint);
        }
    }

    /** Draws every visible row with the paint, clipped to the band between top and bottom. */
    private void drawRows(Canvas canvas, Paint paint, float top, float bottom) {
        int count = getItemsCount();
        float centerY = getCenterY();
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Row nearest the centre, e.g. scrollPos 90 with itemHeight 40 rounds 2.25 to row 2.
        int middle = Math.round(scrollPos / itemHeight);
        // Rows drawn on each side of the middle: half of the rows that fit plus two, which covers
        // partly visible rows at the edges while scrolling; 200 / 40 / 2 + 2 = 4 gives rows
        // middle-4 to middle+4.
        int half = getHeight() / itemHeight / 2 + 2;
        // START and END are resolved for the layout direction, so START becomes RIGHT in
        // right-to-left layouts; any other value, including none, centres the text.
        int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection())
                & Gravity.HORIZONTAL_GRAVITY_MASK;
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();

        canvas.save();
        canvas.clipRect(0, top, getWidth(), bottom);
        for (int row = middle - half; row <= middle + half; row++) {
            // Outside cyclic mode, rows before the first item or after the last are left empty.
            if (!cyclic && (row < 0 || row >= count)) {
                continue;
            }
            String text = getItemText(normalize(row));
            float textWidth = paint.measureText(text);
            float x;
            if (horizontal == Gravity.LEFT) {
                x = getPaddingLeft();
            } else if (horizontal == Gravity.RIGHT) {
                x = getWidth() - getPaddingRight() - textWidth;
            } else {
                x = getPaddingLeft() + (contentWidth - textWidth) / 2f;
            }
            // Screen centre of the row, e.g. with scrollPos 90 and itemHeight 40, row 2 sits 10 px
            // above centerY.
            float rowCenter = centerY + row * itemHeight - scrollPos;
            // The baseline is offset by half of ascent plus descent so the glyphs are centred
            // vertically on rowCenter.
            canvas.drawText(text, x, rowCenter - (fm.ascent + fm.descent) / 2f, paint);
        }
        canvas.restore();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0) {
            // With no items the wheel does not take the gesture.
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // A press stops any fling or snap so the finger takes over at the current
                // position.
                scroller.forceFinished(true);
                downY = lastY = event.getY();
                dragging = false;
                ViewParent parent = getParent();
                if (parent != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float y = event.getY();
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // A finger moving up lowers y, which raises scrollPos towards later items;
                    // setScrollPos clamps when not cyclic.
                    setScrollPos(scrollPos + lastY - y);
                }
                lastY = y;
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (dragging) {
                    // Pixels per second, capped at maxFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocityY = velocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > minFlingVelocity) {
                        // Negated because a finger moving down, with positive velocity, scrolls
                        // towards earlier items.
                        fling(-velocityY);
                    } else {
                        scrollTo(Math.round(scrollPos / itemHeight));
                    }
                } else {
                    // A release without a drag is a tap on a row, e.g. 85 px below the centre with
                    // 40 px rows rounds 2.125 to two rows later.
                    int rows = Math.round((event.getY() - getCenterY()) / itemHeight);
                    scrollTo(Math.round(scrollPos / itemHeight) + rows);
                }
                releaseVelocityTracker();
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture snaps to the nearest row instead of staying between rows.
                scrollTo(Math.round(scrollPos / itemHeight));
                releaseVelocityTracker();
                break;
            default:
                break;
        }
        // Always true, so the view keeps receiving the rest of the gesture.
        return true;
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void setScrollPos(float pos) {
        if (!cyclic) {
            // The range runs from 0 to the last item's position, e.g. 5 items at 40 px give 0 to
            // 160.
            pos = Math.max(0, Math.min((getItemsCount() - 1) * (float) itemHeight, pos));
        }
        scrollPos = pos;
        invalidate();
    }

    /** Flings with the velocity (pixels per second, positive towards later items), ending on a row. */
    private void fling(float velocity) {
        int start = Math.round(scrollPos);
        // Cyclic bounds are half the int range each way, so in practice they never stop a fling.
        int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
        int max = cyclic ? Integer.MAX_VALUE / 2 : (getItemsCount() - 1) * itemHeight;
        scroller.fling(0, start, 0, Math.round(velocity), 0, 0, min, max);
        // The natural end is rounded to a row and the Scroller is retargeted there, e.g. a final Y
        // of 130 px with 40 px rows ends on row 3, at 120 px.
        int row = Math.round(scroller.getFinalY() / (float) itemHeight);
        if (!cyclic) {
            row = normalize(row);
        }
        scroller.setFinalY(row * itemHeight);
        // Starts the animation; each frame then runs through computeScroll.
        postInvalidateOnAnimation();
    }

    /** Scrolls smoothly so that the row (clamped unless cyclic) ends in the middle. */
    private void scrollTo(int row) {
        if (!cyclic) {
            row = normalize(row);
        }
        int start = Math.round(scrollPos);
        int distance = row * itemHeight - start;
        if (distance == 0) {
            // With no distance no animation would run, so computeScroll would never settle the
            // wheel; it is settled here directly.
            scrollPos = start;
            onScrollFinished();
            return;
        }
        scroller.startScroll(0, start, 0, distance, SNAP_DURATION_MS);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns true for every frame of a running animation, including the
        // last one, where isFinished becomes true.
        if (scroller.computeScrollOffset()) {
            setScrollPos(scroller.getCurrY());
            if (scroller.isFinished()) {
                onScrollFinished();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    /** Settles on the row in the middle and reports it if the selection changed. */
    private void onScrollFinished() {
        // In cyclic mode this also wraps scrollPos back into range, e.g. scrollPos -40 with 5
        // items at 40 px becomes index 4 and 160 px, which draws the same rows.
        int index = normalize(Math.round(scrollPos / itemHeight));
        scrollPos = (float) index * itemHeight;
        invalidate();
        // Only a change of index reaches the listener; settling on the same item calls nothing.
        if (index != selectedItem) {
            selectedItem = index;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(index);
            }
        }
    }
}
