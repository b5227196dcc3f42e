/*
 * Drives the motorcycle home screen: a header with the vehicle name, a static image or a 3D web
 * model, the range and battery (SOC) readout, and a two-column grid of blocks below it. onComplete
 * sets up the widgets and adapter, then loadData asks MotorcycleNewMainPresenter for data. The
 * presenter answers through the view interfaces (showVehicle, showVehicleStatus, setBlockList,
 * addBlock, showDtcResponse), which write to the header and to homeAdapter. The fields vehicle,
 * vrShowing and charging are shared state that refreshChargingBg combines, and the grid decoration
 * is rebuilt from the adapter's data after each block change. showVehicle must run before a status
 * with charge info or a fault response arrives, since both read vehicle.getVid().
 */
package com.raltarex.motor.motorcycle.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.raltarex.motor.base.block.base.IIovSingleBlockItem;
import com.raltarex.motor.base.group.map.view.ILocationSearchView;
import com.raltarex.motor.base.utils.RaltarexFontUtils;
import com.raltarex.motor.base.utils.JumpUtils;
import com.raltarex.motor.base.utils.SwitchUnitUtils;
import com.raltarex.motor.base.utils.VehicleInfoUtils;
import com.raltarex.motor.base.view.ComBaseIovView;
import com.raltarex.motor.entity.vehicle.VehicleEntity;
import com.raltarex.motor.lib.base.adapter.OnItemClickListener;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.lib.utils.TextFontUtils;
import com.raltarex.motor.lib.utils.log.LogUtils;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.R2;
import com.raltarex.motor.motorcycle.adapter.MotoHomeAdapter;
import com.raltarex.motor.motorcycle.adapter.MotoSelectAdapter;
import com.raltarex.motor.motorcycle.block.MotoChargingBlockItem;
import com.raltarex.motor.motorcycle.block.MotoHomeBaseBlock;
import com.raltarex.motor.motorcycle.block.MotoMessageBlock;
import com.raltarex.motor.motorcycle.bluetooth.BleStatusEnum;
import com.raltarex.motor.motorcycle.entity.DiagnosisItemBean;
import com.raltarex.motor.motorcycle.entity.DrivingStatisticsDayBean;
import com.raltarex.motor.motorcycle.entity.DtcResponse;
import com.raltarex.motor.motorcycle.entity.StatusBean;
import com.raltarex.motor.motorcycle.entity.VehicleBeanWithConfig;
import com.raltarex.motor.motorcycle.entity.VehicleStatusBean;
import com.raltarex.motor.motorcycle.presenter.MotorcycleNewMainPresenter;
import com.raltarex.motor.motorcycle.widget.ChargingBgView;
import com.raltarex.motor.motorcycle.widget.MotoHomeDecoration;
import com.raltarex.motor.motorcycle.widget.MotoScrollView;
import com.raltarex.motor.motorcycle.widget.MotoWebView;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class MotorcycleNewMainView extends ComBaseIovView<MotorcycleNewMainPresenter> implements IMotorcycleListView
        , IVehicleStatusView, ILocationSearchView, IMotoInfoView, IBleKeyView, IDiagnosisView {

    @BindView(R2.id.ivMotoHomeBg)
    ImageView mIvMotoHomeBg;
    @BindView(R2.id.ivMotorcycle_home_headImage)
    ImageView mIvMotoHomeHeadImage;
    @BindView(R2.id.ivBleIcon)
    QMUIRadiusImageView2 mIvBleIcon;
    @BindView(R2.id.tvMotoName)
    TextView mTvMotoName;
    @BindView(R2.id.tvMotoSubStatus)
    QMUIRoundButton mTvMotoSubStatus;
    @BindView(R2.id.tvCurrentUnit)
    TextView mTvUnit;
    @BindView(R2.id.tvCurrentValue)
    TextView mTvValue;
    @BindView(R2.id.progressBarSOC)
    QMUIProgressBar mProgressBar;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.rvContent)
    RecyclerView mRvContent;
    @BindView(R2.id.scrollView)
    MotoScrollView mScrollView;
    @BindView(R2.id.ivMotoHomeHeaderBg)
    ImageView mIvHeaderBg;
    @BindView(R2.id.iv_moto_home_3d_model)
    MotoWebView mIvMotoHome3DModel;
    @BindView(R2.id.tvSOCValue)
    TextView mTvSocValue1;
    @BindView(R2.id.tvSOCValue2)
    TextView mTvSocValue2;
    @BindView(R2.id.chargingBgView)
    ChargingBgView mChargingBgView;
    /**
     * Current vehicle, set only by showVehicle; read by the status, fault, charging-background and
     * Bluetooth-key code, which assume it is non-null.
     */
    public VehicleEntity vehicle;
    public MotoHomeAdapter homeAdapter;
    /**
     * Vehicle list from notifyIfEmpty; while null, the picker popup falls back to
     * VehicleInfoUtils.getVehicles().
     */
    public List motoList;

    /**
     * True while the 3D web model is shown instead of the static image; one of the three
     * conditions for the charging animation.
     */
    public boolean vrShowing = false;
    /**
     * Set by showVehicleStatus: true only for a Bluetooth-version-2 vehicle whose charge info
     * reports charging with status 1 or 2.
     */
    public boolean charging = false;
    public MotoSelectAdapter selectAdapter;
    public QMUIPopup morePopup;
    /**
     * Decoration currently attached to mRvContent, kept so refreshDecoration can remove it before
     * attaching a new one.
     */
    public MotoHomeDecoration decoration;
    /**
     * Cleared by finishRefresh; no code shown here sets it to true.
     */
    public boolean refreshing;

    /**
     * Static accessors that the anonymous listeners in onClickMotoMore use to reach the picker
     * adapter and popup of this view.
     */
    public static MotoSelectAdapter getSelectAdapter(MotorcycleNewMainView view) {
        return view.selectAdapter;
    }

    public static MotoHomeAdapter getHomeAdapter(MotorcycleNewMainView view) {
        return view.homeAdapter;
    }

    /**
     * Returns null until onClickMotoMore has built the popup once.
     */
    public static QMUIPopup getMorePopup(MotorcycleNewMainView view) {
        return view.morePopup;
    }

    /**
     * Two-column grid in which a block reporting isFull() spans both columns and any other item
     * takes one, so two half-width blocks share a row. Before homeAdapter exists every position
     * gets span 1.
     */
    private RecyclerView.LayoutManager createLayoutManager() {
        GridLayoutManager layout = new GridLayoutManager(getActivity(), 2);
        layout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Object item = null;
                if (homeAdapter != null) {
                    item = homeAdapter.getItem(position);
                }
                return item instanceof MotoHomeBaseBlock && ((MotoHomeBaseBlock) item).isFull() ? 2 : 1;
            }
        });
        return layout;
    }

    /**
     * One-time widget setup run from onComplete: fonts, pull-to-refresh, the grid and adapter, and
     * the header fade on scroll.
     */
    private void initView() {
        TextFontUtils.setTypefaceOn(mTvMotoName, "fonts/Montserrat-SemiBold.ttf");
        RaltarexFontUtils.applyMontserratRegular(mTvValue);

        // 不需要上拉加载更多
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(true);
        // 关闭越界回弹
        mRefreshLayout.setEnableOverScrollBounce(false);
        mRvContent.setLayoutManager(createLayoutManager());
        // homeAdapter is created only here, so block and status methods called before onComplete
        // find it null and skip their adapter updates.
        homeAdapter = new MotoHomeAdapter<>();
        mRvContent.setAdapter(homeAdapter);

        //刷新回调
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads everything; the spinner stops when showVehicle calls
                // finishRefresh.
                MotorcycleNewMainView.this.loadData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });

        //监听滑动过程
        if (mScrollView == null || mIvHeaderBg == null) return;
        // The listener is attached only when both the scroll view and header background are bound.
        mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 逐渐变暗的背景
                float max = Math.max(0f, Math.min(0.7f, scrollY / 84f));
                // Alpha is scrollY / 84 clamped to 0..0.7: scrollY 42 gives 0.5, scrollY 60 would
                // give about 0.71 and is capped at 0.7, and a negative scrollY gives 0.
                mIvHeaderBg.setAlpha(max);
            }
        });
    }


    /**
     * Adds a single fault message block when any diagnosed module reports an error; a null,
     * missing or empty module list leaves the grid unchanged.
     */
    @Override
    public void showDtcResponse(DtcResponse dtcResponse) {
        if (dtcResponse == null || dtcResponse.getModuleList() == null || dtcResponse.getModuleList().isEmpty()) {
            return;
        }

        // findAny stops at the first module with isError(), so several faulty modules still yield
        // one block.
        Optional<? extends DiagnosisItemBean> haveError = dtcResponse.getModuleList().stream().filter(o -> o.isError()).findAny();
        if (haveError.isPresent()) {

            // Reads vehicle, so showVehicle must have run before a fault response arrives.
            MotoMessageBlock messageBlock = new MotoMessageBlock(
                    vehicle.getVid(),
                    R.drawable.ic_icon_moto_home_notify_unusual,
                    ResourcesUtils.getString2(R.string.faultAbnormalituTxt)
            );

            // The deep link carries the vehicle id and nickname as query parameters: vid "A1" and
            // nickname "Blue" yield the base link plus "?vehicle_id=A1&moto_nick_name=Blue".
            String deepLink = JumpUtils.buildDeepLink("/vehicle/diagnostic");
            deepLink += "?vehicle_id=" + vehicle.getVid();
            messageBlock.setJumpUrl(deepLink + "&moto_nick_name=" + vehicle.getVehicleNickname());
            messageBlock.setIndexKey(95);
            addBlock(messageBlock);
        }
    }

    /**
     * Matches a status item by its code string; used as the stream filter for the range value.
     */
    public static boolean isEnduranceMileage(StatusBean bean) {
        return TextUtils.equals(bean.getCode(), "enduranceMileage");
    }

    /**
     * Matches battery SOC items; a vehicle may report more than one, and the first two are
     * displayed.
     */
    public static boolean isSocStatus(StatusBean bean) {
        return TextUtils.equals(bean.getCode(), "bmsSOC");
    }

    /**
     * Same isFull test as the span lookup, so the decoration data lines up with how the grid lays
     * items out.
     */
    public static Boolean isFullBlock(Object item) {
        return item instanceof MotoHomeBaseBlock && ((MotoHomeBaseBlock) item).isFull();
    }

    @Override
    public void onAddressSearched(String type, String address) {
        if (homeAdapter != null) homeAdapter.updateAddress(address);
    }

    /**
     * Blocks implementing IIovSingleBlockItem go through addOrReplaceItem, others through addData,
     * then the decoration is rebuilt. With no adapter yet the block is dropped.
     */
    public void addBlock(MotoHomeBaseBlock extension) {
        if (homeAdapter != null) {
            if (extension instanceof IIovSingleBlockItem) {
                homeAdapter.addOrReplaceItem(extension);
            } else {
                homeAdapter.addData(Collections.singletonList(extension));
            }
            refreshDecoration();
        }
    }

    /**
     * Stops both refresh and load-more indicators; returns early when the refresh layout is not
     * bound.
     */
    public void finishRefresh() {
        if (mRefreshLayout == null) return;
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        refreshing = false;
    }

    /**
     * Shared entry for the first load and for pull-to-refresh: shows the loading view, then the
     * presenter fetches and calls back.
     */
    public void loadData() {
        showLoadingView();
        mPresenter.refreshMainData();
    }

    /**
     * Replaces every block at once; homeAdapter must exist, so this is only valid after
     * onComplete.
     */
    public void setBlockList(List blockList) {
        homeAdapter.setData(blockList);
        refreshDecoration();
    }

    /**
     * Passes the key to the adapter's closeFindCar.
     */
    public void removeBlock(String key) {
        if (homeAdapter != null) homeAdapter.closeFindCar(key);
    }

    /**
     * Ends any pull-to-refresh, stores the vehicle and fills the header. An empty nickname shows
     * the myCarTxt string.
     */
    public void showVehicle(VehicleEntity vehicle) {
        finishRefresh();
        this.vehicle = vehicle;
        String nickName = vehicle.getVehicleNickname();
        mTvMotoName.setText(TextUtils.isEmpty(nickName) ? ResourcesUtils.getString2(R.string.myCarTxt) : nickName);
        // A non-empty model path shows and resumes the 3D web view and loads that path; otherwise
        // the web view is hidden and paused, and the static image is loaded instead.
        if (!TextUtils.isEmpty(vehicle.getModelVrPath())) {
            vrShowing = true;
            mIvMotoHomeBg.setVisibility(View.GONE);
            mIvMotoHomeHeadImage.setVisibility(View.GONE);
            mIvMotoHome3DModel.setVisibility(View.VISIBLE);
            mIvMotoHome3DModel.setAlpha(1f);
            mIvMotoHome3DModel.onResume();
            mIvMotoHome3DModel.resumeTimers();
            mIvMotoHome3DModel.loadUrl(vehicle.getModelVrPath());
        } else {
            vrShowing = false;
            mIvMotoHomeBg.setVisibility(View.VISIBLE);
            mIvMotoHomeHeadImage.setVisibility(View.VISIBLE);
            mIvMotoHome3DModel.setVisibility(View.GONE);
            mIvMotoHome3DModel.onPause();
            mIvMotoHome3DModel.pauseTimers();
            // Glide shows the default home image when loading fails; with an empty image URL the
            // dark background is also chosen.
            Glide.with(getActivity()).load(vehicle.getVehicleImgUrl()).error(R.drawable.img_motorcycle_home_default_image).into(mIvMotoHomeHeadImage);
            mIvMotoHomeBg.setImageResource(TextUtils.isEmpty(vehicle.getVehicleImgUrl()) ? R.drawable.img_motorcycle_home_dark_bg : R.drawable.img_motorcycle_home_bg);
        }
        // The charging view receives the web view only in 3D mode; refreshChargingBg then
        // re-evaluates with the new vrShowing value.
        mChargingBgView.setMotoWebView(vrShowing ? mIvMotoHome3DModel : null);
        refreshChargingBg();
    }

    public void updateDrivingStatistics(DrivingStatisticsDayBean info) {
        if (homeAdapter != null) homeAdapter.updateDrivingRecord(info);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_motorcycle_new_main_view;
    }

    /**
     * Runs the interface's default handling first, then lets the presenter restore the selected
     * vehicle from the list, and keeps the list for the picker popup.
     */
    @Override
    public void notifyIfEmpty(List data) {
        IMotorcycleListView.super.notifyIfEmpty(data);
        mPresenter.restoreSelectedVehicle(data);
        motoList = data;
    }

    public void setVrShow(boolean isShow) {
        if (mScrollView != null) mScrollView.setVrShow(isShow);
    }

    /**
     * The charging animation plays only when the vehicle is Bluetooth version 2, the 3D model is
     * shown, and charging is true; every other case stops it. A null vehicle leaves it as it is.
     */
    public final void refreshChargingBg() {
        if (vehicle == null) return;
        if ((!VehicleInfoUtils.getInstance().isBluetoothVersion2(vehicle.getVid()))) {
            mChargingBgView.stopCharging();
            return;
        }
        if (vrShowing && charging) {
            mChargingBgView.startCharging();
            return;
        }
        mChargingBgView.stopCharging();
    }

    /**
     * Maps each adapter item to whether it is full width, e.g. [full, half, half] becomes [true,
     * false, false], and swaps the old decoration for one built from that list so decorations
     * never stack. An empty or null list keeps the previous decoration.
     */
    public final synchronized void refreshDecoration() {
        List list = homeAdapter.getData();
        if (list == null || list.isEmpty()) return;
        List<Boolean> decorationData = (List<Boolean>) list.stream()
                .map(MotorcycleNewMainView::isFullBlock)
                .collect(Collectors.toList());
        if (decoration != null) {
            mRvContent.removeItemDecoration(decoration);
        }
        decoration = new MotoHomeDecoration(decorationData);
        mRvContent.addItemDecoration(decoration);
    }

    /**
     * Applies a status push to the header, charging background and adapter blocks. A null status
     * hides the SOC labels, clears charging, and shows the slide lock and seat box as off.
     */
    @Override
    public void showVehicleStatus(VehicleStatusBean status) {
        if (status == null) {
            mTvSocValue1.setVisibility(View.GONE);
            mTvSocValue2.setVisibility(View.GONE);
            charging = false;
            refreshChargingBg();
            if (homeAdapter != null) {
                homeAdapter.updateSlideLock(false);
                homeAdapter.updateSeatBox(false);
            }
            return;
        }
        // The location goes to the presenter only when both coordinates are non-empty strings.
        if (status.getLocation() != null) {
            String latitude = status.getLocation().getLatitude();
            String longitude = status.getLocation().getLongitude();
            if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                mPresenter.updateLocation(latitude, longitude);
            }
        }
        if (status.getDriveStatus() != null) {
            // GEAR_0 and GEAR_P both count as parked and any other gear value as driving; a null
            // drive status leaves the label untouched.
            if (TextUtils.equals(status.getDriveStatus().getValue(), "GEAR_0") || TextUtils.equals(status.getDriveStatus().getValue(), "GEAR_P")) {
                mTvMotoSubStatus.setText(ResourcesUtils.getString2(R.string.parkedTxt));
            } else {
                mTvMotoSubStatus.setText(ResourcesUtils.getString2(R.string.drivingTxt));
            }
        }

        // Average SOC of the matched readings, used for the progress bar, its colour and the
        // adapter's charge threshold.
        float v = 0;
        if (status.getOtherItem() != null) {
            final StatusBean mileage = status.getOtherItem().stream()
                    .filter(MotorcycleNewMainView::isEnduranceMileage).findFirst().orElse(null);
            if (mileage != null) {
                String value = mileage.getValue();
                String unit = mileage.getUnit();
                if (TextUtils.equals(mileage.getCode(), "enduranceMileage")) {
                    // The range is converted to the user's unit and truncated to an integer, e.g.
                    // a converted 123.7 is shown as "123" with the unit label.
                    value = "" + Double.valueOf(SwitchUnitUtils.getInstance().parseAndConvert(value)).intValue();
                    unit = SwitchUnitUtils.getInstance().getUnitLabel();
                }

                mTvValue.setText(TextUtils.isEmpty(value) ? "0" : value);
                mTvUnit.setText(unit);
            }

            List<StatusBean> socList = status.getOtherItem().stream()
                    .filter(MotorcycleNewMainView::isSocStatus)
                    .collect(Collectors.toList());
            // Both labels are reset and hidden first, so a pack missing from this push does not
            // keep its earlier value.
            mTvSocValue1.setText("0%");
            mTvSocValue2.setText("0%");
            mTvSocValue1.setVisibility(View.GONE);
            mTvSocValue2.setVisibility(View.GONE);
            if (!socList.isEmpty()) {
                // At most two packs get a label; an empty value is shown as "0%".
                for (int index = 0; index < socList.size() && index < 2; index++) {
                    String value = socList.get(index).getValue();
                    if (TextUtils.isEmpty(value)) {
                        value = "0";
                    }

                    if (index == 0) {
                        mTvSocValue1.setVisibility(View.VISIBLE);
                        mTvSocValue1.setText(value + "%");
                    } else {
                        mTvSocValue2.setVisibility(View.VISIBLE);
                        mTvSocValue2.setText(value + "%");
                    }

                    // Parses the raw value, not the "0" substitute; an empty or non-numeric value
                    // adds nothing to the sum and is only logged.
                    try {
                        v += Float.parseFloat(socList.get(index).getValue());
                    } catch (Exception e) {
                        LogUtils.error(e.toString());
                    }
                }
                // Readings "80" and "60" give v = 140 / 2 = 70, so the bar shows 70 in clr_19BE33;
                // a single reading "15" gives 15, which is not above 20 and picks clr_F6281B.
                v /= socList.size();
            } else {
                mTvSocValue1.setVisibility(View.GONE);
                mTvSocValue2.setVisibility(View.GONE);
            }
            mProgressBar.setProgress((int) v);
            mProgressBar.setProgressColor(ResourcesUtils.getColor2(v > 20 ? R.color.clr_19BE33 : R.color.clr_F6281B));
        } else {
            mTvValue.setText("0");
            mProgressBar.setProgress(0);
            mProgressBar.setProgressColor(ResourcesUtils.getColor2(R.color.clr_F6281B));
            mTvSocValue1.setVisibility(View.GONE);
            mTvSocValue2.setVisibility(View.GONE);
        }

        if (status.getChargeInfo() != null) {
            // b1 covers charging on vehicles that are not Bluetooth version 2; b2 covers charging
            // with charging status 1 or 2. Either one adds the charging block.
            boolean b1 = !VehicleInfoUtils.getInstance().isBluetoothVersion2(vehicle.getVid()) && status.getChargeInfo().isCharging();
            boolean b2 = status.getChargeInfo().isCharging() && (status.getChargeInfo().getChargingStatus() == 2 || status.getChargeInfo().getChargingStatus() == 1);

            if (b1 || b2) {
                addBlock(new MotoChargingBlockItem(vehicle.getVid(), status.getChargeInfo(), status.getChargingThreshold()));
            }

            // Only the Bluetooth-version-2 case with b2 drives the animation flag.
            charging = VehicleInfoUtils.getInstance().isBluetoothVersion2(vehicle.getVid()) && b2;
            refreshChargingBg();
        }
        if (homeAdapter != null) {
            homeAdapter.updateStatus(status);
            // 设置点火状态
            homeAdapter.updateSlideLock(status.getPowerStatus() != null && status.getPowerStatus().isPower());
            // 设置后备箱状态
            homeAdapter.updateSeatBox(TextUtils.equals(status.getSeatBucketStatus(), "OPEN"));
            // The threshold block receives the averaged SOC truncated to an int.
            homeAdapter.updateChargeThreshold(status.getChargingThreshold(), (int) v);
        }
    }

    /**
     * Passes the engine-ready and decentralized-control flags to the adapter's engine and seat-box
     * controls.
     */
    public void updateAdapterState(boolean ready, boolean isDecentralizedControl) {
        if (homeAdapter != null) homeAdapter.updateEngineAndSeatBox(ready, isDecentralizedControl);
    }

    /**
     * Forwards the vehicle configuration to the presenter only when it carries a model config
     * list.
     */
    @Override
    public void showVehicleInfo(VehicleBeanWithConfig info) {
        if (info == null || info.getVehicleModelConfigList() == null) {
            return;
        }
        mPresenter.showVehicleConfig(info);
    }

    /**
     * Pairing start and success leave the icon colour as it was; connected shows clr_0B83FF and
     * every other status shows the weak text colour.
     */
    @Override
    public void onBleStatusChanged(BleStatusEnum status) {
        if (status == BleStatusEnum.PAIRING_SUCCESS || status == BleStatusEnum.PAIRING_START) return;
        mIvBleIcon.setBackgroundColor(ResourcesUtils.getColor2(status == BleStatusEnum.CONNECT_SUCCESS ? R.color.clr_0B83FF : R.color.text_sub_color_weak));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from a launched screen, such as the bind flow started with
        // request code BASE_REQUEST_CODE, reloads the home data.
        if (resultCode == Activity.RESULT_OK && mPresenter != null) {
            // The request code is not checked, so any screen that returns RESULT_OK triggers this
            // reload.
            showLoadingView();
            mPresenter.refreshMainData();
        }
    }

    /**
     * initView must precede loadData because it creates homeAdapter, which the presenter's
     * callbacks update.
     */
    @Override
    public void onComplete() {
        initView();
        loadData();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // Stops the charging animation's playback when the lifecycle owner is destroyed.
        if (mChargingBgView != null) mChargingBgView.stopPlayback();
    }

    /**
     * Opens the vehicle picker under the name label. The popup and its adapter are built on the
     * first click and reused after that; the list and selection are refreshed on every click.
     */
    @OnClick({R2.id.tvMotoName})
    public void onClickMotoMore(View v) {
        if (morePopup == null) {
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_home_more_moto_view, null);
            RecyclerView rvMoreMoto = contentView.findViewById(R.id.rv_moto_list_content);
            // the list sits in the dialog's LinearLayout, which lays out only its own params
            rvMoreMoto.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            rvMoreMoto.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvMoreMoto.setBackgroundResource(R.drawable.shape_system_bg_dialog_radius12);
            selectAdapter = new MotoSelectAdapter(getActivity());
            selectAdapter.setOnItemClickListener(new OnItemClickListener<VehicleEntity>() {
                @Override
                public void onItemClick(VehicleEntity data, int position) {
                    // Closes the popup, marks the chosen vehicle as selected, and shows loading
                    // while the presenter switches to it.
                    getMorePopup(MotorcycleNewMainView.this).dismiss();
                    getSelectAdapter(MotorcycleNewMainView.this).setSelectMotoId(data.getVid());
                    showLoadingView();
                    mPresenter.selectVehicle(data);
                }
            });
            rvMoreMoto.setAdapter(selectAdapter);

            View tvAddMoto = contentView.findViewById(R.id.tv_moto_list_add_moto);
            tvAddMoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the bind screen with BASE_REQUEST_CODE; its RESULT_OK comes back
                    // through onActivityResult and reloads the home data.
                    ARouter.getInstance().build("/vehicle/bind").navigation(getActivity(), BASE_REQUEST_CODE);
                    getMorePopup(MotorcycleNewMainView.this).dismiss();
                }
            });

            // Popup width is dp_24-protected from the screen edge and set to dp_260, with a 0.2
            // dim behind it and no arrow.
            morePopup = QMUIPopups.popup(getActivity(),
                            ResourcesUtils.getDimensionPx(R.dimen.dp_260))
                    .preferredDirection(1)
                    .view(contentView)
                    .edgeProtection(ResourcesUtils.getDimensionPx(R.dimen.dp_24))
                    .dimAmount(0.2f)
                    .animStyle(3)
                    .offsetX(0)
                    .offsetYIfBottom(0)
                    .arrow(false);
        }
        if (motoList == null) {
            selectAdapter.setData(VehicleInfoUtils.getInstance().getVehicles());
        } else {
            selectAdapter.setData(motoList);
        }
        // Highlights the stored default vehicle, which after a selection may differ from the id
        // set in the item click until the presenter updates it.
        selectAdapter.setSelectMotoId(VehicleInfoUtils.getInstance().getDefaultMotorcycleKey());
        morePopup.show(v);
    }

    /**
     * Opens the Bluetooth key screen with the vehicle id and owner flag; ignored until showVehicle
     * has set a vehicle.
     */
    @OnClick({R2.id.ivBleIcon})
    public void onClickBleKey() {
        if (vehicle == null) {
            return;
        }
        ARouter.getInstance().build("/vehicle/bluetoothKey")
                .withString("vehicle_id", vehicle.getVid())
                .withBoolean("is_owner", vehicle.isOwner())
                .navigation();
    }
}
