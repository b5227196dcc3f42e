/*
 * Shows a single maintenance appointment. onComplete reads the record id from the launching
 * intent, shows a loading view and asks the presenter to load that record. showMaintenance then
 * fills the text fields from a MaintenanceBean. It shows the navigation icon only when both
 * coordinates are present and parse as numbers, and the call icon only when the outlet has a phone
 * number.
 */
package com.raltarex.motor.motorcycle.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.raltarex.motor.base.group.map.manage.LocationHelper;
import com.raltarex.motor.base.utils.PhoneUtil;
import com.raltarex.motor.base.view.ComBaseIovView;
import com.raltarex.motor.lib.utils.DateTimeUtils;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.lib.utils.log.LogUtils;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.entity.MaintenanceBean;
import com.raltarex.motor.motorcycle.presenter.MaintenanceDetailsPresenter;

public class MaintenanceDetailsView extends ComBaseIovView<MaintenanceDetailsPresenter> {

    @BindView(R.id.tv_maintenance_service_name)
    TextView mTvServiceName;

    @BindView(R.id.tv_maintenance_service_address)
    TextView mTvServiceAddress;

    @BindView(R.id.iv_station_nav_icon)
    TextView mIvStationNav;

    @BindView(R.id.iv_station_call_icon)
    TextView mIvStationCall;

    @BindView(R.id.tv_maintenance_details_type_value)
    TextView mIvMaintenanceType;

    @BindView(R.id.tv_maintenance_details_time_value)
    TextView mIvMaintenanceTime;

    @BindView(R.id.tv_maintenance_details_name_value)
    TextView mIvMaintenanceName;

    @BindView(R.id.tv_maintenance_details_phone_value)
    TextView mIvMaintenancePhone;


    /**
     * Taken from the intent extra "id", which is the key the maintenance list puts the record id
     * under; it is null if the extra is absent.
     */
    public String maintenanceId;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_maintenance_details_view;
    }

    @Override
    public void onComplete() {
        maintenanceId = getIntent().getStringExtra("id");
        showLoadingView();
        mPresenter.loadMaintenanceDetail(maintenanceId);
    }


    /**
     * A null bean returns at once and leaves every field as it was.
     */
    public void showMaintenance(MaintenanceBean details) {

        if (details == null) {
            return;
        }
        mTvServiceName.setText(details.getOutletsName());
        mTvServiceAddress.setText(details.getAddress());
        mIvMaintenanceType.setText(details.getServiceTypeName());
        // Only the exact string "AM" picks the morning text; null, "am" or any other value shows
        // the afternoon text.
        String timeRange = TextUtils.equals(details.getTimeRange(), "AM") ? ResourcesUtils.getString2(R.string.amTxt) : ResourcesUtils.getString2(R.string.pmTxt);
        // The service time in milliseconds is shown as month and day followed by the half-day
        // label, for example "03-15" plus a space and the AM text.
        mIvMaintenanceTime.setText(DateTimeUtils.formatTimeMillis(details.getServiceTime(), "MM-dd") + " " + timeRange);
        mIvMaintenanceName.setText(details.getFullName());
        mIvMaintenancePhone.setText(details.getPhone());

        // If either coordinate is missing, the icon is hidden and no listener is set.
        if (TextUtils.isEmpty(details.getAddressLatitude()) || TextUtils.isEmpty(details.getAddressLongitude())) {
            mIvStationNav.setVisibility(View.GONE);
        } else {
            // A coordinate such as "abc" makes parseDouble throw; the catch logs the error and
            // hides the icon, so a bad value never offers navigation.
            try {
                double latitude = Double.parseDouble(details.getAddressLatitude());
                double longitude = Double.parseDouble(details.getAddressLongitude());
                // The icon becomes visible only after both values have parsed, so a pair with one
                // good and one bad value stays hidden.
                mIvStationNav.setVisibility(View.VISIBLE);
                mIvStationNav.setOnClickListener(v -> {
                    // The click starts navigation to the station's coordinates; the parsed
                    // values are captured once, at bind time.
                    LocationHelper.getInstance().startNavigation(getActivity(), latitude, longitude);
                });
            } catch (Exception e) {
                LogUtils.log(e.toString());
                mIvStationNav.setVisibility(View.GONE);
            }
        }

        // This button uses the outlet's phone number, not the contact phone shown in the details.
        if (TextUtils.isEmpty(details.getOutletsPhone())) {
            mIvStationCall.setVisibility(View.GONE);
        } else {
            mIvStationCall.setVisibility(View.VISIBLE);
            mIvStationCall.setOnClickListener(v -> {
                PhoneUtil.dial(getActivity(), details.getOutletsPhone());
            });
        }
    }

}
