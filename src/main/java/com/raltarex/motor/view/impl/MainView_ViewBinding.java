/*
 * Connects MainView's annotated fields to views found by id in a source view, casting each one to
 * its field type. The three radio buttons are gathered in news, moto, mine order, which MainView's
 * tab indices depend on. unbind nulls those fields and drops the target.
 */
package com.raltarex.motor.view.impl;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltarex.motor.R;
import com.raltarex.motor.lib.uikit.widget.NonSwipeViewPager;

public class MainView_ViewBinding implements Unbinder {
  public MainView target;

  @UiThread
  public MainView_ViewBinding(MainView target, View source) {
    this.target = target;

    target.mClContainer = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'mClContainer'", ConstraintLayout.class);
    target.mTabRadioGroup = Utils.findRequiredViewAsType(source, R.id.tab_radio_group, "field 'mTabRadioGroup'", RadioGroup.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", NonSwipeViewPager.class);
    // The list is built after the three lookups, and its order matches the tab pages.
    target.mRbHomeList = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.rb_home_news, "field 'mRbHomeList'", RadioButton.class), Utils.findRequiredViewAsType(source, R.id.rb_home_moto, "field 'mRbHomeList'", RadioButton.class), Utils.findRequiredViewAsType(source, R.id.rb_home_mine, "field 'mRbHomeList'", RadioButton.class));
  }

  @Override
  public void unbind() {
    MainView target = this.target;
    // A second unbind call throws, because the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClContainer = null;
    target.mTabRadioGroup = null;
    target.mVp = null;
    target.mRbHomeList = null;
  }
}
