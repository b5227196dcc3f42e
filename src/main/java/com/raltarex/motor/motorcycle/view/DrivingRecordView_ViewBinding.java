/*
 * Connects DrivingRecordView's tab layout, pager and title fields to views found in a source view,
 * and routes the calendar icon's taps, debounced, to onClickCalendar. unbind clears these fields
 * and the click listener, and it throws if called a second time.
 */
package com.raltarex.motor.motorcycle.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.raltarex.motor.motorcycle.R;

public class DrivingRecordView_ViewBinding implements Unbinder {
  public DrivingRecordView target;

  public View viewCalendar;

  @UiThread
  public DrivingRecordView_ViewBinding(final DrivingRecordView target, View source) {
    this.target = target;

    View view;
    target.mTabTitle = Utils.findRequiredViewAsType(source, R.id.tab_driving_record_layout, "field 'mTabTitle'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_driving_record_content, "field 'mViewPager'", ViewPager.class);
    target.mTvRecordTitle = Utils.findRequiredViewAsType(source, R.id.tv_moto_record_title, "field 'mTvRecordTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_moto_record_calendar, "method 'onClickCalendar'");
    viewCalendar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCalendar();
      }
    });
  }

  @Override
  public void unbind() {
    DrivingRecordView target = this.target;
    // target is nulled first, so a repeated unbind is detected by the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabTitle = null;
    target.mViewPager = null;
    target.mTvRecordTitle = null;

    viewCalendar.setOnClickListener(null);
    viewCalendar = null;
  }
}
