/*
 * Fills the five view fields of a MaintenanceAdapter.MaintenanceViewHolder by looking up each view
 * id in the given root view and casting it to the expected widget type, then sets those fields
 * back to null on unbind. Construct first; unbind may run only once per binding.
 */
package com.raltarex.motor.motorcycle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltarex.motor.motorcycle.R;

public class MaintenanceAdapter$MaintenanceViewHolder_ViewBinding implements Unbinder {
  public MaintenanceAdapter.MaintenanceViewHolder target;

  @UiThread
  public MaintenanceAdapter$MaintenanceViewHolder_ViewBinding(MaintenanceAdapter.MaintenanceViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails when the id is absent or the view has another
    // type, and the quoted field name is used in that failure message.
    target.mIvTypeIcon = Utils.findRequiredViewAsType(source, R.id.iv_maintenance_type_icon, "field 'mIvTypeIcon'", ImageView.class);
    target.mTvTypeText = Utils.findRequiredViewAsType(source, R.id.tv_maintenance_type_text, "field 'mTvTypeText'", TextView.class);
    target.mTvCreateTimeValue = Utils.findRequiredViewAsType(source, R.id.tv_maintenance_item_create_time_value, "field 'mTvCreateTimeValue'", TextView.class);
    target.mTvMaintenanceTime = Utils.findRequiredViewAsType(source, R.id.tv_maintenance_item_service_time_value, "field 'mTvMaintenanceTime'", TextView.class);
    target.mTvStationValue = Utils.findRequiredViewAsType(source, R.id.tv_maintenance_item_station_value, "field 'mTvStationValue'", TextView.class);
  }

  @Override
  public void unbind() {
    MaintenanceAdapter.MaintenanceViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the holder reference first means a failed or repeated unbind can never reach the
    // cleared holder again.
    this.target = null;

    target.mIvTypeIcon = null;
    target.mTvTypeText = null;
    target.mTvCreateTimeValue = null;
    target.mTvMaintenanceTime = null;
    target.mTvStationValue = null;
  }
}
