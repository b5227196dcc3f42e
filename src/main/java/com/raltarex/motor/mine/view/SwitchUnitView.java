/*
 * A settings screen for choosing between metric and imperial units. onComplete checks the radio
 * button that matches SwitchUnitUtils.isKilometers. saveUnit stores the checked choice, posts a
 * MotorcycleRefreshEvent on RxBus and finishes the activity with RESULT_OK.
 */
package com.raltarex.motor.mine.view;

import android.app.Activity;
import android.widget.RadioButton;

import butterknife.BindView;

import com.raltarex.motor.base.utils.SwitchUnitUtils;
import com.raltarex.motor.base.view.ComBaseIovView;
import com.raltarex.motor.entity.event.MotorcycleRefreshEvent;
import com.raltarex.motor.lib.utils.rx.RxBus;
import com.raltarex.motor.mine.R;
import com.raltarex.motor.mine.R2;
import com.raltarex.motor.mine.presenter.SwitchUnitPresenter;

public class SwitchUnitView extends ComBaseIovView<SwitchUnitPresenter> {

    @BindView(R2.id.rb_switch_unit_metric)
    RadioButton mRbUnitMetric;
    @BindView(R2.id.rb_switch_unit_imperial)
    RadioButton mRbUnitImperial;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_switch_unit_view;
    }

    @Override
    public void onComplete() {
        mRbUnitMetric.setChecked(SwitchUnitUtils.getInstance().isKilometers());
        // Both buttons come from the same flag, so the pair always starts with exactly one
        // checked.
        mRbUnitImperial.setChecked(!SwitchUnitUtils.getInstance().isKilometers());
    }

    public void saveUnit() {
        // 0: metric, 1: imperial
        int unit = mRbUnitMetric.isChecked() ? 0 : 1;
        // Only a checked metric button gives 0; otherwise 1 is stored, even if neither button is
        // checked.
        SwitchUnitUtils.getInstance().setUnit(unit);
        showToast(R.string.modifySuccessTxt);

        // The event is posted after the setting is saved, so anything refreshed by it sees the new
        // unit.
        RxBus.getInstance().post(new MotorcycleRefreshEvent());
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }
}
