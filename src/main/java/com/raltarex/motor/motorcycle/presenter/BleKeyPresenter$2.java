package com.raltarex.motor.motorcycle.presenter;

import com.raltarex.motor.motorcycle.bluetooth.v2.DLResultListener;
import com.raltarex.motor.motorcycle.view.IBleKeyView;

/**
 * After authorization the view is told the result, and scanning starts only on success.
 */
class BleKeyPresenter$2 extends DLResultListener
  {
    public BleKeyPresenter presenter;

    @Override public void onResult(boolean suc) {
      ((IBleKeyView) presenter.view).onBleAuthChanged(suc);
      if (suc) {
        presenter.startScan();
      }
    }
  }
