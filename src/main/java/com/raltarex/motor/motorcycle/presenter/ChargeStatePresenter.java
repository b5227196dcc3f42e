/*
 * Presenter for the charging state view, adding nothing to ComIovPresenter's shared behavior.
 */
package com.raltarex.motor.motorcycle.presenter;

import com.raltarex.motor.base.presenter.ComIovPresenter;
import com.raltarex.motor.motorcycle.view.ChargingStateView;

public class ChargeStatePresenter extends ComIovPresenter<ChargingStateView> {

  public ChargeStatePresenter() {
  }
}
