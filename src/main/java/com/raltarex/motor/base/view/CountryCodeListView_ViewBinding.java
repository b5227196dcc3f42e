/*
 * Attaches the country code list view's search field, cancel button, divider and close icon to the
 * target's fields and click handlers, on top of what the parent binding sets up. The constructor
 * looks up each view by id and fails if a required one is absent. unbind undoes this, and it can
 * run only once.
 */
package com.raltarex.motor.base.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.motor.base.R;

public class CountryCodeListView_ViewBinding extends BaseRefreshView_ViewBinding {
  public CountryCodeListView target;

  /**
   * Kept so that unbind can remove the cancel button's click listener.
   */
  public View viewCancel;

  /**
   * The close icon has no field on the target, so this reference is the only way unbind can reach
   * it.
   */
  public View viewClose;

  @UiThread
  public CountryCodeListView_ViewBinding(CountryCodeListView target, View source) {
    // The parent binds its own views first, so they exist before this class adds the country code
    // views.
    super(target, source);

    this.target = target;

    View view;
    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.et_country_code_search, "field 'mSearchEditText'", EditText.class);
    // A single lookup serves both the mTvBtnSearch field and the onClickCancel handler, and
    // castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_country_code_cancel, "field 'mTvBtnSearch' and method 'onClickCancel'");
    target.mTvBtnSearch = Utils.castView(view, R.id.tv_country_code_cancel, "field 'mTvBtnSearch'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    target.mViewLineDivider = Utils.findRequiredView(source, R.id.view_base_country_code_divider, "field 'mViewLineDivider'");
    view = Utils.findRequiredView(source, R.id.iv_country_code_close, "method 'onClickClose'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    CountryCodeListView target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEditText = null;
    target.mTvBtnSearch = null;
    target.mViewLineDivider = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewClose.setOnClickListener(null);
    viewClose = null;

    // The parent is cleared last, after this class has released its own fields and listeners.
    super.unbind();
  }
}
