/*
 * Stand-in for MPAndroidChart's LineChart (com.github.PhilJay:MPAndroidChart), which no registry here
 * serves: draws each data set as a line through its entries in their order (straight, or curves that
 * leave and reach each point horizontally), fills the area between the line and the bottom of the
 * data area when the data set asks for it, and puts a dot on each point when asked. A tapped point
 * gets a dot in the line's colour.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

public class LineChart extends Chart<LineData> {

    private final Path path = new Path();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        LineData data = getData();
        for (int i = 0; i < data.f(); i++) {
            LineDataSet set = data.e(i);
            int count = set.getEntryCount();
            if (count == 0) {
                continue;
            }
            buildLine(set);
            if (set.isDrawFilledEnabled() && count > 1) {
                Entry first = set.getEntryForIndex(0);
                Entry last = set.getEntryForIndex(count - 1);
                Path fill = new Path(path);
                fill.lineTo(toPixelX(last.getX()), content.bottom);
                fill.lineTo(toPixelX(first.getX()), content.bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(Math.max(1f, set.getLineWidth()));
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
            // A lone entry gets a dot even with circles off, unlike MPAndroidChart, and the dots
            // are solid in the line colour, whereas the library's default circles are light blue
            // with a hole.
            if (set.isDrawCirclesEnabled() || count == 1) {
                paint.setStyle(Paint.Style.FILL);
                for (int j = 0; j < count; j++) {
                    Entry entry = set.getEntryForIndex(j);
                    canvas.drawCircle(toPixelX(entry.getX()), toPixelY(entry.c()), 3f * density, paint);
                }
            }
        }
    }

    private void buildLine(LineDataSet set) {
        path.reset();
        Entry first = set.getEntryForIndex(0);
        float previousX = toPixelX(first.getX());
        float previousY = toPixelY(first.c());
        path.moveTo(previousX, previousY);
        // CUBIC_BEZIER and STEPPED fall back to straight segments here; only HORIZONTAL_BEZIER
        // curves.
        boolean curved = set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER;
        for (int j = 1; j < set.getEntryCount(); j++) {
            Entry entry = set.getEntryForIndex(j);
            float x = toPixelX(entry.getX());
            float y = toPixelY(entry.c());
            if (curved) {
                float middleX = (previousX + x) / 2f;
                path.cubicTo(middleX, previousY, middleX, y, x, y);
            } else {
                path.lineTo(x, y);
            }
            previousX = x;
            previousY = y;
        }
    }

    @Override
    protected void drawHighlight(Canvas canvas, Highlight highlight, Entry entry) {
        LineDataSet set = getData().e(highlight.getDataSetIndex());
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(set.getColor());
        // MPAndroidChart marks a highlighted point with crossing highlight lines, not a dot.
        canvas.drawCircle(toPixelX(entry.getX()), toPixelY(entry.c()), 4f * density, paint);
    }
}
