/*
 * Presenter for the comfort view with no members of its own; all behavior comes from the base
 * presenter.
 */
package com.raltarex.motor.motorcycle.presenter;

import com.raltarex.motor.base.presenter.ComIovPresenter;
import com.raltarex.motor.motorcycle.view.MotorcycleComfortView;

public class MotorcycleComfortPresenter extends ComIovPresenter<MotorcycleComfortView> {

}
