/*
 * Shows one driving record: it reads the record id and an optional cached record from the
 * launching intent, fills the info panel, sets up a speed line chart and adds a map fragment, then
 * asks the presenter to load the record and its track. When a track arrives, showTrack parses each
 * comma-separated location string into an item and drops items without a time. It sends the
 * coordinates to the map fragment and the speeds, converted to the current unit, to the chart. The
 * mapFragment field is shared by loadMapFragment, showTrack and detachMapFragment, so once it is
 * detached, later tracks are stored but not drawn.
 */
package com.raltarex.motor.motorcycle.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.FragmentUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.raltarex.motor.base.group.map.fragment.RecordDetailsMapFragment;
import com.raltarex.motor.base.utils.SwitchUnitUtils;
import com.raltarex.motor.base.view.ComBaseIovView;
import com.raltarex.motor.entity.map.AppLocationBean;
import com.raltarex.motor.lib.utils.DateTimeUtils;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.lib.utils.log.LogUtils;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.entity.DrivingRecordBean;
import com.raltarex.motor.motorcycle.entity.DrivingTrackBean;
import com.raltarex.motor.motorcycle.entity.DrivingTrackItemBean;
import com.raltarex.motor.motorcycle.holder.DrivingRecordInfoView;
import com.raltarex.motor.motorcycle.presenter.RecordDetailsPresenter;
import com.raltarex.motor.motorcycle.widget.ChartMarkerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class RecordDetailsView extends ComBaseIovView<RecordDetailsPresenter> {

    @BindView(4212)
    LineChart mLineChart;
    @BindView(5085)
    TextView mTvRecordTime;
    @BindView(5084)
    TextView mTvSpeedUnit;
    @BindView(4584)
    LinearLayout mViewBottom;


    public RecordDetailsMapFragment mapFragment;
    public DrivingRecordInfoView recordInfoView;
    public String recordId;
    public List<AppLocationBean> trackLocations;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_moto_record_details_view;
    }

    @OnClick(4487)
    public void onClickClose() {
        finish();
    }

    /**
     * @description: 初始化任务
     */
    @Override
    public void onComplete() {
        // The same id is used for both presenter requests below.
        recordId=getIntent().getStringExtra("id");
        // This cached record may be absent; then the info panel and date stay empty until
        // showRecordInfo is called again.
        DrivingRecordBean drivingRecordBean= (DrivingRecordBean) getIntent().getSerializableExtra("details_key");
        // Must be created before showRecordInfo, which uses recordInfoView without a null check.
        recordInfoView=new DrivingRecordInfoView(mViewBottom,false);
        if(drivingRecordBean!=null) showRecordInfo(drivingRecordBean);
        setupChart();
        loadMapFragment();
        // The unit label is chosen once here, while the chart marker checks the unit each time it
        // formats a value.
        if(SwitchUnitUtils.getInstance().isKilometers()){
            mTvSpeedUnit.setText(ResourcesUtils.getString2(R.string.com_unit_mileage_km_h));
        }else{
            mTvSpeedUnit.setText(ResourcesUtils.getString2(R.string.com_unit_mileage_imperial_h));
        }
        showLoadingView();
        mPresenter.loadDrivingRecord(recordId);
        mPresenter.loadDrivingTrack(recordId);
    }

    private void loadMapFragment() {
        // The router result is cast directly, so a route that yields another type fails with a
        // ClassCastException.
        mapFragment = (RecordDetailsMapFragment) ARouter.getInstance().build("/map/motorcycle_record_details").navigation();
        FragmentUtils.add(getActivity().getSupportFragmentManager(), mapFragment, R.id.fl_moto_record_map_content);
    }

    public void detachMapFragment() {
        if (mapFragment != null) {
            // The field is cleared after doFinish so a second detach does nothing and showTrack
            // stops sending lines to a finished fragment.
            mapFragment.doFinish();
            mapFragment = null;   // 避免重复退出
        }
    }

    /**
     * Touch stays enabled so the marker can show values, while dragging and scaling are turned off
     * so the chart stays fixed.
     */
    public final void setupChart() {
        mLineChart.setBackgroundColor(Color.TRANSPARENT);
        mLineChart.setDrawGridBackground(false);
        mLineChart.setDrawBorders(false);
        mLineChart.setTouchEnabled(true);
        mLineChart.setDragEnabled(false);
        mLineChart.setScaleEnabled(false);
        mLineChart.getDescription().g(false);
        mLineChart.setNoDataText("");

        // Each marker value is formatted with the unit setting read at display time, and the
        // matching km/h or imperial suffix is appended.
        ChartMarkerView mv = new ChartMarkerView(getActivity()) {

            @Override
            public String formatValue(float value) {
                return SwitchUnitUtils.getInstance().formatValue(value)+ResourcesUtils.getString2(SwitchUnitUtils.getInstance().isKilometers()?R.string.com_unit_mileage_km_h:R.string.com_unit_mileage_imperial_h);
            }
        };
        mLineChart.setMarker(mv);
        mv.setChartView(mLineChart);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.V(XAxis.XAxisPosition.BOTTOM);
        xAxis.H(0f);
        xAxis.M(1f);
        xAxis.I(false);
        xAxis.h(ResourcesUtils.getColor2(R.color.text_sub_color_strong));
        xAxis.K(false);
        xAxis.L(false);
        xAxis.J(false);

        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.O(5, false);
        leftAxis.h0(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.i0(5f);
        leftAxis.H(0f);
        leftAxis.h(ResourcesUtils.getColor2(R.color.text_sub_color_strong));
        leftAxis.j(10f, 10f, 0f);
        leftAxis.K(true);
        leftAxis.E(ResourcesUtils.getColor2(R.color.text_sub_color_strong));
        leftAxis.F(ResourcesUtils.getDimensionPx(R.dimen.dp_0_5));
        leftAxis.J(false);

        mLineChart.getLegend().g(false);
        YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.g(false);

    }

    /**
     * Each raw speed is converted to the current unit and paired with a 1-based x index. For
     * example, [10, 30, 20] gives entries (1,10), (2,30), (3,20) with maxSpeed 30. An empty list
     * leaves maxSpeed at 0.
     */
    public void updateChart(List<Float> unitList) {
        ArrayList<Entry> entries = new ArrayList<>();
        float maxSpeed = 0;
        for (int i = 0; i < unitList.size(); i++) {
            float speed=(float) SwitchUnitUtils.getInstance().convertToCurrentUnit(unitList.get(i));
            float count = i + 1;
            entries.add(new Entry(count, speed));
            if (speed > maxSpeed) maxSpeed = speed;
        }
        // The value passed is 6/5 of the highest speed, e.g. 30 gives 36.
        mLineChart.getAxisLeft().G(maxSpeed * 6f / 5f);

        // When the chart already holds data, its existing LineDataSet is refilled with the new
        // entries. Otherwise a new styled set is built.
        if (mLineChart.getData() != null && mLineChart.getData().f() > 0) {
            LineDataSet set1 = (LineDataSet) mLineChart.getData().e(0);
            set1.e1(entries);
            set1.U0();
            mLineChart.getData().s();
            mLineChart.s();
        } else {
            // The set has an empty label and uses the blue line and fill colours, a half-dp line
            // and horizontal bezier curves.
            LineDataSet set1 = new LineDataSet(entries, "");
            set1.Y0(false);
            set1.W0(ResourcesUtils.getColor2(R.color.clr_117FFF));
            set1.i1(ResourcesUtils.getColor2(R.color.clr_117FFF_20));
            set1.j1(ResourcesUtils.getDimensionPx(R.dimen.dp_0_5));
            set1.l1(false);
            set1.h1(true);
            set1.m1(LineDataSet.Mode.HORIZONTAL_BEZIER);
            set1.k1(0.2f);
            set1.Z0(false);

            LineData data = new LineData(Arrays.asList(set1));
            mLineChart.setData(data);
        }
        // Redraws the chart in both branches.
        mLineChart.invalidate();
    }

    /**
     * Null or empty tracks return early and leave trackLocations, the map and the chart as they
     * were.
     */
    public void showTrack(DrivingTrackBean drivingTrackBean) {
        if(drivingTrackBean==null) return;
        if(drivingTrackBean.getLocations()==null) return;
        if(drivingTrackBean.getLocations().isEmpty())return;
        // Both the map and the chart are fed from this filtered list. The chart filters out
        // invalid speeds as well, so its x indices can drift from the track point positions.
        List<DrivingTrackItemBean> drivingTrackItemBeans=drivingTrackBean.getLocations().stream().map(RecordDetailsView::parseTrackItem).filter(RecordDetailsView::hasTime).collect(Collectors.toList());
        // Points whose coordinates fail to parse still reach the map with whatever defaults
        // AppLocationBean holds.
        List<AppLocationBean> appLocationSource=drivingTrackItemBeans.stream().map(RecordDetailsView::toAppLocation).collect(Collectors.toList());
        trackLocations =appLocationSource;
        // trackLocations is kept even when no map fragment is attached.
        if(mapFragment!=null){
            mapFragment.addRecordLine(trackLocations);
        }
        updateChart(drivingTrackItemBeans.stream().map(RecordDetailsView::parseSpeed).filter(RecordDetailsView::isValidSpeed).collect(Collectors.toList()));
    }

    /**
     * The string is split on commas. Exactly four fields are passed in order to the constructor,
     * and any other count, e.g. "a,b,c", yields a no-argument bean. A null string throws a
     * NullPointerException.
     */
    public static DrivingTrackItemBean parseTrackItem(String str){
        String[] strs = str.split(",");
        if(strs.length == 4){
            return new DrivingTrackItemBean(strs[0],strs[1],strs[2],strs[3]);
        }
        return new DrivingTrackItemBean();
    }

    /**
     * Keeps an item only when its time is neither null nor empty.
     */
    public static boolean hasTime(DrivingTrackItemBean bean){
        return !TextUtils.isEmpty(bean.getTime());
    }

    /**
     * Both coordinates are parsed in one try block, so a bad latitude also leaves the longitude
     * unset. The error is only logged.
     */
    public static AppLocationBean toAppLocation(DrivingTrackItemBean bean){
        AppLocationBean appLocationBean=new AppLocationBean();
        try {
            appLocationBean.setLatitude(Double.parseDouble(bean.getLatitude()));
            appLocationBean.setLongitude(Double.parseDouble(bean.getLongitude()));
        }catch (Exception e){
            LogUtils.error(e.toString());
        }
        return appLocationBean;
    }
    /**
     * Returns null for a missing or non-numeric speed, and isValidSpeed then drops it.
     */
    public static Float parseSpeed(DrivingTrackItemBean bean) {
        try {
            return Float.valueOf(bean.getSpeed());
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
        return null;
    }

    /**
     * Accepts raw speeds from 0 to 255 inclusive, before unit conversion. For example, -1 and 256
     * are dropped.
     */
    public static boolean isValidSpeed(Float speed) {
        return speed != null && speed >= 0f && speed <= 255f;
    }

    /**
     * The info panel is bound even for a null record. Only the date text falls back to "--".
     */
    public void showRecordInfo(DrivingRecordBean drivingRecordBean) {
       recordInfoView.bindRecord(drivingRecordBean);
       if(drivingRecordBean!=null){
           mTvRecordTime.setText(DateTimeUtils.formatTime(drivingRecordBean.getStartTime(),"yyyy/MM/dd HH:mm"));
       }else{
           mTvRecordTime.setText("--");
       }
    }

}
