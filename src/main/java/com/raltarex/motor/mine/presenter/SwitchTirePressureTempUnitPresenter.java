package com.raltarex.motor.mine.presenter;

import com.raltarex.motor.base.presenter.ComIovPresenter;
import com.raltarex.motor.mine.view.SwitchTirePressureTempUnitView;

/**
 * @description: Switch tire pressure temperature unit Presenter
 */
public class SwitchTirePressureTempUnitPresenter extends ComIovPresenter<SwitchTirePressureTempUnitView> {

}
