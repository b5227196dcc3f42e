/*
 * Screen that only inflates its layout; onComplete is empty, so no setup or presenter call runs
 * after inflation.
 */
package com.raltarex.motor.motorcycle.view;

import com.raltarex.motor.base.view.ComBaseIovView;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.presenter.RaltarexLifePresenter;

public class RaltarexLifeView extends ComBaseIovView<RaltarexLifePresenter> {
    @Override
    public int getLayoutResId() {
        return R.layout.activity_raltarex_life_view;
    }

    @Override
    public void onComplete() {

    }
}
