/*
 * Stand-in for Jay-Goo's RangeSeekBar (com.jaygoo.widget, com.github.Jay-Goo:RangeSeekBar), which no
 * registry here serves: a slider over the range 0 to 100 with one thumb (single mode) or two (range
 * mode). Nothing the app calls sets the range; a layout may give it with the library's attributes
 * rsb_min and rsb_max (declared in the app's attrs.xml). The bar is in single mode until q(left, right) sets both thumbs, which
 * puts it in range mode. It draws a track, the selected part (from the start to the thumb, or
 * between the two thumbs) and the thumbs. A finger moves the nearest thumb (ACTION_DOWN and
 * ACTION_MOVE); the two thumbs do not pass each other. The listener hears every change, from the
 * user or from setProgress/q, and the start and end of each drag. q is the name the app's callers
 * use for setting both values.
 */
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public class RangeSeekBar extends View {

    private static final int TRACK_COLOR = Color.rgb(215, 215, 215);
    private static final int SELECTED_COLOR = Color.rgb(11, 131, 255);
    private static final int THUMB_BORDER_COLOR = Color.rgb(189, 189, 189);

    private final float minProgress;
    private final float maxProgress;
    private final SeekBar leftSeekBar;
    private final SeekBar rightSeekBar;
    private boolean rangeMode;
    private OnRangeChangedListener listener;
    /** The thumb under the finger, or null. */
    private SeekBar touched;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final float thumbRadius;
    private final float trackHeight;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        minProgress = attribute(context, attrs, "rsb_min", 0f);
        maxProgress = attribute(context, attrs, "rsb_max", 100f);
        leftSeekBar = new SeekBar(minProgress);
        rightSeekBar = new SeekBar(maxProgress);
        density = getResources().getDisplayMetrics().density;
        thumbRadius = 10f * density;
        trackHeight = 4f * density;
    }

    private static float attribute(Context context, AttributeSet attrs, String name, float fallback) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (attrs == null || id == 0) {
            return fallback;
        }
        android.content.res.TypedArray values = context.obtainStyledAttributes(attrs, new int[]{id});
        float value = values.getFloat(0, fallback);
        values.recycle();
        return value;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /** Moves the (left) thumb to value, kept within the range; the listener hears it. */
    public void setProgress(float value) {
        float left = clamp(value);
        leftSeekBar.setProgress(left);
        if (rangeMode && rightSeekBar.s() < left) {
            rightSeekBar.setProgress(left);
        }
        changed(false);
    }

    /**
     * Puts the bar in range mode and moves the thumbs to left and right, kept within the range and
     * in order; the listener hears it.
     */
    public void q(float left, float right) {
        // Setting both values switches the bar to range mode here, unlike the library, where the
        // mode comes from rsb_mode or setSeekBarMode and this call leaves it unchanged.
        rangeMode = true;
        float low = clamp(Math.min(left, right));
        float high = clamp(Math.max(left, right));
        leftSeekBar.setProgress(low);
        rightSeekBar.setProgress(high);
        changed(false);
    }

    public float getMinProgress() {
        return minProgress;
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    /** The thumb of the single mode, the lower one in range mode. */
    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    private float clamp(float value) {
        if (Float.isNaN(value)) {
            return minProgress;
        }
        return Math.max(minProgress, Math.min(maxProgress, value));
    }

    private void changed(boolean fromUser) {
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftSeekBar.s(), rightSeekBar.s(), fromUser);
        }
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackRight() {
        return Math.max(trackLeft(), getWidth() - getPaddingRight() - thumbRadius);
    }

    private float toX(float value) {
        return trackLeft() + (value - minProgress) / (maxProgress - minProgress) * (trackRight() - trackLeft());
    }

    private float toValue(float x) {
        float width = trackRight() - trackLeft();
        if (width <= 0f) {
            return minProgress;
        }
        return clamp(minProgress + (x - trackLeft()) / width * (maxProgress - minProgress));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int wanted = (int) Math.ceil(2f * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(Math.max(wanted, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0) {
            return;
        }
        int alpha = isEnabled() ? 255 : 128;
        float centreY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float halfTrack = trackHeight / 2f;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(TRACK_COLOR);
        paint.setAlpha(alpha);
        canvas.drawRoundRect(trackLeft(), centreY - halfTrack, trackRight(), centreY + halfTrack,
                halfTrack, halfTrack, paint);

        float leftX = toX(leftSeekBar.s());
        float selectedStart = rangeMode ? leftX : trackLeft();
        float selectedEnd = rangeMode ? toX(rightSeekBar.s()) : leftX;
        paint.setColor(SELECTED_COLOR);
        paint.setAlpha(alpha);
        canvas.drawRoundRect(selectedStart, centreY - halfTrack, selectedEnd, centreY + halfTrack,
                halfTrack, halfTrack, paint);

        drawThumb(canvas, leftX, centreY, alpha);
        if (rangeMode) {
            drawThumb(canvas, toX(rightSeekBar.s()), centreY, alpha);
        }
    }

    private void drawThumb(Canvas canvas, float x, float y, int alpha) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setAlpha(alpha);
        canvas.drawCircle(x, y, thumbRadius - density / 2f, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(THUMB_BORDER_COLOR);
        paint.setAlpha(alpha);
        canvas.drawCircle(x, y, thumbRadius - density / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                touched = nearestThumb(event.getX());
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this, touched == leftSeekBar);
                }
                moveTouched(event.getX());
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (touched != null) {
                    moveTouched(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (touched == null) {
                    return true;
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    moveTouched(event.getX());
                }
                boolean isLeft = touched == leftSeekBar;
                touched = null;
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                if (listener != null) {
                    listener.onStopTrackingTouch(this, isLeft);
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            }
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** In range mode the thumb nearest x; where both sit on one spot, the one on x's side. */
    private SeekBar nearestThumb(float x) {
        if (!rangeMode) {
            return leftSeekBar;
        }
        float leftDistance = Math.abs(x - toX(leftSeekBar.s()));
        float rightDistance = Math.abs(x - toX(rightSeekBar.s()));
        if (leftDistance == rightDistance) {
            return x < toX(leftSeekBar.s()) ? leftSeekBar : rightSeekBar;
        }
        return leftDistance < rightDistance ? leftSeekBar : rightSeekBar;
    }

    /** Moves the touched thumb to x, not past the other thumb; the listener hears a change. */
    private void moveTouched(float x) {
        float value = toValue(x);
        if (rangeMode) {
            if (touched == leftSeekBar) {
                value = Math.min(value, rightSeekBar.s());
            } else {
                value = Math.max(value, leftSeekBar.s());
            }
        }
        if (value != touched.s()) {
            touched.setProgress(value);
            changed(true);
        }
    }
}
