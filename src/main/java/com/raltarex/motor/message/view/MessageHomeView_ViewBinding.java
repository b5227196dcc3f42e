package com.raltarex.motor.message.view;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.motor.base.view.BaseRefreshView_ViewBinding;
import com.raltarex.motor.message.R;

/**
 * Wires the clear icon to onClickClear and removes the listener again on unbind.
 */
public class MessageHomeView_ViewBinding extends BaseRefreshView_ViewBinding {
  public MessageHomeView target;

  public View view4208;

  @UiThread
  public MessageHomeView_ViewBinding(MessageHomeView target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_message_home_clear, "method 'onClickClear'");
    view4208 = view;
    // DebouncingOnClickListener drops quick repeat taps on the clear icon.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClear();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of clearing the bindings again.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view4208.setOnClickListener(null);
    view4208 = null;

    super.unbind();
  }
}
