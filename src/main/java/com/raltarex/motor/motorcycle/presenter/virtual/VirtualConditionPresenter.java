package com.raltarex.motor.motorcycle.presenter.virtual;

import com.raltarex.motor.base.presenter.ComIovPresenter;
import com.raltarex.motor.motorcycle.view.IVehicleStatusView;

/**
 * Empty subclass; all behaviour comes from ComIovPresenter.
 */
public class VirtualConditionPresenter<V extends IVehicleStatusView> extends ComIovPresenter<V> {
}
