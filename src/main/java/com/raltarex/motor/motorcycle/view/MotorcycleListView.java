/*
 * Lists the user's vehicles with pull-to-refresh and load-more turned off, shows a button for
 * binding a new vehicle, and opens a vehicle's detail screen when an item is tapped. The presenter
 * fills the list through notifyIfEmpty. Any OK result from the bind or detail screens reloads the
 * list and posts a MotorcycleRefreshEvent.
 */
package com.raltarex.motor.motorcycle.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.raltarex.motor.base.view.BaseTitleBtnRefreshView;
import com.raltarex.motor.entity.event.MotorcycleRefreshEvent;
import com.raltarex.motor.entity.vehicle.VehicleEntity;
import com.raltarex.motor.lib.utils.rx.RxBus;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.adapter.MotorcycleListAdapter;
import com.raltarex.motor.motorcycle.presenter.MotorcycleListPresenter;

import java.util.List;

public class MotorcycleListView extends BaseTitleBtnRefreshView<MotorcycleListAdapter, MotorcycleListPresenter>
    implements IMotorcycleListView {

  @Override public void loadData() {
    mPresenter.loadVehicles();
  }

  @Override public void onSetupView() {
    super.onSetupView();
    // Item taps are forwarded to onItemClick, which opens the detail screen.
    adapter.setOnItemClickListener( (entity, i )->  onItemClick(entity, i));
  }

  @Override public boolean isRefreshEnabled() {
    return false;
  }

  @Override public boolean isLoadMoreEnabled() {
    return false;
  }

  @Override public boolean isBaseBtnVisible() {
    return true;
  }

  @Override public View.OnClickListener getBaseBtnListener() {
    return new View.OnClickListener() {
      @Override public void onClick(View v) {
        // This uses the same BASE_REQUEST_CODE as item taps, so onActivityResult treats both
        // results the same way.
        ARouter.getInstance().build("/vehicle/bind").navigation(getActivity(), BASE_REQUEST_CODE);
      }
    };
  }

  @Override public int getBaseBtnTextRes() {
    return R.string.bindingVehiclesTxt;
  }

  @Override public int getTitleRes() {
    return R.string.vehicleManagementTxt;
  }

  @Override public void notifyIfEmpty(List vehicles) {
    // The interface's default handling runs first, and then the vehicles are shown even when the
    // list is empty.
    IMotorcycleListView.super.notifyIfEmpty(vehicles);
    showData(vehicles);
  }

  public final void onItemClick(VehicleEntity vehicle, int position) {
    // The vid is sent as "id" and the whole entity as "details_key". These are the two extras
    // MotorcycleInfoView reads, so it can draw the vehicle before its own load finishes.
    ARouter.getInstance().build("/vehicle/info")
        .withString("id", vehicle.getVid())
        .withSerializable("details_key", vehicle)
        .navigation(getActivity(), BASE_REQUEST_CODE);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      autoRefresh();
      // let other screens reload their vehicle data
      RxBus.getInstance().post(new MotorcycleRefreshEvent());
    }
  }


}
