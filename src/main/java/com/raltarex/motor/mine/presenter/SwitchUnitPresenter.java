package com.raltarex.motor.mine.presenter;

import com.raltarex.motor.base.presenter.ComIovPresenter;
import com.raltarex.motor.mine.view.SwitchUnitView;

/**
 * @description: Switch unit Presenter
 */
public class SwitchUnitPresenter extends ComIovPresenter<SwitchUnitView> {

}
