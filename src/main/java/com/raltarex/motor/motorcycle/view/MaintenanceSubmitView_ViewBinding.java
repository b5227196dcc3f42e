/*
 * Binds the submit screen's views into the target's fields and routes three clicks to it. The
 * station and time views are both fields and click targets, so each is looked up once, cast into
 * its field, and given a debounced listener that calls onClickServiceStation or onClickTime. The
 * confirm view is click-only and calls onClickSubmit. The radio group's listener is not set here;
 * the view sets it in onComplete. unbind clears the fields, detaches the three listeners, and
 * throws if it is called a second time.
 */
package com.raltarex.motor.motorcycle.view;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.motor.base.weight.AccountInputView;
import com.raltarex.motor.motorcycle.R;

public class MaintenanceSubmitView_ViewBinding implements Unbinder {
  public MaintenanceSubmitView target;

  /**
   * Kept only so unbind can remove this view's listener.
   */
  public View serviceStationView;

  public View timeView;

  public View confirmView;

  @UiThread
  public MaintenanceSubmitView_ViewBinding(final MaintenanceSubmitView target, View source) {
    this.target = target;

    View view;
    target.mTvMotoName = Utils.findRequiredViewAsType(source, R.id.tv_maintenance_moto_name, "field 'mTvMotoName'", TextView.class);
    target.mTvMotoVin = Utils.findRequiredViewAsType(source, R.id.tv_maintenance_moto_vin, "field 'mTvMotoVin'", TextView.class);
    target.mTvMotoMileage = Utils.findRequiredViewAsType(source, R.id.tv_maintenance_moto_mileage, "field 'mTvMotoMileage'", TextView.class);
    // The description names both the field and the method, so a missing view is reported against
    // both.
    view = Utils.findRequiredView(source, R.id.tv_maintenance_moto_service_station, "field 'mTvServiceStation' and method 'onClickServiceStation'");
    // castView checks that the found view is a TextView before assigning it to the field.
    target.mTvServiceStation = Utils.castView(view, R.id.tv_maintenance_moto_service_station, "field 'mTvServiceStation'", TextView.class);
    serviceStationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickServiceStation();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_maintenance_moto_time, "field 'mTvMaintenanceTime' and method 'onClickTime'");
    target.mTvMaintenanceTime = Utils.castView(view, R.id.tv_maintenance_moto_time, "field 'mTvMaintenanceTime'", TextView.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTime();
      }
    });
    target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.et_maintenance_moto_user_name, "field 'mEtUserName'", EditText.class);
    target.mEtAccountPhone = Utils.findRequiredViewAsType(source, R.id.view_maintenance_phone_input, "field 'mEtAccountPhone'", AccountInputView.class);
    target.mEtDescription = Utils.findRequiredViewAsType(source, R.id.et_maintenance_moto_description, "field 'mEtDescription'", EditText.class);
    target.mRgMaintenanceType = Utils.findRequiredViewAsType(source, R.id.rg_maintenance_moto_type_content, "field 'mRgMaintenanceType'", RadioGroup.class);
    // The confirm view has no target field, so this binding holds the only reference used for
    // unbinding it.
    view = Utils.findRequiredView(source, R.id.tv_maintenance_view_confirm, "method 'onClickSubmit'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    MaintenanceSubmitView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMotoName = null;
    target.mTvMotoVin = null;
    target.mTvMotoMileage = null;
    target.mTvServiceStation = null;
    target.mTvMaintenanceTime = null;
    target.mEtUserName = null;
    target.mEtAccountPhone = null;
    target.mEtDescription = null;
    target.mRgMaintenanceType = null;

    // Each listener captures the target, so detaching them releases the screen from its views.
    serviceStationView.setOnClickListener(null);
    serviceStationView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
