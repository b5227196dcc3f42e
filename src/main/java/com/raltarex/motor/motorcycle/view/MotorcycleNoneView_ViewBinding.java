/*
 * Binds MotorcycleNoneView to its layout. It stores the refresh layout in the target and gives the
 * bind and virtual buttons debounced click listeners that call the matching target methods; unbind
 * undoes this once.
 */
package com.raltarex.motor.motorcycle.view;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.motor.motorcycle.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MotorcycleNoneView_ViewBinding implements Unbinder {
  public MotorcycleNoneView target;

  public View viewGoToBind;

  public View viewVirtual;

  @UiThread
  public MotorcycleNoneView_ViewBinding(MotorcycleNoneView target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_base_content, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // These buttons are looked up only to attach listeners and no target field holds them, so
    // viewGoToBind and viewVirtual keep them for unbind.
    view = Utils.findRequiredView(source, R.id.btn_motorcycle_go_to_bind, "method 'onClickGoToBind'");
    viewGoToBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGoToBind();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_motorcycle_virtual, "method 'onClickVirtual'");
    viewVirtual = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVirtual();
      }
    });
  }

  @Override
  public void unbind() {
    MotorcycleNoneView target = this.target;
    // Throws on a second call, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;

    viewGoToBind.setOnClickListener(null);
    viewGoToBind = null;
    viewVirtual.setOnClickListener(null);
    viewVirtual = null;
  }
}
