/*
 * Charging screen view that only supplies its layout resource. Its onComplete hook does nothing.
 */
package com.raltarex.motor.motorcycle.view;

import com.raltarex.motor.base.view.ComBaseIovView;

import res.Layouts;

public class ChargeStateView extends ComBaseIovView<Object> {
    @Override
    public int getLayoutResId() {
        return Layouts.activity_charge_state_view;
    }

    @Override
    public void onComplete() {

    }
}
