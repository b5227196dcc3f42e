/*
 * Reads the name and phone from the add screen. Once both pass the checks in submitContact, it
 * shows the loading view and hands a new EmergencyContactBean to the presenter. The submit button
 * is wired in onComplete, which must run before submitContact can be reached.
 */
package com.raltarex.motor.mine.view;

import android.text.TextUtils;
import android.widget.EditText;

import com.raltarex.motor.base.view.ComBaseIovView;
import com.raltarex.motor.mine.R;
import com.raltarex.motor.mine.bean.EmergencyContactBean;
import com.raltarex.motor.mine.presenter.EmergencyContactAddPresenter;

/**
 * Adds an emergency contact: a name and a phone number, both required.
 */
public class EmergencyContactAddView extends ComBaseIovView<EmergencyContactAddPresenter> {

    public EditText mEtName;
    public EditText mEtPhone;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_emergency_contact_add_view;
    }

    @Override
    public void onComplete() {
        mEtName = getActivity().findViewById(R.id.et_emergency_contact_add_name);
        mEtPhone = getActivity().findViewById(R.id.et_emergency_contact_add_phone);
        getActivity().findViewById(R.id.btn_emergency_contact_add_submit).setOnClickListener(v -> submitContact());
    }

    public void submitContact() {
        // Trimming makes input of only spaces count as empty, but spaces inside the phone still
        // fail the pattern below.
        String name = mEtName.getText().toString().trim();
        String phone = mEtPhone.getText().toString().trim();
        // Checks run in this order: name, then phone presence, then phone format. The first
        // failure shows its toast, and nothing is sent.
        if (TextUtils.isEmpty(name)) {
            showToast(R.string.inputNameTxt);
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.phoneInputTxt);
            return;
        }
        // The whole string must match an optional leading + followed by 5 to 20 digits. So
        // "+12345" passes, while "1234" and "123-456" fail.
        if (!phone.matches("\\+?\\d{5,20}")) {
            showToast(R.string.inputCorrectPhoneTxt);
            return;
        }
        showLoadingView();
        mPresenter.addEmergencyContact(new EmergencyContactBean(name, phone));
    }
}
