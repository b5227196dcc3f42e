/*
 * Binds the eight TextViews of the maintenance details screen into the target's fields and sets
 * them to null on unbind. It attaches no listeners; the navigation and call handlers are set later
 * by the view once data arrives. Every lookup is required, so a layout missing any of these ids
 * fails while the binding is being built. unbind may run once, and a second call throws
 * IllegalStateException.
 */
package com.raltarex.motor.motorcycle.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltarex.motor.motorcycle.R;

public class MaintenanceDetailsView_ViewBinding implements Unbinder {
  public MaintenanceDetailsView target;

  @UiThread
  public MaintenanceDetailsView_ViewBinding(MaintenanceDetailsView target, View source) {
    this.target = target;

    target.mTvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_maintenance_service_name, "field 'mTvServiceName'", TextView.class);
    target.mTvServiceAddress = Utils.findRequiredViewAsType(source, R.id.tv_maintenance_service_address, "field 'mTvServiceAddress'", TextView.class);
    // The navigation and call icons are looked up as TextView to match the declared field types,
    // so the layout views must be TextViews or the cast fails.
    target.mIvStationNav = Utils.findRequiredViewAsType(source, R.id.iv_station_nav_icon, "field 'mIvStationNav'", TextView.class);
    target.mIvStationCall = Utils.findRequiredViewAsType(source, R.id.iv_station_call_icon, "field 'mIvStationCall'", TextView.class);
    target.mIvMaintenanceType = Utils.findRequiredViewAsType(source, R.id.tv_maintenance_details_type_value, "field 'mIvMaintenanceType'", TextView.class);
    target.mIvMaintenanceTime = Utils.findRequiredViewAsType(source, R.id.tv_maintenance_details_time_value, "field 'mIvMaintenanceTime'", TextView.class);
    target.mIvMaintenanceName = Utils.findRequiredViewAsType(source, R.id.tv_maintenance_details_name_value, "field 'mIvMaintenanceName'", TextView.class);
    target.mIvMaintenancePhone = Utils.findRequiredViewAsType(source, R.id.tv_maintenance_details_phone_value, "field 'mIvMaintenancePhone'", TextView.class);
  }

  @Override
  public void unbind() {
    MaintenanceDetailsView target = this.target;
    // A null target means the binding was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvServiceName = null;
    target.mTvServiceAddress = null;
    target.mIvStationNav = null;
    target.mIvStationCall = null;
    target.mIvMaintenanceType = null;
    target.mIvMaintenanceTime = null;
    target.mIvMaintenanceName = null;
    target.mIvMaintenancePhone = null;
  }
}
