/*
 * Stand-in for MPAndroidChart's BarChart (com.github.PhilJay:MPAndroidChart), which no registry here
 * serves: draws one filled bar per entry, in the data set's order, centred on its x and 0.85 x units
 * wide, from 0 up to its y on the scale of the left axis (its set maximum, or the highest y), in the
 * data set's colour. A tapped bar is drawn in its data set's highlight colour.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public class BarChart extends Chart<BarData> {

    private static final float BAR_WIDTH = 0.85f;
    private static final int SHADOW_COLOR = Color.rgb(215, 215, 215);

    private boolean drawBarShadow;
    private boolean highlightFullBar;
    private boolean fitBars;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether a grey bar the full height of the data area is drawn behind each bar. */
    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
        invalidate();
    }

    /** Kept only: it concerns stacked bars, which the stand-in does not have. */
    public void setHighlightFullBarEnabled(boolean enabled) {
        highlightFullBar = enabled;
    }

    /**
     * Whether the x range reaches half a bar past the first and last entry, so no bar is cut off.
     * An x axis minimum or maximum that is set wins.
     */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
        invalidate();
    }

    @Override
    protected float xPadding() {
        return fitBars ? BAR_WIDTH / 2f : 0f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        BarData data = getData();
        for (int i = 0; i < data.f(); i++) {
            BarDataSet set = (BarDataSet) data.e(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry entry = set.getEntryForIndex(j);
                if (drawBarShadow) {
                    paint.setColor(SHADOW_COLOR);
                    canvas.drawRect(barLeft(entry), content.top, barRight(entry), content.bottom, paint);
                }
                paint.setColor(set.getColor(j));
                drawBar(canvas, entry);
            }
        }
    }

    @Override
    protected void drawHighlight(Canvas canvas, Highlight highlight, Entry entry) {
        BarDataSet set = (BarDataSet) getData().e(highlight.getDataSetIndex());
        paint.setStyle(Paint.Style.FILL);
        // The bar is filled in the highlight colour with that colour's own alpha, whereas
        // MPAndroidChart also applies the data set's highlight alpha (120 by default), so the bar
        // beneath still shows through.
        paint.setColor(set.getHighLightColor());
        canvas.save();
        canvas.clipRect(content);
        drawBar(canvas, entry);
        canvas.restore();
    }

    private void drawBar(Canvas canvas, Entry entry) {
        float base = Math.max(content.top, Math.min(content.bottom, toPixelY(0f)));
        float top = toPixelY(entry.c());
        canvas.drawRect(barLeft(entry), Math.min(top, base), barRight(entry), Math.max(top, base), paint);
    }

    private float barLeft(Entry entry) {
        return toPixelX(entry.getX() - BAR_WIDTH / 2f);
    }

    private float barRight(Entry entry) {
        return toPixelX(entry.getX() + BAR_WIDTH / 2f);
    }
}
