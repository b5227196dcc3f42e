package com.raltarex.motor.motorcycle.presenter;

import io.reactivex.rxjava3.functions.Action;

/**
 * Deferred action that reloads key info, using the address field as the vehicle id.
 */
class BleKeyPresenter$4 implements Action {
  public String address;
  public BleKeyPresenter presenter;

  @Override public void run() {
    presenter.queryBleInfo(address);
  }
}
