/*
 * A Butter Knife binding for SwitchTirePressureTempUnitView. The constructor finds both radio
 * buttons in the inflated layout and assigns them to the view's fields, and unbind sets those
 * fields back to null.
 */
package com.raltarex.motor.mine.view;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltarex.motor.mine.R;

public class SwitchTirePressureTempUnitView_ViewBinding implements Unbinder {
  public SwitchTirePressureTempUnitView target;

  @UiThread
  public SwitchTirePressureTempUnitView_ViewBinding(SwitchTirePressureTempUnitView target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in the message, if the id is missing or the
    // view is not a RadioButton.
    target.mRbUnitKpaCelsius = Utils.findRequiredViewAsType(source, R.id.rb_switch_tire_pressure_temp_unit_kpa_celsius, "field 'mRbUnitKpaCelsius'", RadioButton.class);
    target.mRbUnitPsiFahrenheit = Utils.findRequiredViewAsType(source, R.id.rb_switch_tire_pressure_temp_unit_psi_fahrenheit, "field 'mRbUnitPsiFahrenheit'", RadioButton.class);
  }

  @Override
  public void unbind() {
    SwitchTirePressureTempUnitView target = this.target;
    // Clearing target first makes a second unbind call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRbUnitKpaCelsius = null;
    target.mRbUnitPsiFahrenheit = null;
  }
}
