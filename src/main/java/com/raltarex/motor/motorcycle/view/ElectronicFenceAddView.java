/*
 * Screen for creating or editing a vehicle's electronic fence on a map. onComplete reads the
 * vehicle id and an optional existing fence from the launching intent, adds the map fragment, and
 * wraps the card layout in a FenceCardView that both reads user input and drives the map shape.
 * The first onResume then copies an existing fence into the card. onClickSubmit gathers card and
 * map values into an ElectronicFenceBean and hands it to the presenter as an update when a fence
 * id exists, and as an add otherwise. Address search and the permission screen report back through
 * onActivityResult.
 */
package com.raltarex.motor.motorcycle.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.FragmentUtils;
import com.raltarex.motor.base.AppConfigUtils;
import com.raltarex.motor.base.group.map.fragment.FenceAddMapFragment;
import com.raltarex.motor.base.view.ComBaseIovView;
import com.raltarex.motor.entity.map.RaltarexGeoBean;
import com.raltarex.motor.entity.map.PointLocationBean;
import com.raltarex.motor.lib.utils.GsonHelper;
import com.raltarex.motor.lib.utils.log.LogUtils;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.R2;
import com.raltarex.motor.motorcycle.entity.ElectronicFenceBean;
import com.raltarex.motor.motorcycle.holder.FenceCardView;
import com.raltarex.motor.motorcycle.presenter.ElectronicFenceAddPresenter;

public class ElectronicFenceAddView extends ComBaseIovView<ElectronicFenceAddPresenter> {

    @BindView(R2.id.ll_electronic_fence_add_view)
    View mFenceAddCardView;
    @BindView(R2.id.rg_moto_location_fence_type)
    RadioGroup mRgFenceType;
    @BindView(R2.id.rb_moto_location_fence_round)
    RadioButton mRbFenceRound;
    @BindView(R2.id.rb_moto_location_fence_rectangle)
    RadioButton mRbFenceRectangle;

    public FenceAddMapFragment mapFragment;
    public FenceCardView fenceCardView;
    /**
     * Request code for the address search screen; onActivityResult matches it before reading the
     * returned place.
     */
    public final int addressSearchRequestCode = 10001;
    public String vehicleId;
    /**
     * Makes onResume copy the passed-in fence into the card only once. It is cleared on the first
     * resume that finds fenceCardView built.
     */
    public boolean shouldRefreshDetails = true;
    /**
     * Set only when the intent carries an existing fence; a non-empty value makes onClickSubmit
     * update instead of add.
     */
    public String fenceId;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_electronic_fence_add_view;
    }

    /**
     * Opens the permission screen with 85004 as both its type extra and its request code.
     * onActivityResult checks the same value and, on RESULT_OK, asks the map to locate.
     */
    public final void launchPermissionRequest() {
        ARouter.getInstance().build("/com/permissionRequest")
                .withInt("type_key", 85004)
                .withBoolean("isTriggerSelf", false)
                .navigation(getActivity(), 85004);
    }

    @Override
    public void onComplete() {
        vehicleId = getIntent().getStringExtra("vehicle_id");
        // The fragment must exist before FenceCardView is built from it and before onResume binds
        // fence details into the card.
        mapFragment = (FenceAddMapFragment) ARouter.getInstance().build("/map/fence_add").navigation();
        FragmentUtils.add(getActivity().getSupportFragmentManager(), mapFragment, R.id.fl_moto_location_map_content);

        fenceCardView = new FenceCardView(mFenceAddCardView, mapFragment);
        // Starts in circle shape. The listener below reapplies the shape whenever the checked
        // button changes: round gives a circle, anything else a rectangle.
        fenceCardView.applyShape(true);

        // 电子围栏类型选择
        mRgFenceType.setOnCheckedChangeListener((radioGroup, checkedId) ->
                fenceCardView.applyShape(checkedId == R.id.rb_moto_location_fence_round));

        ElectronicFenceBean fenceBean = (ElectronicFenceBean) getIntent().getSerializableExtra("details_key");
        if (fenceBean != null) {
            // Only the id is kept here; onResume reads the full bean from the intent again.
            fenceId = fenceBean.getId();
        }

        launchPermissionRequest();
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        super.onResume(owner);
        // Runs once per screen: the flag is cleared even when no fence was passed. Later resumes,
        // such as returning from address search, therefore don't overwrite what the user entered.
        if (shouldRefreshDetails && fenceCardView != null) {
            ElectronicFenceBean fenceBean = (ElectronicFenceBean) getIntent().getSerializableExtra("details_key");
            if (fenceBean != null && mPresenter != null) {
                mPresenter.postOnMainWithDefaultDelay(new Runnable() {
                    @Override
                    public void run() {
                        // Checking a radio button fires the group listener, which calls
                        // applyShape, so the shape is set before bindFence fills in the values.
                        // Any type other than POINT is shown as a rectangle.
                        boolean isPoint = TextUtils.equals(fenceBean.getType(), "POINT");
                        mRbFenceRound.setChecked(isPoint);
                        mRbFenceRectangle.setChecked(!isPoint);
                        fenceCardView.bindFence(fenceBean);
                    }
                });
            }
            shouldRefreshDetails = false;
        }
    }

    @OnClick(R2.id.iv_moto_location_close)
    public void onClickClose() {
        finish();
    }

    @OnClick(R2.id.iv_moto_location_search)
    public void onClickSearchIcon() {
        ARouter.getInstance().build("/vehicle/addressSearch")
                .navigation(getActivity(), addressSearchRequestCode);
    }

    @OnClick(R2.id.btn_fence_add_submit)
    public void onClickSubmit() {
        // An empty name stops submission with a toast before any bean is built or loading is
        // shown.
        String fenceName = fenceCardView.getFenceName();
        if (TextUtils.isEmpty(fenceName)) {
            showToast(R.string.inputeFenceNameTxt);
            return;
        }

        ElectronicFenceBean edFence = new ElectronicFenceBean();
        edFence.setVid(vehicleId);
        edFence.setName(fenceName);
        // Debug builds send GCJ02 coordinates; other builds send WGS84.
        edFence.setGeoCoordSys(AppConfigUtils.getInstance().isDebugMode() ? "GCJ02" : "WGS84");
        edFence.setMonitorTypes(fenceCardView.getAlarmTypes());
        boolean isPoint = fenceCardView.isCircle();
        edFence.setType(isPoint ? "POINT" : "POLYGON");

        // 围栏中心和地址
        PointLocationBean center = mapFragment.getCenterPoint();
        // Without a center point, latitude and longitude stay unset, but the center address is
        // still copied below.
        if (center != null) {
            edFence.setCenterLatitude(center.getLat());
            edFence.setCenterLongitude(center.getLng());
        }
        edFence.setCenterAddress(mapFragment.getCenterAddress());

        if (isPoint) {
            // Card sizes are scaled by 1000 before sending, so a radius of 1.5 on the card goes
            // out as 1500. Width and height are scaled the same way.
            edFence.setRadius(fenceCardView.getRadius() * 1000);
        } else {
            edFence.setWidth(fenceCardView.getRectangleWidth() * 1000);
            edFence.setHeight(fenceCardView.getRectangleHeight() * 1000);
            // 矩形围栏 设置顶点经纬度坐标
            if (mapFragment.getPointsList() != null) {
                edFence.setPoints(GsonHelper.toJson(mapFragment.getPointsList()));
            }
        }

        // 处理时间区间
        int startTime = fenceCardView.getStartTime();
        int endTime = fenceCardView.getEndTime();
        edFence.setMonitorAllDay(fenceCardView.isAllDay());
        
        // Start and end times are formatted and sent only when all-day monitoring is off;
        // otherwise only the all-day flag goes out.
        if (!fenceCardView.isAllDay()) {
            edFence.setMonitorStartTime(fenceCardView.formatTime(startTime));
            edFence.setMonitorEndTime(fenceCardView.formatTime(endTime));
        }

        // Loading is shown only after every check above has passed, right before the request.
        showLoadingView();
        if (!TextUtils.isEmpty(fenceId)) {
            edFence.setId(fenceId);
            mPresenter.updateFence(edFence);
        } else {
            mPresenter.addFence(edFence);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that returns an intent is read here. A search that returns no data skips this
        // branch entirely.
        if (requestCode == addressSearchRequestCode && data != null) {
            RaltarexGeoBean geoBean = (RaltarexGeoBean) data.getSerializableExtra("details_key");
            if (geoBean == null) {
                return;
            }
            
            if (!TextUtils.isEmpty(geoBean.getLatitude()) && !TextUtils.isEmpty(geoBean.getLongitude())) {
                // A coordinate that fails to parse is logged and the map stays where it was, but
                // the address below is still applied.
                try {
                    double lat = Double.parseDouble(geoBean.getLatitude());
                    double lng = Double.parseDouble(geoBean.getLongitude());
                    mapFragment.moveCenter(lat, lng);
                } catch (Exception e) {
                    LogUtils.error(e.toString());
                }
            }
            if (!TextUtils.isEmpty(geoBean.getAddress())) {
                mapFragment.setCenterAddress(geoBean.getAddress());
            }
        } else if (requestCode == 85004 && resultCode == Activity.RESULT_OK) {
            // Only a successful return from the permission screen recenters on the current
            // location, and only while the fragment is still held.
            if (mapFragment != null) {
                mapFragment.onClickLocation();
            }
        }
    }

    /**
     * Finishes the map fragment and drops the reference, so a second call does nothing.
     */
    public void releaseMapFragment() {
        if (mapFragment != null) {
            mapFragment.doFinish();
            mapFragment = null;
        }
    }
}
