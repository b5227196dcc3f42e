/*
 * A settings screen for choosing between kPa with Celsius and psi with Fahrenheit. onComplete
 * checks the radio button that matches the stored choice. saveUnit writes the checked button back
 * through TirePressureTempUnitUtils, posts a MotorcycleRefreshEvent on RxBus and closes the
 * activity with RESULT_OK.
 */
package com.raltarex.motor.mine.view;

import android.app.Activity;
import android.widget.RadioButton;

import butterknife.BindView;

import com.raltarex.motor.base.utils.TirePressureTempUnitUtils;
import com.raltarex.motor.base.view.ComBaseIovView;
import com.raltarex.motor.entity.event.MotorcycleRefreshEvent;
import com.raltarex.motor.lib.utils.rx.RxBus;
import com.raltarex.motor.mine.R;
import com.raltarex.motor.mine.R2;
import com.raltarex.motor.mine.presenter.SwitchTirePressureTempUnitPresenter;

public class SwitchTirePressureTempUnitView extends ComBaseIovView<SwitchTirePressureTempUnitPresenter> {

    @BindView(R2.id.rb_switch_tire_pressure_temp_unit_kpa_celsius)
    RadioButton mRbUnitKpaCelsius;
    @BindView(R2.id.rb_switch_tire_pressure_temp_unit_psi_fahrenheit)
    RadioButton mRbUnitPsiFahrenheit;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_switch_tire_pressure_temp_unit_view;
    }

    @Override
    public void onComplete() {
        mRbUnitKpaCelsius.setChecked(TirePressureTempUnitUtils.getInstance().isMetric());
        // Both buttons are set from one isMetric flag, so exactly one of them starts checked.
        mRbUnitPsiFahrenheit.setChecked(!TirePressureTempUnitUtils.getInstance().isMetric());
    }

    public void saveUnit() {
        // 0: kPa / ℃, 1: psi / ℉
        int unitType = mRbUnitKpaCelsius.isChecked() ? 0 : 1;
        // Only a checked kPa button saves 0; any other state, including neither button checked,
        // saves 1.
        TirePressureTempUnitUtils.getInstance().setUnitType(unitType);
        showToast(R.string.modifySuccessTxt);

        // The unit is stored before the event is posted, so code reacting to the event reads the
        // new value.
        RxBus.getInstance().post(new MotorcycleRefreshEvent());
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }
}
