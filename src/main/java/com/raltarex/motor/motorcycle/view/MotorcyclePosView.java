/*
 * Map screen that shows where a vehicle is and lets the owner toggle location sharing. onComplete
 * adds the map fragment, reads the vehicle id, version and owner flags from the launching intent,
 * then asks the presenter for the share state and the vehicle condition. showVehicleStatus places
 * the marker, while onShareStatusLoaded and updateShareSwitch store shareEnabled and sync the
 * popup's switch. Request codes 10001 and 85004 tie the address search and permission screens to
 * onActivityResult.
 */
package com.raltarex.motor.motorcycle.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.FragmentUtils;
import com.raltarex.motor.base.group.map.fragment.MotorcyclePosMapFragment;
import com.raltarex.motor.base.view.ComBaseIovView;
import com.raltarex.motor.entity.map.RaltarexGeoBean;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.lib.utils.log.LogUtils;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.R2;
import com.raltarex.motor.motorcycle.entity.VehicleStatusBean;
import com.raltarex.motor.motorcycle.presenter.MotorcyclePosPresenter;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;

public class MotorcyclePosView extends ComBaseIovView<MotorcyclePosPresenter> implements IVehicleStatusView {

    public boolean isV2 = false;
    public boolean isOwner = true;
    public String vehicleId;
    public MotorcyclePosMapFragment mapFragment;

    public Switch shareSwitch;
    public QMUIPopup sharePopup;
    /**
     * Boxed so that null means the share state is not known yet; until a value arrives, the switch
     * keeps its inflated state.
     */
    public Boolean shareEnabled;

    @BindView(R2.id.iv_moto_map_setting)
    View settingBtn;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_motorcycle_pos_view;
    }

    public void finishMapFragment() {
        if (mapFragment != null) {
            mapFragment.doFinish();
        }
    }

    @OnClick(R2.id.iv_moto_location_close)
    public void onClickClose() {
        finish();
    }

    /**
     * onComplete calls this first, before anything reads mapFragment; showVehicleStatus relies on
     * that and dereferences it without a check.
     */
    public final void loadMapFragment() {
        mapFragment = (MotorcyclePosMapFragment) ARouter.getInstance()
                .build("/map/motorcycle_pos")
                .navigation();
        FragmentUtils.add(getActivity().getSupportFragmentManager(), mapFragment, R.id.fl_moto_location_map_content);
    }


    @Override
    public void onComplete() {
        loadMapFragment();
        vehicleId = getIntent().getStringExtra("vehicle_id");
        isV2 = getIntent().getBooleanExtra("is_v2", false);
        isOwner = getIntent().getBooleanExtra("is_owner", true);

        // The settings button, and with it the share popup, is shown only for a v2 vehicle viewed
        // by its owner; for example, is_v2 true with is_owner false hides it.
        if (settingBtn != null) {
            settingBtn.setVisibility(isV2 && isOwner ? View.VISIBLE : View.GONE);
        }
        mPresenter.loadPositionSwitch(vehicleId);

        showLoadingView();
        mPresenter.loadCondition(vehicleId);
    }

    @Override
    public void showVehicleStatus(VehicleStatusBean data) {
        // Each missing piece (the bean, its location, or either coordinate string) leaves the map
        // unchanged.
        if (data == null) {
            return;
        }
        if (data.getLocation() == null) {
            return;
        }
        String lat = data.getLocation().getLatitude();
        String lng = data.getLocation().getLongitude();
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            return;
        }
        // 999 marks a coordinate that could not be parsed
        double latitude = 999d;
        double longitude = 999d;

        // If only the longitude fails to parse, latitude is already set, which is why both values
        // are tested below; for example, lat "31.2" with lng "abc" gives 31.2 and 999, so the
        // method returns.
        try {
            latitude = Double.parseDouble(lat);
            longitude = Double.parseDouble(lng);
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
        if (latitude == 999d || longitude == 999d) {
            return;
        }
        mapFragment.addMotorcyclePos(latitude, longitude);
    }


    @OnClick(R2.id.btn_motorcycle_location_check)
    public void onClickCheck() {
        ARouter.getInstance().build("/vehicle/addressSearch").navigation(getActivity(), 10001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 matches the address search opened by onClickCheck; a result that comes back with
        // no intent is ignored.
        if (requestCode == 10001) {
            if (data == null) {
                return;
            }
            RaltarexGeoBean bean = (RaltarexGeoBean) data.getSerializableExtra("details_key");
        } else if (requestCode == 85004) {
            if (resultCode == Activity.RESULT_OK && mapFragment != null) {
                mapFragment.onClickLocation();
            }

        }
    }

    @OnClick(R2.id.iv_moto_map_location)
    public void onClickLocation() {

        // The page receives its type and returns its outcome as an activity result, which
        // onActivityResult reads under the same code.
        ARouter.getInstance().build("/com/permissionRequest")
                .withInt("type_key", 85004)
                .withBoolean("isTriggerSelf", true)
                .navigation(getActivity(), 85004);
    }

    @OnClick(R2.id.iv_moto_map_setting)
    public void onClickSetting(View view) {
        if (sharePopup == null) {
            View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_location_share_setting_view, null);
            shareSwitch = popupView.findViewById(R.id.sw_location_share);
            if (shareEnabled != null) {
                shareSwitch.setChecked(shareEnabled);
            }
            shareSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onShareCheckedChanged(buttonView, isChecked));
            popupView.findViewById(R.id.btn_location_share_close).setOnClickListener(v -> onSharePopupClose(v));

            // 340dp wide, kept 24dp from the screen edges, with the background lightly dimmed and
            // no arrow.
            sharePopup = QMUIPopups.popup(getActivity(), ResourcesUtils.getDimensionPx(R.dimen.dp_340))
                    .preferredDirection(0)
                    .view(popupView)
                    .edgeProtection(ResourcesUtils.getDimensionPx(R.dimen.dp_24))
                    .dimAmount(0.2f)
                    .animStyle(3)
                    .offsetX(0)
                    .offsetYIfBottom(0)
                    .arrow(false);
        } else {
            // 每次重新设置状态
            if (shareEnabled != null) {
                shareSwitch.setChecked(shareEnabled);
            }
        }

        sharePopup.show(view);
    }

    public final void onShareCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed separates a user toggle from the setChecked calls made in this class, so
        // syncing the switch from shareEnabled sends no request to the presenter.
        if (buttonView.isPressed()) {
            showLoadingView();
            mPresenter.setPositionSwitch(vehicleId, isChecked);
        }
    }

    public final void onSharePopupClose(View view) {
        sharePopup.dismiss();
    }

    /**
     * Unlike updateShareSwitch, this also hides the loading view.
     */
    public void onShareStatusLoaded(boolean enabled) {
        hideLoadingView();
        shareEnabled = enabled;
        if (shareSwitch != null) {
            shareSwitch.setChecked(enabled);
        }
    }

    public void updateShareSwitch(boolean enabled) {
        shareEnabled = enabled;
        if (shareSwitch != null) {
            shareSwitch.setChecked(enabled);
        }
    }
}
