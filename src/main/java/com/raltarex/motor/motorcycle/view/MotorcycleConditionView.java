/*
 * Drives a motorcycle condition screen: a two-tile mileage grid, front and rear tire pressure and
 * temperature panels for V2 vehicles, a fault summary header and a vehicle image. onComplete reads
 * the intent extras, sets up the image and tire panels, then asks the condition presenter for
 * status. It also asks a separately created diagnosis presenter for fault codes, but only when the
 * cached model config allows diagnosis. Results come back through showVehicleStatus and
 * showDtcResponse, which fill the bound views. The isV2 flag read in onComplete decides whether
 * tire data is shown or ignored, and the last fault response is kept for the details link.
 */
package com.raltarex.motor.motorcycle.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.raltarex.motor.base.event.MotoCacheEnum;
import com.raltarex.motor.base.utils.MotoCacheUtils;
import com.raltarex.motor.base.utils.TirePressureTempUnitUtils;
import com.raltarex.motor.base.view.ComBaseIovView;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.lib.utils.log.LogUtils;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.R2;
import com.raltarex.motor.motorcycle.adapter.VehicleStatusAdapter;
import com.raltarex.motor.motorcycle.entity.DiagnosisItemBean;
import com.raltarex.motor.motorcycle.entity.DtcResponse;
import com.raltarex.motor.motorcycle.entity.ModelConfigBean;
import com.raltarex.motor.motorcycle.entity.StatusBean;
import com.raltarex.motor.motorcycle.entity.VehicleBeanWithConfig;
import com.raltarex.motor.motorcycle.entity.VehicleStatusBean;
import com.raltarex.motor.motorcycle.presenter.DiagnosisPresenter;
import com.raltarex.motor.motorcycle.presenter.MotorcycleConditionPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Implements both view callbacks, so the condition presenter and the diagnosis presenter each
 * report back into this same instance.
 */
public class MotorcycleConditionView extends ComBaseIovView<MotorcycleConditionPresenter> implements IVehicleStatusView, IDiagnosisView {

    /**
     * Bound fields are assigned by MotorcycleConditionView_ViewBinding and set to null again on
     * unbind.
     */
    @BindView(R2.id.iv_moto_condition_fault_icon)
    View mViewFaultIcon;
    @BindView(R2.id.iv_moto_condition_right_dot)
    View mViewRightIcon;
    @BindView(R2.id.tv_moto_condition_head_title)
    TextView mTvStatusTitle;
    @BindView(R2.id.rv_moto_condition_list)
    RecyclerView mRvStatusContent;
    @BindView(R2.id.ll_moto_condition_fault_info)
    LinearLayout mFaultInfo;
    @BindView(R2.id.tv_moto_condition_before_pressure)
    TextView mTvBeforePressure;
    @BindView(R2.id.tv_moto_condition_before_pressure_unit)
    TextView mTvBeforePressureUnit;
    @BindView(R2.id.tv_moto_condition_before_temperature)
    TextView mTvBeforeTemperature;
    @BindView(R2.id.tv_moto_condition_before_temperature_unit)
    TextView mTvBeforeTemperatureUnit;
    @BindView(R2.id.view_moto_condition_before_fault)
    View mViewBeforeFault;
    @BindView(R2.id.tv_moto_condition_after_pressure)
    TextView mTvAfterPressure;
    @BindView(R2.id.tv_moto_condition_after_pressure_unit)
    TextView mTvAfterPressureUnit;
    @BindView(R2.id.tv_moto_condition_after_temperature)
    TextView mTvAfterTemperature;
    @BindView(R2.id.tv_moto_condition_after_temperature_unit)
    TextView mTvAfterTemperatureUnit;
    @BindView(R2.id.view_moto_condition_after_fault)
    View mViewAfterFault;
    @BindView(R2.id.tv_moto_condition_before_title)
    View tvBeforeTitle;
    @BindView(R2.id.ll_moto_condition_before_info)
    View tvBeforeInfo;
    @BindView(R2.id.tv_moto_condition_after_title)
    View tvAfterTitle;
    @BindView(R2.id.ll_moto_condition_after_info)
    View tvAfterInfo;
    @BindView(R2.id.iv_moto_condition_image)
    ImageView mIvMotoConditionImage;
    /**
     * Created in initStatusList; showVehicleStatus calls setData on it, so it must exist before
     * any status result arrives.
     */
    public VehicleStatusAdapter statusAdapter;
    public String vehicleId;
    /**
     * Stays false until onComplete reads the "is_v2" extra; updateConditionImage,
     * updateTireSections and showVehicleStatus all branch on it.
     */
    public boolean isV2;
    public VehicleBeanWithConfig vehicleInfo;
    /**
     * Holds the last response that had a module list; it stays null until one arrives, and the
     * details click forwards whatever is held.
     */
    public DtcResponse dtcResponse;
    public boolean hasDiagnosis;
    public String motoNickName;
    /**
     * Created lazily in onComplete and released in onDestroy, where it is set back to null so a
     * later onComplete builds a fresh one.
     */
    public DiagnosisPresenter diagnosisPresenter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_motorcycle_condition_view;
    }

    private void initStatusList() {
        // Two columns; showVehicleStatus always supplies exactly two tiles, so the grid fills one
        // row.
        mRvStatusContent.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        statusAdapter = new VehicleStatusAdapter(getActivity());
        mRvStatusContent.setAdapter(statusAdapter);
    }

    @Override
    public void onComplete() {
        // Must run before the status request below, because the result callback writes into
        // statusAdapter.
        initStatusList();
        //获取传递过来的车辆id
        vehicleId = getIntent().getStringExtra("vehicle_id");
        motoNickName = getIntent().getStringExtra("moto_nick_name");

        // 从Intent中接收isV2参数
        isV2 = getIntent().getBooleanExtra("is_v2", false);
        // 接收vehicle_info参数
        vehicleInfo = (VehicleBeanWithConfig) getIntent().getSerializableExtra("vehicle_info");
        // isV2 and vehicleInfo must be read before the image and tire-section updates below, since
        // both branch on them.
        LogUtils.log("MotorcycleConditionView", "接收到的isV2参数: " + isV2);

        // 更新状态图片（内部会处理实际值与默认值）
        updateConditionImage();

        // 更新胎压和胎温区块的UI（V2显示，V1隐藏）
        updateTireSections();

        // The loading view goes up before the request is sent.
        showLoadingView();
        // 请求车辆状态接口
        mPresenter.loadVehicleStatus(vehicleId);
        // Only one diagnosis presenter is made; repeated onComplete calls reuse it, and attachView
        // makes this view its receiver.
        if (diagnosisPresenter == null) {
            diagnosisPresenter = new DiagnosisPresenter();
            diagnosisPresenter.attachView(this);
        }
        // INVISIBLE keeps the header's space until showDtcResponse switches it to VISIBLE or GONE;
        // when diagnosis is skipped it stays invisible.
        mFaultInfo.setVisibility(View.INVISIBLE);
        //先查档案 模型配置
        hasDiagnosis = !lacksDiagnosisConfig();
        // lacksDiagnosisConfig reads the cached vehicle detail keyed by vehicleId, so vehicleId
        // must already be set from the intent.
        if (!hasDiagnosis) {
            return;
        }
        // 请求故故障诊断接口
        diagnosisPresenter.loadDiagnosis(vehicleId);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        if (diagnosisPresenter != null) {
            diagnosisPresenter.onDestroy();
            diagnosisPresenter = null;
        }
        super.onDestroy(owner);
    }

    @OnClick(R2.id.tv_moto_condition_fault_details)
    public void onClickFaultDetails() {
        // Sends the vehicle id, the last stored DtcResponse (null if none has arrived) and the
        // nickname to the diagnostic route.
        ARouter.getInstance().build("/vehicle/diagnostic")
                .withString("vehicle_id", vehicleId)
                .withSerializable("details_key", dtcResponse)
                .withString("moto_nick_name", motoNickName)
                .navigation();
    }


    @Override
    public void showDtcResponse(DtcResponse response) {
        // A null response or null module list hides the header with GONE and leaves dtcResponse
        // unchanged, so any earlier response is kept for the details link.
        if (response == null || response.getModuleList() == null) {
            mFaultInfo.setVisibility(View.GONE);
        } else {
            mFaultInfo.setVisibility(View.VISIBLE);
            dtcResponse = response;
            // 检查是否有任何故障 是否有 DiagnosisItemBean 的isError()为true的

            boolean anyMatch = response.getModuleList().stream().anyMatch(DiagnosisItemBean::isError);
            mViewFaultIcon.setVisibility(anyMatch ? View.VISIBLE : View.GONE);
            mViewRightIcon.setVisibility(anyMatch ? View.GONE : View.VISIBLE);
            mTvStatusTitle.setText(anyMatch ? ResourcesUtils.getString2(R.string.faultAbnormalituTxt) : ResourcesUtils.getString2(R.string.healthTipTxt));
            mTvStatusTitle.setTextColor(anyMatch ? ResourcesUtils.getColor2(R.color.clr_F6281B) : ResourcesUtils.getColor2(R.color.text_main_color));
        }
    }

    @Override
    public void showVehicleStatus(VehicleStatusBean bean) {
        List<StatusBean> statusList = new ArrayList<>();
        // 默认外里数据防止为null出现数组下别奔溃
        StatusBean vehicleStatusBean = null;
        // Both stay null when bean is null or when no matching code is found, and that is what
        // later selects the "0" fallback.
        StatusBean totalMileageStatusBean = null;
        if (bean != null) {
            // V1车辆忽略胎压和胎温数据，只处理除胎压胎温外的其他状态
            if (isV2) {
                // V2车辆：重置
                resetTireTexts();
                // 处理胎压数据
                boolean beforePressureFault = false;
                // One fault flag per wheel, raised by either a pressure or a temperature entry for
                // that wheel.
                boolean afterPressureFault = false;
                if (bean.getTirePressure() != null) {
                    // Any type other than "F" is treated as rear. A later entry of the same type
                    // overwrites the text, but a fault flag, once true, stays true.
                    for (StatusBean pressure : bean.getTirePressure()) {
                        // 使用TirePressureTempUnitUtils进行单位转换和格式化
                        if (TextUtils.equals(pressure.getType(), "F")) {
                            // type = "F" 表示前胎，显示在车头图（前胎压）
                            if (TextUtils.isEmpty(pressure.getValue())) {
                                mTvBeforePressure.setText("--");
                            } else {
                                String formattedValue = TirePressureTempUnitUtils.getInstance().formatPressureText(pressure.getValue());
                                mTvBeforePressure.setText(formattedValue);
                            }
                            // isStatus true marks an abnormal reading: the text turns red and the
                            // wheel's fault flag is raised.
                            mTvBeforePressure.setTextColor(ResourcesUtils.getColor2(pressure.isStatus() ? R.color.clr_F6281B : R.color.text_main_color));
                            if (pressure.isStatus()) {
                                beforePressureFault = true;
                            }
                        } else {
                            // type = "R" 表示后胎，显示在车尾图（后胎压）
                            if (TextUtils.isEmpty(pressure.getValue())) {
                                mTvAfterPressure.setText("--");
                            } else {
                                String formattedValue = TirePressureTempUnitUtils.getInstance().formatPressureText(pressure.getValue());
                                mTvAfterPressure.setText(formattedValue);
                            }
                            mTvAfterPressure.setTextColor(ResourcesUtils.getColor2(pressure.isStatus() ? R.color.clr_F6281B : R.color.text_main_color));
                            if (pressure.isStatus()) {
                                afterPressureFault = true;
                            }
                        }
                    }
                }

                // 处理胎温数据
                if (bean.getTireTemperature() != null) {
                    // Temperature entries raise the same per-wheel flags as pressure, so one
                    // marker per wheel covers both readings.
                    for (StatusBean temp : bean.getTireTemperature()) {
                        // 使用TirePressureTempUnitUtils进行单位转换和格式化
                        if (TextUtils.equals(temp.getType(), "F")) {
                            // type = "F" 表示前胎，显示在车头图（前胎温）
                            if (TextUtils.isEmpty(temp.getValue())) {
                                mTvBeforeTemperature.setText("--");
                            } else {
                                String formattedValue = TirePressureTempUnitUtils.getInstance().formatTempText(temp.getValue());
                                mTvBeforeTemperature.setText(formattedValue);
                            }
                            mTvBeforeTemperature.setTextColor(ResourcesUtils.getColor2(temp.isStatus() ? R.color.clr_F6281B : R.color.text_main_color));
                            if (temp.isStatus()) {
                                beforePressureFault = true;
                            }
                        } else {
                            // type = "R" 表示后胎，显示在车尾图（后胎温）
                            if (TextUtils.isEmpty(temp.getValue())) {
                                mTvAfterTemperature.setText("--");
                            } else {
                                String formattedValue = TirePressureTempUnitUtils.getInstance().formatTempText(temp.getValue());
                                mTvAfterTemperature.setText(formattedValue);
                            }
                            mTvAfterTemperature.setTextColor(ResourcesUtils.getColor2(temp.isStatus() ? R.color.clr_F6281B : R.color.text_main_color));
                            if (temp.isStatus()) {
                                afterPressureFault = true;
                            }
                        }
                    }
                }

                // 更新故障标识显示
                mViewBeforeFault.setVisibility(beforePressureFault ? View.VISIBLE : View.GONE);
                // Each marker shows only if at least one pressure or temperature entry for that
                // wheel was flagged.
                mViewAfterFault.setVisibility(afterPressureFault ? View.VISIBLE : View.GONE);
            }

            // 从otherItem中直接获取续航里程和总里程数据
            Optional<StatusBean> vehicleStatus = bean.getOtherItem().stream().filter(otherItem -> isEnduranceMileage(otherItem)).findFirst();
            vehicleStatusBean = vehicleStatus.orElse(null);
            Optional<StatusBean> totalMileageStatus = bean.getOtherItem().stream().filter(otherItem -> isOdoMetro(otherItem)).findFirst();
            totalMileageStatusBean = totalMileageStatus.orElse(null);
        }
        // 续航里程
        StatusBean vehicleMileage = new StatusBean();
        // The tile is flagged only when a source entry was found and its status is true.
        vehicleMileage.setStatus(vehicleStatusBean != null && vehicleStatusBean.isStatus());
        vehicleMileage.setName(ResourcesUtils.getString2(R.string.currentDrivingRangeTxt));
        vehicleMileage.setUnit(ResourcesUtils.getString2(R.string.com_mileage_unit_metric));
        // A missing entry shows "0"; a found entry's value is passed through unchanged.
        vehicleMileage.setValue(vehicleStatusBean == null ? "0" : vehicleStatusBean.getValue());
        statusList.add(vehicleMileage);
        // 总里程数
        StatusBean totalMileage = new StatusBean();
        totalMileage.setStatus(totalMileageStatusBean != null && totalMileageStatusBean.isStatus());
        totalMileage.setName(ResourcesUtils.getString2(R.string.totalMileageTxt));
        totalMileage.setUnit(ResourcesUtils.getString2(R.string.com_mileage_unit_metric));
        totalMileage.setValue(totalMileageStatusBean == null ? "0" : totalMileageStatusBean.getValue());
        statusList.add(totalMileage);
        // setData receives a newly built list on each call.
        statusAdapter.setData(statusList);
    }

    private static boolean isEnduranceMileage(StatusBean statusBean) {
        // TextUtils.equals compares exactly and case-sensitively; a null code never matches.
        return TextUtils.equals(statusBean.getCode(), "enduranceMileage");
    }

    private static boolean isOdoMetro(StatusBean statusBean) {
        return TextUtils.equals(statusBean.getCode(), "odoMetro");
    }

    /**
     * 重置胎压和胎温显示为"-"
     */
    public final void resetTireTexts() {
        // Colours are reset along with the texts, so red from an earlier fault does not carry into
        // the next response.
        mTvBeforePressure.setText("-");
        mTvAfterPressure.setText("-");
        mTvBeforeTemperature.setText("-");
        mTvAfterTemperature.setText("-");
        int color = ResourcesUtils.getColor2(R.color.text_main_color);
        mTvBeforePressure.setTextColor(color);
        mTvAfterPressure.setTextColor(color);
        mTvBeforeTemperature.setTextColor(color);
        mTvAfterTemperature.setTextColor(color);
    }

    /**
     * 更新车况首页大图
     */
    public final void updateConditionImage() {
        // The null check covers calls made when the image view is not bound.
        if (mIvMotoConditionImage != null) {
            if (isV2) {
                // V2车辆：使用vrPath字段判断 /normal/,/klh/，,/ynz/
                String vrPath = vehicleInfo != null ? vehicleInfo.getModelVrPath() : null;
                // When vehicleInfo is null, vrPath is null and the method falls back to the klh
                // image.
                int imageResId = getConditionImageRes(vrPath);
                mIvMotoConditionImage.setImageResource(imageResId);
            } else {
                // V1车辆：使用原来的图片
                mIvMotoConditionImage.setImageResource(R.drawable.img_motorcycle_home_status_big_bg);
            }
        }
    }

    /**
     * 根据vrPath决定车况首页大图资源
     *
     * @param vrPath 车辆VR模型路径
     * @return 对应的图片资源ID
     */
    public final int getConditionImageRes(String vrPath) {
        // Checks run in order: "/models/ynz/a" gives the ynz image, and a path containing both
        // "/normal/" and "/klh/" gives normal. An empty or unmatched path gives klh.
        if (TextUtils.isEmpty(vrPath)) {
            return R.drawable.img_motorcycle_home_status_big_bg_v2_klh;
        }
        if (vrPath.contains("/normal/")) {
            return R.drawable.img_motorcycle_home_status_big_bg_v2_normal;
        } else if (vrPath.contains("/klh/")) {
            return R.drawable.img_motorcycle_home_status_big_bg_v2_klh;
        } else if (vrPath.contains("/ynz/")) {
            return R.drawable.img_motorcycle_home_status_big_bg_v2_ynz;
        } else {
            return R.drawable.img_motorcycle_home_status_big_bg_v2_klh;
        }
    }

    /**
     * 更新胎压和胎温区块的UI显示
     * V2车辆显示胎压和胎温区块，V1车辆隐藏
     */
    public final void updateTireSections() {
        // V2 shows the four tire blocks, resets their values and writes unit labels; V1 only hides
        // the blocks.
        if (isV2) {
            // V2车辆：显示胎压和胎温区块
            if (tvBeforeTitle != null) tvBeforeTitle.setVisibility(View.VISIBLE);
            if (tvBeforeInfo != null) tvBeforeInfo.setVisibility(View.VISIBLE);
            if (tvAfterTitle != null) tvAfterTitle.setVisibility(View.VISIBLE);
            if (tvAfterInfo != null) tvAfterInfo.setVisibility(View.VISIBLE);
            // 重置为默认状态
            resetTireTexts();
            // 更新胎压单位
            if (mTvBeforePressureUnit != null) {
                // Units come from the same TirePressureTempUnitUtils instance that formats the
                // values in showVehicleStatus, so labels and numbers agree.
                mTvBeforePressureUnit.setText(TirePressureTempUnitUtils.getInstance().getPressureUnit());
            }
            if (mTvAfterPressureUnit != null) {
                mTvAfterPressureUnit.setText(TirePressureTempUnitUtils.getInstance().getPressureUnit());
            }

            // 更新胎温单位
            if (mTvBeforeTemperatureUnit != null) {
                mTvBeforeTemperatureUnit.setText(TirePressureTempUnitUtils.getInstance().getTempUnit());
            }
            if (mTvAfterTemperatureUnit != null) {
                mTvAfterTemperatureUnit.setText(TirePressureTempUnitUtils.getInstance().getTempUnit());
            }
        } else {
            // V1车辆：隐藏胎压和胎温区块
            if (tvBeforeTitle != null) tvBeforeTitle.setVisibility(View.GONE);
            if (tvBeforeInfo != null) tvBeforeInfo.setVisibility(View.GONE);
            if (tvAfterTitle != null) tvAfterTitle.setVisibility(View.GONE);
            if (tvAfterInfo != null) tvAfterInfo.setVisibility(View.GONE);
        }
        // 隐藏故障标识
        mViewBeforeFault.setVisibility(View.GONE);
        // Fault markers start hidden for both V1 and V2; only showVehicleStatus shows them again,
        // and only for V2.
        mViewAfterFault.setVisibility(View.GONE);
    }

    public static boolean isVehicleDiagnosticConfig(ModelConfigBean s) {
        // Matches a config entry only when its dict data value is exactly "vehicleDiagnostic".
        return TextUtils.equals(s.getDictDataValue(), "vehicleDiagnostic");
    }

    /**
     * Returns true only for a cached vehicle whose non-empty config list has no
     * "vehicleDiagnostic" entry; a null or empty list keeps the default and returns false.
     */
    public boolean lacksDiagnosisConfig() {
        // A vehicle missing from the cache counts as having diagnosis, like one without config.
        final VehicleBeanWithConfig o = MotoCacheUtils.getObject(MotoCacheEnum.VehicleDetail, vehicleId, VehicleBeanWithConfig.class);
        if (o == null) {
            return false;
        }
        List<ModelConfigBean> vehicleModelConfigList = o.getVehicleModelConfigList();
        boolean hasDiagnosis = true;
        if (vehicleModelConfigList != null && !vehicleModelConfigList.isEmpty()) {
            hasDiagnosis = vehicleModelConfigList.stream().anyMatch(s -> isVehicleDiagnosticConfig(s));
        }
        return !hasDiagnosis;

    }
}
