/*
 * Edits a vehicle's plate number. onComplete reads the vehicle id from the intent, and the clear
 * button empties the input. submitLicense trims the input, shows a toast if the result is empty,
 * and otherwise shows a loading view and passes the id and plate to the presenter for validation.
 * onModifySuccess shows a toast, sets RESULT_OK on the activity, and finishes it.
 */
package com.raltarex.motor.motorcycle.view;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltarex.motor.base.view.ComBaseIovView;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.presenter.MotoLicensePresenter;

public class MotoLicenseView extends ComBaseIovView<MotoLicensePresenter> {


    @BindView(R.id.et_update_license_info)
    EditText mEtPlateNo;
    public String vehicleId;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_moto_update_license_view;
    }

    @Override
    public void onComplete() {
        vehicleId = getIntent().getStringExtra("vehicle_id");
    }


    @OnClick(R.id.iv_update_license_clear)
    public void onClickClear() {
        mEtPlateNo.setText("");
    }


    public void submitLicense() {
        // Whitespace-only input such as "  " trims to an empty string and is rejected by the check
        // below.
        String plateNo = mEtPlateNo.getText().toString().trim();
        if (TextUtils.isEmpty(plateNo)) {
            showToast(R.string.inputVehicleNumberTxt);
            return;
        }
        showLoadingView();
        mPresenter.validatePlateNo(this.vehicleId, plateNo);
    }

    public void onModifySuccess() {
        showToast(R.string.modifySuccessTxt);
        // The result is set before finish, so the launching screen receives RESULT_OK.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }
}
