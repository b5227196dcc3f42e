/*
 * Text view that draws up to four separately sized drawables around its text, read once from XML
 * attributes into left, top, right and bottom slots. In onDraw, when the gravity is centre,
 * translateForGravity shifts the canvas first so the text and drawables are centred as a group.
 * The normal text is then drawn, and each drawable is placed from the content centre, the measured
 * text width and the font height. A non-centre gravity with a top drawable takes a separate path
 * that draws just that drawable and returns.
 */
package com.raltarex.motor.lib.uikit.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.raltarex.motor.lib.uikit.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 支持在上下左右显示一个单独的Drawable，还支持设定Drawable间距<br>
 */
public class DrawableTextView extends AppCompatTextView {
    /**
     * Marker annotation kept only in source, used to tag layoutGravity.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DrawGravity {}

    /**
     * Slots are indexed 0 left, 1 top, 2 right, 3 bottom; drawableWidths and drawableHeights use
     * the same indices.
     */
    public Drawable[] drawables = new Drawable[4];

    /**
     * Pixel sizes default to 0 when the attribute is absent, which gives that drawable empty
     * bounds.
     */
    public int[] drawableWidths = new int[4];

    /**
     * Pixel heights follow the same index order and the same default of 0.
     */
    public int[] drawableHeights = new int[4];

    /**
     * Drawable与text之间的间距
     */
    public final int customDrawableMargin;

    /**
     * Drawable相对布局位置
     */
    @DrawableTextView.DrawGravity
  public final int layoutGravity;

    public DrawableTextView(Context context) {
        this(context, null);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Only the view's own attrs are read here; the defStyleAttr passed to this constructor is
        // not applied to these attributes.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView);
        drawables[0] = ta.getDrawable(R.styleable.DrawableTextView_leftDrawable);
        drawables[1] = ta.getDrawable(R.styleable.DrawableTextView_topDrawable);
        drawables[2] = ta.getDrawable(R.styleable.DrawableTextView_rightDrawable);
        drawables[3] = ta.getDrawable(R.styleable.DrawableTextView_bottomDrawable);

        drawableWidths[0] = ta.getDimensionPixelSize(R.styleable.DrawableTextView_leftDrawableWidth, 0);
        drawableWidths[1] = ta.getDimensionPixelSize(R.styleable.DrawableTextView_topDrawableWidth, 0);
        drawableWidths[2] = ta.getDimensionPixelSize(R.styleable.DrawableTextView_rightDrawableWidth, 0);
        drawableWidths[3] = ta.getDimensionPixelSize(R.styleable.DrawableTextView_bottomDrawableWidth, 0);

        drawableHeights[0] = ta.getDimensionPixelSize(R.styleable.DrawableTextView_leftDrawableHeight, 0);
        drawableHeights[1] = ta.getDimensionPixelSize(R.styleable.DrawableTextView_topDrawableHeight, 0);
        drawableHeights[2] = ta.getDimensionPixelSize(R.styleable.DrawableTextView_rightDrawableHeight, 0);
        drawableHeights[3] = ta.getDimensionPixelSize(R.styleable.DrawableTextView_bottomDrawableHeight, 0);

        customDrawableMargin = ta.getDimensionPixelSize(R.styleable.DrawableTextView_customDrawableMargin, 0);
        // Defaults to Gravity.CENTER; any other value skips the canvas translation and changes how
        // a top drawable is placed.
        layoutGravity = ta.getInt(R.styleable.DrawableTextView_layoutGravity, Gravity.CENTER);

        // The TypedArray must not be read after recycle, so every value is copied into fields
        // first.
        ta.recycle();
    }

    /**
     * 居中时移动画布
     * @param canvas 画布
     * @param drawableMargin 间距
     */
    public final void translateForGravity(Canvas canvas, int drawableMargin) {
        // Only centred layouts are shifted; other gravities draw at the untranslated origin.
        if (layoutGravity != Gravity.CENTER) {
            return;
        }

        int transX = 0;
        int transY = 0;

        // 水平居中
        if (drawables[0] != null && drawables[2] != null) {
            // With drawables on both sides, the text moves by half their width difference; for
            // example widths 40 and 20 give transX 10.
            transX = (drawableWidths[0] - drawableWidths[2]) / 2;
        } else if (drawables[0] != null) {
            // A lone left drawable moves everything right by half of its width plus the gap; for
            // example width 40 and margin 8 give 24, with integer division truncating odd sums.
            transX = (drawableWidths[0] + drawableMargin) / 2;
        } else if (drawables[2] != null) {
            transX = -(drawableWidths[2] + drawableMargin) / 2;
        }

        // 垂直居中
        if (drawables[1] != null && drawables[3] != null) {
            transY = (drawableHeights[1] - drawableHeights[3]) / 2;
        } else if (drawables[1] != null) {
            transY = (drawableHeights[1] + drawableMargin) / 2;
        } else if (drawables[3] != null) {
            transY = -(drawableHeights[3] - drawableMargin) / 2;
        }

        // The translation is not undone here, so it also applies to the super.onDraw text and to
        // every drawable drawn later in onDraw.
        canvas.translate(transX, transY);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The compound drawable padding serves as the gap between text and each drawable.
        int minDrawableMargin = getCompoundDrawablePadding();
        // The translation has to come before super.onDraw so that the text moves together with the
        // drawables.
        translateForGravity(canvas, minDrawableMargin);

        // 在背景之上的TextView默认内容绘制
        super.onDraw(canvas);

        float contentWidth;
        float contentHeight;

        // The centre is taken with an integer shift before conversion to float; for example
        // padding 10 and 10 with width 200 gives (10+200-10)>>1 = 100.
        float contentCenterX = (getPaddingLeft()//
                + getWidth()//
                - getPaddingRight()) >> 1;
        float contentCenterY = (getPaddingTop()//
                + getHeight()//
                - getPaddingBottom()) >> 1;

        if (getText() != null) {
            String text = getText().toString();
            // When the text is empty, the hint's width is measured instead, since that is what the
            // view shows.
            if (text.isEmpty() && getHint() != null) {
                text = getHint().toString();
            }

            contentWidth = getPaint().measureText(text);
        } else {
            contentWidth = 0.0f;
        }

        // 获取当前绘制画笔的FontMetrics，这个数据结构里包含了ascent，descent,leading，top，bottom
        Paint.FontMetrics fm = getPaint().getFontMetrics();
        // This is half the font's line height (descent minus ascent) and is used as the vertical
        // offset from the centre to the text edge.
        contentHeight = (fm.descent - fm.ascent) / 2.0f;

        // In this branch the left, right and bottom drawables are not drawn, because the method
        // returns after the top drawable.
        if (layoutGravity != Gravity.CENTER && drawables[1] != null) {
            final int startLeft = getPaddingLeft();
            // getHeight is used here to compute a vertical coordinate.
            int topTop = (int) (getHeight()//
                    - getPaddingBottom()//
                    - contentHeight * 2//
                    - minDrawableMargin);

            // A positive custom margin replaces the text-height-based anchor with a fixed distance
            // above the bottom padding.
            if (customDrawableMargin > 0) {
                // 修正顶部Top坐标
                topTop = getHeight() - getPaddingBottom() - customDrawableMargin;
            }

            // The anchor becomes the bottom edge, so the drawable occupies the drawableHeights[1]
            // pixels above topTop, aligned to the left padding.
            drawables[1].setBounds(startLeft, topTop - drawableHeights[1], startLeft + drawableWidths[1], topTop);

            canvas.save();
            drawables[1].draw(canvas);
            canvas.restore();
            return;
        }

        if (drawables[0] != null) {
            // The right edge sits one gap left of the text start; for example centre 100, text
            // width 60, margin 8 and width 24 give bounds 38 to 62 with the text starting at 70.
            final int startLeft = (int) (contentCenterX
                    - minDrawableMargin
                    - contentWidth / 2//
                    - drawableWidths[0]);
            // The drawable is centred vertically on the content centre; odd heights lose a pixel
            // through integer division.
            final int startTop = (int) (contentCenterY//
                    - drawableHeights[0] / 2);

            drawables[0].setBounds(startLeft, startTop, startLeft + drawableWidths[0], startTop + drawableHeights[0]);

            canvas.save();
            drawables[0].draw(canvas);
            canvas.restore();
        }

        if (drawables[2] != null) {
            // The left edge sits one gap past the right end of the text.
            final int startLeft = (int) (contentCenterX//
                    + minDrawableMargin//
                    + contentWidth / 2);
            final int startTop = (int) (contentCenterY//
                    - drawableHeights[2] / 2);

            drawables[2].setBounds(startLeft, startTop, startLeft + drawableWidths[2], startTop + drawableHeights[2]);

            canvas.save();
            drawables[2].draw(canvas);
            canvas.restore();
        }

        if (drawables[1] != null) {
            final int startLeft = (int) (contentCenterX//
                    - drawableWidths[1] / 2);
            // The bottom edge of the top drawable is half a line height plus the gap above the
            // centre, and setBounds below extends it upward.
            final int startTop = (int) (contentCenterY//
                    - contentHeight//
                    - minDrawableMargin);

            drawables[1].setBounds(startLeft, startTop - drawableHeights[1], startLeft + drawableWidths[1], startTop);

            canvas.save();
            drawables[1].draw(canvas);
            canvas.restore();
        }

        if (drawables[3] != null) {
            final int startLeft = (int) (contentCenterX//
                    - drawableWidths[3] / 2);
            // The top edge of the bottom drawable is half a line height plus the gap below the
            // centre.
            final int startTop = (int) (contentCenterY
                    + contentHeight
                    + minDrawableMargin);

            drawables[3].setBounds(startLeft,
                    startTop,
                    startLeft + drawableWidths[3],
                    startTop + drawableHeights[3]);

            canvas.save();
            drawables[3].draw(canvas);
            canvas.restore();
        }

    }
}
