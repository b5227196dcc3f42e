package com.raltarex.motor.motorcycle.presenter;

import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.motorcycle.view.IBleKeyView;

class BleKeyPresenter$3 extends SimpleObserver<BaseResponse>
{
  public BleKeyPresenter presenter;

  /**
   * An unsuccessful response shows the weak-signal message and reports failed authorization.
   */
  @Override public void onNext(BaseResponse response) {
    super.onNext(response);
    if (!presenter.isSuccess(response)) {
      presenter.showWeakSignalMessage();
    }
    ((IBleKeyView) presenter.view).onBleAuthChanged(presenter.isSuccess(response));
  }
  /**
   * A network error always counts as failed authorization.
   */
  @Override public void onError(Throwable e) {
    super.onError(e);
    presenter.showWeakSignalMessage();
    ((IBleKeyView) presenter.view).onBleAuthChanged(false);
  }
}
