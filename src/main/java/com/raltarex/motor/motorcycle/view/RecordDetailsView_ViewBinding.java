/*
 * Connects RecordDetailsView's four view fields and its close action to views found in the source
 * layout, and undoes this on unbind. Missing required views make Butter Knife's lookup throw when
 * the binding is constructed.
 */
package com.raltarex.motor.motorcycle.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.raltarex.motor.motorcycle.R;

public class RecordDetailsView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  public RecordDetailsView target;

  /**
   * Kept so unbind can remove the click listener from the close view.
   */
  public View view4487;

  @UiThread
  public RecordDetailsView_ViewBinding(final RecordDetailsView target, View source) {
    this.target = target;

    View view;
    target.mViewBottom = Utils.findRequiredViewAsType(source, R.id.ll_moto_record_details_bottom_sheet, "field 'mViewBottom'", LinearLayout.class);
    target.mTvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_moto_record_details_date, "field 'mTvRecordTime'", TextView.class);
    target.mTvSpeedUnit = Utils.findRequiredViewAsType(source, R.id.tv_moto_location_speed_unit, "field 'mTvSpeedUnit'", TextView.class);
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.bc_record_line_chart, "field 'mLineChart'", LineChart.class);
    view = Utils.findRequiredView(source, R.id.iv_moto_record_close, "method 'onClickClose'");
    view4487 = view;
    // Butter Knife's debouncing listener ignores rapid repeat clicks, so finish is not requested
    // several times in a burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    RecordDetailsView target = this.target;
    // unbind works only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewBottom = null;
    target.mTvRecordTime = null;
    target.mTvSpeedUnit = null;
    target.mLineChart = null;

    view4487.setOnClickListener(null);
    view4487 = null;
  }
}
