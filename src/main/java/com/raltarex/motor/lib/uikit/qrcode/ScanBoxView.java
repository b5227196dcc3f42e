/*
 * Draws the scan overlay and records where its box is. onSizeChanged centres a square box on every
 * resize, and onDraw dims the four bands around it, then draws a thin frame and thick corner
 * marks. QRCodeView reads the box through getBoxRect and the box-only flag through
 * isOnlyDecodeScanBoxArea when it crops frames.
 */
package com.raltarex.motor.lib.uikit.qrcode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Overlay drawn above the camera preview: a centered square scan box with orange corners and a
 * dimmed area around it. It also tells the decoder whether to look only inside the box.
 */
public class ScanBoxView extends View {

    private static final int CORNER_COLOR = 0xFFF08108;
    private static final int MASK_COLOR = 0x66000000;
    /** Wide enough for the 220dp scan line and its 100dp travel either way. */
    private static final float BOX_SIZE_DP = 240f;
    private static final float CORNER_LENGTH_DP = 20f;
    private static final float CORNER_WIDTH_DP = 3f;
    private static final float BORDER_WIDTH_DP = 1f;

    /**
     * One paint is reused for every shape; onDraw sets style and colour again before each group.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBoxRect = new Rect();
    /**
     * Pixels per dp, used to turn the dp constants into pixels.
     */
    private final float mDensity;
    /**
     * Off by default, so whole frames are decoded until a caller turns it on.
     */
    private boolean mOnlyDecodeScanBoxArea;

    public ScanBoxView(Context context) {
        this(context, null);
    }

    public ScanBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    /**
     * When true, decoding only looks at the part of the frame under the scan box.
     */
    public void setOnlyDecodeScanBoxArea(boolean onlyDecodeScanBoxArea) {
        mOnlyDecodeScanBoxArea = onlyDecodeScanBoxArea;
    }

    public boolean isOnlyDecodeScanBoxArea() {
        return mOnlyDecodeScanBoxArea;
    }

    /**
     * Returns a copy of the scan box in this view's coordinates; empty before the first layout.
     */
    public Rect getBoxRect() {
        return new Rect(mBoxRect);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The box shrinks to fit small views: at density 3 it is 720 px, but a 600x900 view gets a
        // 600 px box.
        int side = Math.min((int) (BOX_SIZE_DP * mDensity), Math.min(w, h));
        // Integer halves centre the box, e.g. (1080 - 720) / 2 = 180 on each side.
        int left = (w - side) / 2;
        int top = (h - side) / 2;
        mBoxRect.set(left, top, left + side, top + side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before the first size change.
        if (mBoxRect.isEmpty()) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        float l = mBoxRect.left;
        float t = mBoxRect.top;
        float r = mBoxRect.right;
        float b = mBoxRect.bottom;

        // Dim everything outside the box.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(MASK_COLOR);
        // Top and bottom bands span the full width and the side bands fill only between them, so
        // no area is dimmed twice.
        canvas.drawRect(0, 0, w, t, mPaint);
        canvas.drawRect(0, b, w, h, mPaint);
        canvas.drawRect(0, t, l, b, mPaint);
        canvas.drawRect(r, t, w, b, mPaint);

        // Thin frame, then thick corners on top of it.
        float border = BORDER_WIDTH_DP * mDensity;
        mPaint.setColor(CORNER_COLOR);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(border);
        // Insetting by half the stroke width keeps the centred stroke inside the box.
        canvas.drawRect(l + border / 2, t + border / 2, r - border / 2, b - border / 2, mPaint);

        float len = CORNER_LENGTH_DP * mDensity;
        float th = CORNER_WIDTH_DP * mDensity;
        mPaint.setStyle(Paint.Style.FILL);
        // Each corner is two overlapping filled bars along its edges, flush with the box's outer
        // edge.
        canvas.drawRect(l, t, l + len, t + th, mPaint);
        canvas.drawRect(l, t, l + th, t + len, mPaint);
        canvas.drawRect(r - len, t, r, t + th, mPaint);
        canvas.drawRect(r - th, t, r, t + len, mPaint);
        canvas.drawRect(l, b - th, l + len, b, mPaint);
        canvas.drawRect(l, b - len, l + th, b, mPaint);
        canvas.drawRect(r - len, b - th, r, b, mPaint);
        canvas.drawRect(r - th, b - len, r, b, mPaint);
    }
}
