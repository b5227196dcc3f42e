/*
 * Draws a horizontal track with two draggable thumbs that select a range between smallValue and
 * bigValue and reports it to a listener. The constructor reads colors, sizes, images and range
 * from attributes, then loadBitmaps scales the thumbs and resets the range. Each measure pass
 * turns the width into track length and end positions and places the thumbs from the stored
 * values. Touch moves the pixel positions lowPos and highPos, which onDraw reads, and
 * notifyRangeChanged converts them back to values.
 */
package com.raltarex.motor.lib.uikit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.raltarex.motor.lib.uikit.R;

/**
 * 双滑动seekbar组件的封装
 */
public class DoubleSlideSeekBar extends View {

    // 线的组件
    public Paint linePaint;
    // 图片组件
    public Paint bitmapPaint;
    // 滑动回调函数
    public onRangeListener rangeListener;

    // 是否拖动
    public boolean draggingLow = false;
    public boolean draggingHigh = false;

    // 当前的区间位置，小，大
    public int lowPos, highPos;

    // 轨道长度，根据其他尺寸动态确定
    public int trackLength = 400;
    // 默认的轨道组件颜色
    public int inColor = Color.BLUE;
    public int outColor = Color.BLUE;

    // 所有的padding值
    public int paddingLeft = 10, paddingRight = 10, paddingTop = 5,
            paddingBottom = 5;
    // 滑动条的位置，最左，最右，测量时重新计算
    public int minX = paddingLeft;
    /**
     * These ends come from the field defaults (10 and 410) and only hold until the first measure
     * pass replaces them.
     */
    public int maxX = trackLength + paddingLeft;
    // 滑动条的最大值和最小值，可由布局文件设置
    public int bigValue = 100;
    public int smallValue = 0;

    // 线的粗细
    public int lineHeight;
    // 线的纵坐标
    public int lineY;

    // 按钮图片的资源
    public int imageLowRes;
    public int imageBigRes;

    public Bitmap lowBitmap;
    public Bitmap highBitmap;

    // 按钮图片的高宽
    public int imageHeight;
    public int imageWidth;
    public int bitmapHeight;
    public int bitmapWidth;
    // 滑动条的当前值
    public float lowValue;
    public float highValue;

    // ---------------------------初始化函数---------------------------

    public DoubleSlideSeekBar(Context context) {
        this(context, null);
    }

    public DoubleSlideSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleSlideSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes come from the theme with defStyleAttr, and each has a default, so a view
        // without attributes still gets a 10dp line and 20dp thumbs.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DoubleSlideSeekBar, defStyleAttr, 0);
        // 线的组件的属性
        inColor = array.getColor(R.styleable.DoubleSlideSeekBar_inColor, Color.BLACK);
        lineHeight = (int) array.getDimension(R.styleable.DoubleSlideSeekBar_lineHeight, dpToPx(getContext(),10));
        outColor = array.getColor(R.styleable.DoubleSlideSeekBar_outColor, Color.YELLOW);

        // 按钮的属性
        imageLowRes = array.getResourceId(R.styleable.DoubleSlideSeekBar_imageLow, -1);
        // A missing image attribute leaves the bitmap null, and loadBitmaps later fills it with a
        // system drawable.
        if (imageLowRes != -1) {
            lowBitmap = BitmapFactory.decodeResource(getResources(), imageLowRes);
        }
        imageBigRes = array.getResourceId(R.styleable.DoubleSlideSeekBar_imageBig, -1);
        if (imageBigRes != -1) {
            highBitmap = BitmapFactory.decodeResource(getResources(), imageBigRes);
        }
        imageHeight = (int) array.getDimension(R.styleable.DoubleSlideSeekBar_imageheight, dpToPx(getContext(),20));
        imageWidth = (int) array.getDimension(R.styleable.DoubleSlideSeekBar_imagewidth, dpToPx(getContext(),20));

        bigValue = array.getInteger(R.styleable.DoubleSlideSeekBar_bigValue, 100);
        // The smallValue default is 0, so without a smallValue attribute the range is 0..bigValue.
        smallValue = array.getInteger(R.styleable.DoubleSlideSeekBar_smallValue, 0);
        // loadBitmaps must run after the attributes are read, since it uses imageWidth,
        // imageHeight, smallValue and bigValue.
        array.recycle();
        loadBitmaps();
    }

    public int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10dp at density 2.75
        // gives 28.
        return (int) (dp * density + 0.5f);
    }
    /**
     * 确定高度
     */
    public final int measureHeight(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int height = 0;
        if (mode == MeasureSpec.EXACTLY) {
            // Needed height is the vertical padding plus thumb height plus 10; EXACTLY never
            // returns less than that, AT_MOST never more than the spec size, UNSPECIFIED exactly it.
            height = Math.max(size, paddingBottom + paddingTop + bitmapHeight
                    + 10);
        } else if (mode == MeasureSpec.AT_MOST) {
            // With paddings of 5 and 5 and a 60px thumb the needed height is 80, so AT_MOST 200
            // yields 80.
            height = Math.min(size, paddingBottom + paddingTop + bitmapHeight
                    + 10);
        } else {
            height = paddingBottom + paddingTop + bitmapHeight + 10;
        }
        return height;
    }

    /**
     * 确定宽度，并据此计算轨道长度和滑块的起止位置
     */
    public final int measureWidth(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int width = 0;
        // EXACTLY never returns less than both paddings plus two thumb widths; any other mode
        // returns at most that minimum, e.g. paddings 10 and 10 with 60px thumbs cap it at 140.
        if (mode == MeasureSpec.EXACTLY) {
            width = Math.max(size, paddingLeft + paddingRight + bitmapWidth * 2);
        } else {
            width = Math.min(size, paddingLeft + paddingRight + bitmapWidth * 2);
        }
        // 注意这里宽度的控制
        trackLength = width - paddingLeft - paddingRight - bitmapWidth;
        minX = (int) (paddingLeft + bitmapWidth / 2);
        maxX = (int) (trackLength + paddingLeft + bitmapWidth / 2);
        // Every measure pass places both thumbs from the current values, so a relayout keeps the
        // selected range.
        lowPos = toPos(lowValue, minX);
        highPos = toPos(highValue, maxX);
        return width;
    }

    /**
     * Falls back to a system drawable for a missing thumb and scales each thumb to imageWidth x
     * imageHeight using its own original size.
     */
    public final void loadBitmaps() {
        if (lowBitmap == null) {
            lowBitmap = BitmapFactory.decodeResource(getResources(),
                    android.R.drawable.presence_online);
        }
        if (highBitmap == null) {
            highBitmap = BitmapFactory.decodeResource(getResources(),
                    android.R.drawable.presence_online);
        }
        // For example, a 30px wide source with imageWidth 60 scales by 2.0; the size fields are
        // read again after scaling so they hold the scaled size.
        bitmapHeight = lowBitmap.getHeight();
        bitmapWidth = lowBitmap.getWidth();
        float scaleWidth = (float) imageWidth / bitmapWidth;
        float scaleHeight = (float) imageHeight / bitmapHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        lowBitmap = Bitmap.createBitmap(lowBitmap, 0, 0, bitmapWidth,
                bitmapHeight, matrix, true);
        Matrix highMatrix = new Matrix();
        highMatrix.postScale((float) imageWidth / highBitmap.getWidth(),
                (float) imageHeight / highBitmap.getHeight());
        highBitmap = Bitmap.createBitmap(highBitmap, 0, 0, highBitmap.getWidth(),
                highBitmap.getHeight(), highMatrix, true);
        bitmapHeight = lowBitmap.getHeight();
        bitmapWidth = lowBitmap.getWidth();
        // Runs from the constructor before any measure, so these positions use the field-default
        // ends until measureWidth recomputes them from lowValue and highValue.
        lowPos = minX;
        highPos = maxX;
        lowValue = smallValue;
        highValue = bigValue;
    }

    /**
     * 把位置值转换为自定义范围大小
     *
     * @param pos
     * @return
     */
    public final float toValue(float pos) { // 把位置值转换为自定义范围大小
        // Maps minX..maxX linearly onto smallValue..bigValue: with minX 40, trackLength 320 and
        // range 0..100, pos 200 gives 50.
        float r = bigValue - smallValue;
        float v = (pos - minX) * r / (trackLength) + smallValue;
        return v;
    }

    /**
     * Inverse of toValue: value 50 on range 0..100 with minX 40 and trackLength 320 gives 40 + 50
     * * 320 / 100 = 200; a zero range returns the fallback instead of dividing by zero.
     */
    private int toPos(float value, int fallback) {
        float r = bigValue - smallValue;
        if (r == 0) {
            return fallback;
        }
        return Math.round(minX + (value - smallValue) * trackLength / r);
    }

    /**
     * 通知滑动位置值变化
     */
    public final void notifyRangeChanged() {
        // Both values are recomputed from the current pixel positions on each change, so the
        // listener gets the whole pair, and the values can be fractional.
        lowValue = toValue(lowPos);
        highValue = toValue(highPos);
        if (rangeListener != null) {
            rangeListener.onRangeChanged(lowValue, highValue);
        }
    }

    /**
     * 核心功能-绘制函数
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The line sits half a thumb above the bottom padding, so thumbs centered on it rest on
        // paddingBottom.
        lineY = getHeight() - paddingBottom - bitmapHeight / 2;
        // 绘制线条
        if (linePaint == null) {
            linePaint = new Paint();
        }
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(lineHeight);
        // 绘制中间部分的线条
        linePaint.setColor(inColor);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawLine(lowPos, lineY, highPos, lineY, linePaint);
        // 绘制两边部分的线条
        linePaint.setColor(outColor);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawLine(minX, lineY, lowPos, lineY, linePaint);
        canvas.drawLine(highPos, lineY, maxX, lineY, linePaint);

        // 绘制图片
        if (bitmapPaint == null) {
            bitmapPaint = new Paint();
        }
        // Thumbs are drawn after the lines so they cover them, offset by half their size to center
        // on lowPos, highPos and lineY.
        canvas.drawBitmap(lowBitmap, lowPos - bitmapWidth / 2, lineY
                - bitmapHeight / 2, bitmapPaint);
        canvas.drawBitmap(highBitmap, highPos - bitmapWidth / 2, lineY
                - bitmapHeight / 2, bitmapPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec),
                measureHeight(heightMeasureSpec));
    }

    /**
     * 核心功能，触摸滑动函数
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press lands on a thumb when it is within half a thumb of its center on both
                // axes; the low thumb is tested first, so it wins where the two overlap.
                boolean onLineY = Math.abs(y - lineY) < bitmapHeight / 2;
                boolean onLow = Math.abs(x - lowPos) < bitmapWidth / 2;
                boolean onHigh = Math.abs(x - highPos) < bitmapWidth / 2;
                if (onLineY && onLow) {
                    draggingLow = true;
                } else if (onLineY && onHigh) {
                    draggingHigh = true;
                } else {
                    // A press on the track beside a thumb jumps that thumb there: left of the low
                    // thumb moves it, right of the high thumb moves that one, and presses between
                    // the thumbs do nothing.
                    if (x >= minX && x <= lowPos - bitmapWidth / 2 && onLineY) {
                        lowPos = (int) x;
                        notifyRangeChanged();
                        postInvalidate();
                    } else if (x <= maxX && x >= highPos + bitmapWidth / 2
                            && onLineY) {
                        highPos = (int) x;
                        notifyRangeChanged();
                        postInvalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (draggingLow) {
                    // The low thumb follows x only while x stays a full thumb width left of the
                    // high thumb and at most half a thumb left of minX; values below minX are
                    // clamped, and moves outside these bounds are ignored.
                    if ((x <= highPos - bitmapWidth)
                            && x >= minX - bitmapWidth / 2) {
                        lowPos = (int) x;
                        if (lowPos < minX) {
                            lowPos = minX;
                        }
                        notifyRangeChanged();
                        postInvalidate();
                    }
                } else if (draggingHigh) {
                    // Mirror rule for the high thumb: at least one thumb width right of the low
                    // thumb, clamped to maxX.
                    if ((x >= lowPos + bitmapWidth)
                            && x <= maxX + bitmapWidth / 2) {
                        highPos = (int) x;
                        if (highPos > maxX) {
                            highPos = maxX;
                        }
                        notifyRangeChanged();
                        postInvalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                draggingLow = draggingHigh = false;
                break;
            default:
                break;
        }
        // Returning true for each event keeps the later MOVE and UP events of the gesture coming
        // to this view.
        return true;
    }

    /**
     * 设置当前的：滑动的监听函数
     *
     * @param listener
     */
    public void setOnRangeListener(onRangeListener listener) {
        this.rangeListener = listener;
    }

    public interface onRangeListener {
        /**
         * @param lowValue  当前的滑动值，从
         * @param highValue 当前的滑动值
         */
        void onRangeChanged(float lowValue, float highValue);
    }

}
