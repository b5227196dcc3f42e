/*
 * A Butter Knife binding that assigns the two unit radio buttons of SwitchUnitView and nulls them
 * in unbind.
 */
package com.raltarex.motor.mine.view;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltarex.motor.mine.R;

public class SwitchUnitView_ViewBinding implements Unbinder {
  public SwitchUnitView target;

  @UiThread
  public SwitchUnitView_ViewBinding(SwitchUnitView target, View source) {
    this.target = target;

    target.mRbUnitMetric = Utils.findRequiredViewAsType(source, R.id.rb_switch_unit_metric, "field 'mRbUnitMetric'", RadioButton.class);
    target.mRbUnitImperial = Utils.findRequiredViewAsType(source, R.id.rb_switch_unit_imperial, "field 'mRbUnitImperial'", RadioButton.class);
  }

  @Override
  public void unbind() {
    SwitchUnitView target = this.target;
    // A repeated unbind call throws, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRbUnitMetric = null;
    target.mRbUnitImperial = null;
  }
}
