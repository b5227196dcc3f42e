/*
 * Chart marker that shows the highlighted entry's value as a whole number in a bubble centred
 * above the touched point.
 */
package com.raltarex.motor.motorcycle.widget;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.raltarex.motor.motorcycle.R;

public class ChartMarkerView extends MarkerView {
    public final TextView valueText;

    public ChartMarkerView(Context context) {
        super(context, R.layout.layout_chart_select_value_view);
        valueText = findViewById(R.id.rb_moto_chart_value_arrow_text);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The text is set before super.refreshContent, which measures and lays out the marker, so
        // the bubble is sized for the new text.
        valueText.setText(formatValue(e.c()));
        super.refreshContent(e, highlight);
    }

    public String formatValue(float value) {
        return Utils.formatNumber(value, 0, true);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the marker left by half its width and up by its full height; a 60 by 30 marker at
        // point (200, 150) is drawn from (170, 120).
        return new MPPointF(-getWidth() / 2f, -getHeight());
    }
}
