/*
 * Builds and submits a maintenance or repair booking for one vehicle. onComplete reads the vehicle
 * id, shows a loading view and asks the presenter for vehicle data; showVehicleInfo and
 * showVehicleStatus then fill in the name, VIN and mileage. The user picks a service station on a
 * routed screen whose result returns through onActivityResult with request code 100, picks a date
 * and half-day in a dialog, and chooses the service type with a radio group. onClickSubmit checks
 * these choices, collects them with the typed name, phone and description into a
 * MaintenanceRequest, and passes it to the presenter's phone validation.
 */
package com.raltarex.motor.motorcycle.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.raltarex.motor.base.utils.RaltarexFontUtils;
import com.raltarex.motor.base.utils.SwitchUnitUtils;
import com.raltarex.motor.base.view.ComBaseIovView;
import com.raltarex.motor.base.weight.AccountInputView;
import com.raltarex.motor.lib.utils.DateTimeUtils;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.dialog.MaintenanceTimeDialog;
import com.raltarex.motor.motorcycle.entity.MaintenanceRequest;
import com.raltarex.motor.motorcycle.entity.ServiceStationBean;
import com.raltarex.motor.motorcycle.entity.StatusBean;
import com.raltarex.motor.motorcycle.entity.VehicleBeanWithConfig;
import com.raltarex.motor.motorcycle.entity.VehicleStatusBean;
import com.raltarex.motor.motorcycle.presenter.MaintenanceSubmitPresenter;

import java.util.List;
import java.util.stream.Stream;

public class MaintenanceSubmitView extends ComBaseIovView<MaintenanceSubmitPresenter> implements IVehicleStatusView, IMotoInfoView {

    public String vehicleId;
    public MaintenanceTimeDialog timeDialog;
    /**
     * Stays "0" unless showVehicleStatus finds an odometer entry, and is sent as-is in the
     * request.
     */
    public String mileage = "0";
    public ServiceStationBean selectedStation;
    /**
     * Stays "MAINTENANCE" until the radio group reports a change.
     */
    public String serviceType = "MAINTENANCE";
    /**
     * serviceTime and timeRange are always set together by the dialog listener, so the submit
     * check on timeRange alone also covers serviceTime.
     */
    public long serviceTime;
    public String timeRange;

    @BindView(R.id.tv_maintenance_moto_name)
    TextView mTvMotoName;

    @BindView(R.id.tv_maintenance_moto_vin)
    TextView mTvMotoVin;

    @BindView(R.id.tv_maintenance_moto_mileage)
    TextView mTvMotoMileage;

    @BindView(R.id.tv_maintenance_moto_service_station)
    TextView mTvServiceStation;

    @BindView(R.id.tv_maintenance_moto_time)
    TextView mTvMaintenanceTime;

    @BindView(R.id.et_maintenance_moto_user_name)
    EditText mEtUserName;

    @BindView(R.id.view_maintenance_phone_input)
    AccountInputView mEtAccountPhone;

    @BindView(R.id.et_maintenance_moto_description)
    EditText mEtDescription;

    @BindView(R.id.rg_maintenance_moto_type_content)
    RadioGroup mRgMaintenanceType;

    /**
     * Links the station-selection launch to its result in onActivityResult.
     */
    public final int requestCode = 100;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_maintenance_submit_view;
    }

    @Override
    public void onComplete() {
        vehicleId = getIntent().getStringExtra("vehicle_id");
        RaltarexFontUtils.applyMontserratSemiBold(mTvMotoName);
        showLoadingView();
        mPresenter.loadVehicleData(vehicleId);

        mRgMaintenanceType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any checked id other than the maintain button, including -1 when the group is
                // cleared, becomes "REPAIR".
                serviceType = i ==  R.id.rb_maintenance_moto_type_maintain ? "MAINTENANCE" : "REPAIR";
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a missing Intent leaves the previous station
        // selection unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode && data != null) {
            // The station is read from the "details_key" extra; a value of another type makes this
            // cast throw.
            ServiceStationBean bean = (ServiceStationBean) data.getSerializableExtra("details_key");
            if (bean != null) {
                this.selectedStation = bean;
                mTvServiceStation.setText(bean.getOutletsName());
            }
        }
    }

    @OnClick(R.id.tv_maintenance_moto_service_station)
    public void onClickServiceStation() {
        ARouter.getInstance()
               .build("/vehicle/serviceStation")
               .withBoolean("select_mode", true)
               .navigation(getActivity(), requestCode);
    }


    @OnClick(R.id.tv_maintenance_moto_time)
    public void onClickTime() {
        // The dialog is created once and reused, so its listener is set only a single time.
        if (timeDialog == null) {
            timeDialog = new MaintenanceTimeDialog(getActivity());
            timeDialog.setListener((time, range) -> {
                this.serviceTime = time;
                this.timeRange = range;
                // For example, a pick with range "AM" shows the month-day plus the morning text;
                // any other range shows the afternoon text.
                mTvMaintenanceTime.setText(DateTimeUtils.formatTimeMillis(time, "MM-dd") + " " + ResourcesUtils.getString2((TextUtils.equals(range, "AM") ? R.string.amTxt : R.string.pmTxt)));
            });
        }
        // The guard prevents show from being called again on a dialog that is already open.
        if (!timeDialog.isShowing()) {
            timeDialog.show();
        }
    }


    @OnClick(R.id.tv_maintenance_view_confirm)
    public void onClickSubmit() {
        // The checks run in order: station, then time, then name, then phone. The first one
        // missing shows its toast and stops the submit; the description may be empty.
        if (selectedStation == null) {
            showToast(ResourcesUtils.getString2( R.string.selectServiceCentersTxt ));
            return;
        }

        if (TextUtils.isEmpty(timeRange)) {
            showToast(ResourcesUtils.getString2( R.string.selectAppointmentTimeTxt ));
            return;
        }

        String userName = mEtUserName.getText().toString().trim();

        if (TextUtils.isEmpty(userName)) {
            showToast(ResourcesUtils.getString2( R.string.inputNameTxt ));
            return;
        }

        // The phone text comes from the custom input view, and only emptiness is checked here.
        String phone = mEtAccountPhone.getAccountInfo();

        if (TextUtils.isEmpty(phone)) {
            showToast(ResourcesUtils.getString2( R.string.phoneInputTxt ));
            return;
        }

        String description = mEtDescription.getText().toString().trim();



        MaintenanceRequest request = new MaintenanceRequest();
        request.setPhone(phone);
        request.setFullName(userName);
        request.setVid(vehicleId);
        request.setServiceType(serviceType);
        request.setServiceTime(serviceTime);
        request.setServiceOutletsId(selectedStation.getId());
        request.setRemark(description);
        request.setTimeRange(timeRange);
        request.setMileage(mileage);
        showLoadingView();
        mPresenter.validatePhone(request);
    }

    private static boolean isOdometer(StatusBean statusBean) {
        // The match is exact and case-sensitive on the code "odoMetro".
        return TextUtils.equals(statusBean.getCode(), "odoMetro");
    }

    @Override
    public void showVehicleStatus(VehicleStatusBean status) {
        // A null status or null item list leaves both mileage and its label unchanged.
        if (status == null || status.getOtherItem() == null) {
            return;
        }
        List<StatusBean> otherItem = status.getOtherItem();
        Stream<StatusBean> odoMetro = otherItem.stream().filter(bean -> isOdometer(bean));
        // If several items carry the odometer code, the first one in list order wins; if none do,
        // the method returns.
        StatusBean statusBean = odoMetro.findFirst().orElse(null);

        if (statusBean == null) {
            return;
        }

        // The raw value is kept for the request, while the label below shows it formatted with the
        // unit helper's current unit label.
        this.mileage = statusBean.getValue();

        mTvMotoMileage.setText(ResourcesUtils.getString2(R.string.currentMileageTxt) + ":" + SwitchUnitUtils.getInstance().formatParsed(statusBean.getValue()) + SwitchUnitUtils.getInstance().getUnitLabel());
    }

    @Override
    public void showVehicleInfo(VehicleBeanWithConfig moto) {
        // A null or empty nickname is shown as an empty string.
        this.mTvMotoName.setText(TextUtils.isEmpty(moto.getVehicleNickname()) ? "" : moto.getVehicleNickname());
        this.mTvMotoVin.setText(ResourcesUtils.getString2(R.string.carVINTxt) + ":" + moto.getVin());
    }
}
