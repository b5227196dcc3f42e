/*
 * Screen that confirms a QR-code vehicle login. It reads the scanned payload from the launching
 * intent and closes at once if the payload is absent. The login button shows a loading view and
 * then passes the payload to the presenter.
 */
package com.raltarex.motor.motorcycle.view;

import android.text.TextUtils;

import butterknife.OnClick;

import com.raltarex.motor.base.view.ComBaseIovView;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.presenter.VehicleLoginPresenter;

public class VehicleLoginView extends ComBaseIovView<VehicleLoginPresenter> {
    public String details;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_motorcycle_vehicle_login_view;
    }

    @Override
    public void onComplete() {
        details = getIntent().getStringExtra("details_key");
        // TextUtils.isEmpty treats a missing extra (null) and an empty string alike, and both
        // close the screen.
        if (TextUtils.isEmpty(details)) {
            finish();
        }
    }

    @OnClick(R.id.tv_vehicle_cancel_btn)
    public void onClickCancel() {
        finish();
    }

    @OnClick(R.id.tv_vehicle_login_btn)
    public void onClickLogin() {
        showLoadingView();
        mPresenter.loginWithQrCode(details);
    }

    public void close() {
        finish();
    }
}
