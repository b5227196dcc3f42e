/*
 * Connects MotorcycleBindView to its views. The constructor assigns the VIN EditText and attaches
 * debounced listeners that call onClickScanCode and onClickBind. unbind clears the field and both
 * listeners, and it may run only once.
 */
package com.raltarex.motor.motorcycle.view;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.motor.motorcycle.R;

public class MotorcycleBindView_ViewBinding implements Unbinder {
  public MotorcycleBindView target;

  public View scanCodeView;

  public View bindView;

  @UiThread
  public MotorcycleBindView_ViewBinding(final MotorcycleBindView target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the VIN field is missing from the layout or is not an EditText.
    target.mEtMotorcycleVin = Utils.findRequiredViewAsType(source, R.id.et_motorcycle_bind_view_vin, "field 'mEtMotorcycleVin'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_motorcycle_scan_code, "method 'onClickScanCode'");
    // Both views are kept in fields so that unbind can remove their listeners.
    scanCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickScanCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_motorcycle_bind_view_confirm, "method 'onClickBind'");
    bindView = view;
    // Debouncing keeps a quick double tap from sending two VIN checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBind();
      }
    });
  }

  @Override
  public void unbind() {
    MotorcycleBindView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later call fails the null check above.
    this.target = null;

    target.mEtMotorcycleVin = null;

    scanCodeView.setOnClickListener(null);
    scanCodeView = null;
    bindView.setOnClickListener(null);
    bindView = null;
  }
}
