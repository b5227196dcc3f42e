/*
 * Stand-in for MPAndroidChart's MarkerView (com.github.PhilJay:MPAndroidChart), which no registry
 * here serves: the view a chart draws over the entry the user tapped. It holds the given layout.
 * The chart calls refreshContent with the tapped entry (a subclass fills its views, then calls
 * super, which measures and lays the marker out) and draws it at the entry's point moved by
 * getOffset(), kept inside the chart.
 */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class MarkerView extends RelativeLayout {

    private Chart<?> chartView;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /** The chart the marker is shown on; it bounds the marker's width. */
    public void setChartView(Chart<?> chart) {
        chartView = chart;
    }

    /** Measures and lays out the marker for the entry; subclasses update their views first. */
    public void refreshContent(Entry e, Highlight highlight) {
        int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // The marker's width is capped at the chart's width once the chart has one, unlike
        // MPAndroidChart, which measures the marker unspecified in both directions.
        if (chartView != null && chartView.getWidth() > 0) {
            widthSpec = MeasureSpec.makeMeasureSpec(chartView.getWidth(), MeasureSpec.AT_MOST);
        }
        measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /** Where the marker's top left corner is drawn relative to the entry's point; here, on it. */
    public MPPointF getOffset() {
        return new MPPointF(0f, 0f);
    }
}
