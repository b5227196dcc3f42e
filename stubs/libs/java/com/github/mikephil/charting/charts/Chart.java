/*
 * Stand-in for MPAndroidChart's chart base (com.github.PhilJay:MPAndroidChart), which no registry
 * here serves: what BarChart and LineChart share. A chart is a View that keeps its data and settings
 * and draws them in onDraw: the left axis' labels and grid lines, the x axis' labels (through its
 * ValueFormatter when one is set), the data (drawn by the subclass), the values over the entries
 * when their data set asks for them, and, after a tap, the marker over the tapped entry. A chart
 * without entries draws its no-data text. The legend, the description and the right axis are kept
 * but never drawn; dragging and scaling are not done, those settings are only kept. s() is the name
 * the app's callers use for "the data changed".
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;

public abstract class Chart<T extends ChartData<?>> extends View {

    private static final int AXIS_LINE_COLOR = Color.rgb(189, 189, 189);
    private static final int GRID_BACKGROUND_COLOR = Color.rgb(240, 240, 240);
    private static final int VALUE_TEXT_COLOR = Color.rgb(102, 102, 102);

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();

    private T data;
    private String noDataText = "No chart data available.";
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean drawGridBackground;
    private boolean drawBorders;
    private MarkerView marker;
    private Highlight highlight;
    private Entry highlightedEntry;

    /** The area the data is drawn in, in pixels; set at each draw and tap. */
    protected final RectF content = new RectF();
    /** The value range the content area shows. */
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;
    private float[] yLabels = new float[0];

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat plainFormat = new DecimalFormat("#.##");
    protected final float density;

    protected Chart(Context context) {
        this(context, null);
    }

    protected Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        // Text is 10 sp here, while MPAndroidChart's default text size is 10 dp, so only in this
        // stub does the system font scale enlarge axis and value labels.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f,
                getResources().getDisplayMetrics()));
    }

    /** Shows new data; any highlight is dropped. */
    public void setData(T data) {
        this.data = data;
        clearHighlight();
        invalidate();
    }

    public T getData() {
        return data;
    }

    /** Call after the data changed in place (after ChartData.s()): drops the highlight and redraws. */
    public void s() {
        clearHighlight();
        invalidate();
    }

    /** The text drawn in the middle of a chart without entries; empty or null draws nothing. */
    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    /** Whether a tap highlights the nearest entry. */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** Kept only: the stand-in does not drag. */
    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /** Kept only: the stand-in does not scale. */
    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    /** Whether the data area is filled light grey first. */
    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
        invalidate();
    }

    /** Whether a border is drawn around the data area. */
    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
        invalidate();
    }

    /** The marker drawn over a tapped entry; null shows none. */
    public void setMarker(MarkerView marker) {
        this.marker = marker;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** Draws the chart's entries into the content area (the canvas is clipped to it). */
    protected abstract void drawData(Canvas canvas);

    /** Draws the tapped entry as highlighted; the marker is drawn after it. */
    protected abstract void drawHighlight(Canvas canvas, Highlight highlight, Entry entry);

    /** How far the x range reaches past the first and last entry, in x units. */
    protected float xPadding() {
        return 0f;
    }

    protected final float toPixelX(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    protected final float toPixelY(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    /** The data set at index as the stand-in's DataSet (every data set here is one). */
    protected final DataSet<?> dataSet(int index) {
        return (DataSet<?>) data.e(index);
    }

    private boolean isEmpty() {
        if (data == null) {
            return true;
        }
        for (int i = 0; i < data.f(); i++) {
            if (dataSet(i).getEntryCount() > 0) {
                return false;
            }
        }
        return true;
    }

    private void clearHighlight() {
        highlight = null;
        highlightedEntry = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEmpty()) {
            drawNoData(canvas);
            return;
        }
        computeViewport();
        if (content.width() <= 0f || content.height() <= 0f) {
            return;
        }
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(GRID_BACKGROUND_COLOR);
            canvas.drawRect(content, paint);
        }
        drawGridLines(canvas);

        canvas.save();
        canvas.clipRect(content);
        drawData(canvas);
        canvas.restore();

        drawAxisLines(canvas);
        drawYLabels(canvas);
        drawXLabels(canvas);
        drawValues(canvas);
        if (highlight != null) {
            drawHighlight(canvas, highlight, highlightedEntry);
            drawMarker(canvas);
        }
    }

    private void drawNoData(Canvas canvas) {
        if (noDataText == null || noDataText.isEmpty()) {
            return;
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(VALUE_TEXT_COLOR);
        float baseline = getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2f;
        canvas.drawText(noDataText, getWidth() / 2f, baseline, textPaint);
    }

    /** Works out the shown ranges, the left axis' labels and the content area. */
    private void computeViewport() {
        // With no axis limit set, the range runs from the lower of 0 and the lowest y up to the
        // highest y, with no extra room; MPAndroidChart starts at the data's minimum and adds 10 %
        // of the range below and above, so ys 20 to 80 give 0 to 80 here but 14 to 86 there.
        yMin = axisLeft.isAxisMinimumSet() ? axisLeft.getAxisMinimum() : Math.min(0f, data.getYMin());
        yMax = axisLeft.isAxisMaximumSet() ? axisLeft.getAxisMaximum() : data.getYMax();
        if (!(yMax > yMin)) {
            yMax = yMin + 1f;
        }
        float padding = xPadding();
        xMin = xAxis.isAxisMinimumSet() ? xAxis.getAxisMinimum() : data.getXMin() - padding;
        xMax = xAxis.isAxisMaximumSet() ? xAxis.getAxisMaximum() : data.getXMax() + padding;
        if (!(xMax > xMin)) {
            xMin -= 0.5f;
            xMax = xMin + 1f;
        }
        yLabels = yLabelValues();

        float gap = 4f * density;
        float textHeight = textPaint.descent() - textPaint.ascent();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        if (axisLeft.isEnabled()) {
            float widest = 0f;
            for (float value : yLabels) {
                widest = Math.max(widest, textPaint.measureText(plain(value)));
            }
            left += widest + gap;
            // the top and bottom labels are centred on their lines
            top += textHeight / 2f;
            bottom -= textHeight / 2f;
        }
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            bottom = Math.min(bottom, getHeight() - getPaddingBottom() - textHeight - gap);
        }
        // The data area is inset only by the padding and the label room, without the 15 dp minimum
        // offset MPAndroidChart keeps around it.
        content.set(left, top, right, bottom);
    }

    /** About labelCount round values within the y range, or exactly labelCount when forced. */
    private float[] yLabelValues() {
        int count = axisLeft.getLabelCount();
        double range = (double) yMax - yMin;
        if (axisLeft.isForceLabelsEnabled()) {
            float[] values = new float[count];
            for (int i = 0; i < count; i++) {
                values[i] = (float) (yMin + range * i / (count - 1));
            }
            return values;
        }
        double step = roundStep(range / (count - 1));
        double first = Math.ceil(yMin / step) * step;
        int n = (int) Math.floor((yMax - first) / step + 1e-6) + 1;
        float[] values = new float[Math.max(0, n)];
        for (int i = 0; i < values.length; i++) {
            values[i] = (float) (first + i * step);
        }
        return values;
    }

    /** The step of 1, 2 or 5 times a power of ten closest to raw. */
    private static double roundStep(double raw) {
        if (!(raw > 0) || Double.isInfinite(raw)) {
            return 1;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double best = magnitude;
        for (double factor : new double[]{2, 5, 10}) {
            if (Math.abs(Math.log(factor * magnitude / raw)) < Math.abs(Math.log(best / raw))) {
                best = factor * magnitude;
            }
        }
        return best;
    }

    /** The x values that get a label: multiples of a step within the shown entries. */
    private float[] xLabelValues() {
        float low = Math.max(xMin, data.getXMin());
        float high = Math.min(xMax, data.getXMax());
        if (high < low) {
            return new float[0];
        }
        double granularity = xAxis.getGranularity() > 0f ? xAxis.getGranularity() : 1f;
        // no more than one label per 8 dp before measuring them
        double pixelsPerUnit = content.width() / ((double) xMax - xMin);
        double step = granularity * Math.max(1, Math.ceil(8 * density / (granularity * pixelsPerUnit)));
        float widest = 0f;
        for (float value : multiples(low, high, step)) {
            widest = Math.max(widest, textPaint.measureText(xLabel(value)));
        }
        double needed = (widest + 4f * density) / pixelsPerUnit;
        if (step < needed) {
            step = granularity * Math.ceil(needed / granularity);
        }
        return multiples(low, high, step);
    }

    private static float[] multiples(float low, float high, double step) {
        double first = Math.ceil(low / step - 1e-6) * step;
        int n = (int) Math.floor((high - first) / step + 1e-6) + 1;
        float[] values = new float[Math.max(0, n)];
        for (int i = 0; i < values.length; i++) {
            values[i] = (float) (first + i * step);
        }
        return values;
    }

    private String xLabel(float value) {
        ValueFormatter formatter = xAxis.getValueFormatter();
        String label = formatter != null ? formatter.getFormattedValue(value) : plain(value);
        return label == null ? "" : label;
    }

    /** The value with at most two decimals. */
    protected final String plain(float value) {
        return plainFormat.format(value == 0f ? 0f : value);
    }

    private void drawGridLines(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
            setUpGridPaint(axisLeft.getGridColor(), axisLeft.getGridLineWidth(), axisLeft.getGridDash());
            for (float value : yLabels) {
                float y = toPixelY(value);
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
        }
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            setUpGridPaint(xAxis.getGridColor(), xAxis.getGridLineWidth(), xAxis.getGridDash());
            for (float value : xLabelValues()) {
                float x = toPixelX(value);
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
        }
        paint.setPathEffect(null);
    }

    private void setUpGridPaint(int color, float width, float[] dash) {
        paint.setColor(color);
        paint.setStrokeWidth(width > 0f ? width : density);
        paint.setPathEffect(dash == null ? null
                : new DashPathEffect(new float[]{dash[0] * density, dash[1] * density}, dash[2] * density));
    }

    private void drawAxisLines(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(AXIS_LINE_COLOR);
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }
        if (drawBorders) {
            canvas.drawRect(content, paint);
        }
    }

    private void drawYLabels(Canvas canvas) {
        if (!axisLeft.isEnabled()) {
            return;
        }
        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setColor(axisLeft.getTextColor());
        float centre = (textPaint.ascent() + textPaint.descent()) / 2f;
        for (float value : yLabels) {
            canvas.drawText(plain(value), content.left - 4f * density, toPixelY(value) - centre, textPaint);
        }
    }

    private void drawXLabels(Canvas canvas) {
        if (!xAxis.isEnabled() || !xAxis.isDrawLabelsEnabled()) {
            return;
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(xAxis.getTextColor());
        // X labels always sit below the data area, whereas MPAndroidChart's x axis puts them above
        // it unless its position is changed.
        float baseline = content.bottom + 4f * density - textPaint.ascent();
        for (float value : xLabelValues()) {
            canvas.drawText(xLabel(value), toPixelX(value), baseline, textPaint);
        }
    }

    /** Writes each entry's y value over it, for the data sets that ask for it. */
    private void drawValues(Canvas canvas) {
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(VALUE_TEXT_COLOR);
        for (int i = 0; i < data.f(); i++) {
            DataSet<?> set = dataSet(i);
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry entry = set.getEntryForIndex(j);
                float x = toPixelX(entry.getX());
                if (x < content.left || x > content.right) {
                    continue;
                }
                float y = Math.max(content.top, Math.min(content.bottom, toPixelY(entry.c())));
                canvas.drawText(plain(entry.c()), x, y - 3f * density - textPaint.descent(), textPaint);
            }
        }
    }

    private void drawMarker(Canvas canvas) {
        if (marker == null || marker.getWidth() == 0 || marker.getHeight() == 0) {
            return;
        }
        MPPointF offset = marker.getOffset();
        float left = toPixelX(highlight.getX()) + offset.x;
        float top = toPixelY(highlight.getY()) + offset.y;
        // kept inside the chart
        left = Math.max(0f, Math.min(left, getWidth() - marker.getWidth()));
        top = Math.max(0f, Math.min(top, getHeight() - marker.getHeight()));
        canvas.save();
        canvas.translate(left, top);
        marker.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !isEnabled() || isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            highlightNearest(event.getX());
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Highlights the entry whose x is nearest the tap and gives it to the marker. */
    private void highlightNearest(float touchX) {
        // Only the horizontal distance counts, and tapping the entry already highlighted keeps it;
        // MPAndroidChart also weighs the vertical distance and clears the highlight when the same
        // entry is tapped again.
        computeViewport();
        Entry nearest = null;
        int nearestSet = -1;
        float nearestDistance = Float.MAX_VALUE;
        for (int i = 0; i < data.f(); i++) {
            DataSet<?> set = dataSet(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry entry = set.getEntryForIndex(j);
                float distance = Math.abs(toPixelX(entry.getX()) - touchX);
                if (distance < nearestDistance) {
                    nearest = entry;
                    nearestSet = i;
                    nearestDistance = distance;
                }
            }
        }
        if (nearest == null) {
            return;
        }
        highlight = new Highlight(nearest.getX(), nearest.c(), nearestSet);
        highlightedEntry = nearest;
        if (marker != null) {
            marker.refreshContent(nearest, highlight);
        }
        invalidate();
    }
}
