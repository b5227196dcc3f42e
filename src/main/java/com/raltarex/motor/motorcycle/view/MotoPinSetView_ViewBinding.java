/*
 * Connects MotoPinSetView to its views. The constructor assigns the RecyclerView field and
 * attaches debounced listeners that call onClickBack and onClickConfirm. unbind clears the field
 * and both listeners, and it throws if the bindings were already cleared.
 */
package com.raltarex.motor.motorcycle.view;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.motor.motorcycle.R;

public class MotoPinSetView_ViewBinding implements Unbinder {
  public MotoPinSetView target;

  public View backView;

  public View confirmView;

  @UiThread
  public MotoPinSetView_ViewBinding(final MotoPinSetView target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout has no view with this id or the view is not a
    // RecyclerView.
    target.mRvFunctionName = Utils.findRequiredViewAsType(source, R.id.rv_motorcycle_set_view_select_list, "field 'mRvFunctionName'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_motorcycle_set_view_back, "method 'onClickBack'");
    // The view is kept in a field so that unbind can remove its listener later.
    backView = view;
    // DebouncingOnClickListener ignores further clicks until the current click has been handled,
    // so a quick double tap calls onClickBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_motorcycle_set_confirm, "method 'onClickConfirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    MotoPinSetView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the other fields so that a repeated unbind hits the
    // IllegalStateException.
    this.target = null;

    target.mRvFunctionName = null;

    backView.setOnClickListener(null);
    backView = null;
    // Both listeners are removed so the views no longer call back into a page that has been
    // unbound.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
