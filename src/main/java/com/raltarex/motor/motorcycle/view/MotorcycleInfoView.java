/*
 * Shows one vehicle's nickname, plate, model, VIN and software version, lets the owner open
 * editors for nickname and plate, and lets the user unbind the vehicle. Data arrives first from
 * the launching intent and then from the presenter through showVehicleInfo, and both paths end in
 * displayVehicle. An OK result from an editor marks the calling activity as changed and reloads
 * the details by the vehicleId kept from the intent.
 */
package com.raltarex.motor.motorcycle.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.raltarex.motor.base.view.ComBaseIovView;
import com.raltarex.motor.base.weight.RaltarexComTipDialog;
import com.raltarex.motor.entity.vehicle.VehicleEntity;
import com.raltarex.motor.lib.uikit.widget.ComTipDialog;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.R2;
import com.raltarex.motor.motorcycle.entity.VehicleBeanWithConfig;
import com.raltarex.motor.motorcycle.presenter.MotorcycleInfoPresenter;

public class MotorcycleInfoView extends ComBaseIovView<MotorcycleInfoPresenter> implements IMotoInfoView {
    @BindView(R2.id.tv_motorcycle_info_nickname_content)
    TextView mTvNickname;
    @BindView(R2.id.tv_motorcycle_info_number_content)
    TextView mTvNumber;
    @BindView(R2.id.tv_motorcycle_info_type_content)
    TextView mTvModelType;
    @BindView(R2.id.tv_motorcycle_info_vin_content)
    TextView mTvVin;
    @BindView(R2.id.tv_motorcycle_info_version_content)
    TextView mTvVersion;

    /**
     * Last vehicle shown; displayVehicle replaces it each time it gets a non-null entity.
     */
    public VehicleEntity vehicle;
    /**
     * Read from the "id" extra in onComplete and reused for every reload, editor launch and
     * delete; it is null if the extra was absent.
     */
    public String vehicleId;
    /**
     * Created on the first unbind click and reused afterwards, so its button listener is attached
     * only once.
     */
    public RaltarexComTipDialog tipDialog;

    @Override
    public void onComplete() {
        // MotorcycleListView passes the whole vehicle as "details_key", so the fields can be
        // filled at once. Without that extra, a loading view shows until the presenter replies.
        // Details are fetched in both cases, so values taken from the intent are refreshed.
        vehicleId = getIntent().getStringExtra("id");
        vehicle = (VehicleEntity) getIntent().getSerializableExtra("details_key");
        if (vehicle != null) {
            displayVehicle(vehicle);
        } else {
            showLoadingView();
        }
        mPresenter.loadVehicleDetail(vehicleId);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_motorcycle_info_view;
    }

    public void displayVehicle(VehicleEntity vehicle) {
        if (vehicle == null) {
            return;
        }
        this.vehicle = vehicle;

        // Null or empty values are written as "" rather than passed through to the view.
        mTvNickname.setText(TextUtils.isEmpty(vehicle.getVehicleNickname()) ? "" : vehicle.getVehicleNickname());
        mTvNumber.setText(TextUtils.isEmpty(vehicle.getPlateNo()) ? "" : vehicle.getPlateNo());
        mTvModelType.setText(TextUtils.isEmpty(vehicle.getModelName()) ? "" : vehicle.getModelName());
        mTvVin.setText(TextUtils.isEmpty(vehicle.getVin()) ? "" : vehicle.getVin());
        mTvVersion.setText(!TextUtils.isEmpty(vehicle.getSoftwareVersion()) ? vehicle.getSoftwareVersion() : "");

        // A disabled view does not fire its click listener, so for non-owners the nickname and
        // plate fields cannot open their editors.
        mTvNickname.setEnabled(vehicle.isOwner()); //圈子成员 都无法修改昵称和车牌
        mTvNumber.setEnabled(vehicle.isOwner());
    }

    @Override
    public void showVehicleInfo(VehicleBeanWithConfig vehicleBean) {
        // The bean is passed on as a VehicleEntity, so only the entity's fields are displayed.
        displayVehicle(vehicleBean);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both editor request codes (100 and 101) arrive here, and the code is not checked. Any OK
        // result passes RESULT_OK on to whichever screen opened this one and reloads the details.
        if (resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK);
            showLoadingView();
            mPresenter.loadVehicleDetail(vehicleId);
        }
    }

    @OnClick(R2.id.tv_motorcycle_info_nickname_content)
    public void onClickNickname() {
        // Request code 100 is used for the nickname editor, and its result returns through
        // onActivityResult.
        ARouter.getInstance().build("/vehicle/motoNickname")
                .withString("vehicle_id", vehicleId)
                .navigation(getActivity(), 100);
    }

    @OnClick(R2.id.tv_motorcycle_info_number_content)
    public void onClickNumber() {
        // Request code 101 is used for the plate editor, and its result is handled the same way as
        // the nickname result.
        ARouter.getInstance().build("/vehicle/motoLicense")
                .withString("vehicle_id", vehicleId)
                .navigation(getActivity(), 101);
    }

    @OnClick(R2.id.tv_motorcycle_unbind_btn)
    public void onClickUnbind() {
        if (tipDialog == null) {
            tipDialog = new RaltarexComTipDialog(getActivity());
            tipDialog.setTitle(R.string.unbindPromptTxt);
            tipDialog.setContentText(R.string.unbindVehicleTipTxt);
            tipDialog.setButtonTexts(R.string.cancelTxt, R.string.confirmTxt);
            tipDialog.setOnBtnClickListener(new ComTipDialog.OnBtnClickListener() {
                @Override
                public void onRightClick() {
                    // Only the confirm button starts the deletion; the dialog is closed before the
                    // loading view appears.
                    tipDialog.dismiss();
                    showLoadingView();
                    mPresenter.deleteVehicle(vehicleId);
                }
            });
        }
        // This check stops a repeated click from calling show again on a dialog that is already
        // visible.
        if (!tipDialog.isShowing()) {
            tipDialog.show();
        }
    }
}
