/*
 * Presenter for the PIN-setting view; it holds an empty raw `HashMap` and adds nothing to the base
 * attach step.
 */
package com.raltarex.motor.motorcycle.presenter;

import com.raltarex.motor.base.presenter.ComIovPresenter;
import com.raltarex.motor.motorcycle.view.MotoPinSetView;

import java.util.HashMap;

public class MotoPinSetPresenter extends ComIovPresenter<MotoPinSetView> {
    public final HashMap pinMap = new HashMap();

    @Override
    public void onViewAttached() {
        super.onViewAttached();

    }
}
