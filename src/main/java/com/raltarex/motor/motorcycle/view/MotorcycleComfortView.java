/*
 * Shows the motorcycle comfort layout, with its presenter type given through the base view's
 * generic parameter.
 */
package com.raltarex.motor.motorcycle.view;

import com.raltarex.motor.base.view.ComBaseIovView;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.presenter.MotorcycleComfortPresenter;

public class MotorcycleComfortView extends ComBaseIovView<MotorcycleComfortPresenter> {
    @Override
    public int getLayoutResId() {
        return R.layout.activity_motorcycle_comfort_view;
    }

    @Override
    public void onComplete() {

    }
}
