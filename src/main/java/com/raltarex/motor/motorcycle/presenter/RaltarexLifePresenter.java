package com.raltarex.motor.motorcycle.presenter;

import com.raltarex.motor.base.presenter.ComIovPresenter;
import com.raltarex.motor.motorcycle.view.RaltarexLifeView;

/**
 * Adds no behaviour; it only binds ComIovPresenter to RaltarexLifeView.
 */
public class RaltarexLifePresenter extends ComIovPresenter<RaltarexLifeView> {

}
