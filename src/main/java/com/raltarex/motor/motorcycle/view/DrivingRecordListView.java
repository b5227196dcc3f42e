/*
 * A refreshable list of one vehicle's driving records for a single month, topped by a header with
 * monthly totals and a per-day mileage bar chart. A refresh clears the stored daily list and asks
 * the presenter for monthly statistics. showMonthStatistics fills the header, rebuilds the chart
 * from the daily totals, stores the daily list and then calls loadData, which requests the first
 * page of records. showData then marks the first record of each listed day with that day's title
 * and total distance. The dailyList field gates record loading, and headerAdded gates refreshing.
 */
package com.raltarex.motor.motorcycle.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.raltarex.motor.base.utils.RaltarexFontUtils;
import com.raltarex.motor.base.utils.SwitchUnitUtils;
import com.raltarex.motor.base.view.BaseRefreshView;
import com.raltarex.motor.lib.base.adapter.OnItemClickListener;
import com.raltarex.motor.lib.utils.DateTimeUtils;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.adapter.DrivingRecordAdapter;
import com.raltarex.motor.motorcycle.entity.DrivingDailyBean;
import com.raltarex.motor.motorcycle.entity.DrivingRecordBean;
import com.raltarex.motor.motorcycle.entity.DrivingStatisticsMonthBean;
import com.raltarex.motor.motorcycle.entity.RecordTimeData;
import com.raltarex.motor.motorcycle.presenter.DrivingRecordListPresenter;
import com.raltarex.motor.motorcycle.presenter.virtual.VirtualDrivingRecordListPresenter;
import com.raltarex.motor.motorcycle.widget.ChartMarkerView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class DrivingRecordListView extends BaseRefreshView<DrivingRecordAdapter, DrivingRecordListPresenter> {

    /**
     * Header widgets, assigned only in createHeaderView; showMonthStatistics and updateBarChart
     * write to them, so they must exist before any statistics arrive.
     */
    public TextView distanceValue, distanceUnit, numValue, hourValue, hourUnit, minValue, powerValue;
    public BarChart barChart;

    /**
     * Both come from the bundle in onBeforeSetup and are passed to every presenter request;
     * recordTime also supplies the year and month for the chart's day keys.
     */
    public String vehicleId;
    public RecordTimeData recordTime;
    /**
     * Daily totals for the month. Null means statistics are still pending, and loadData then only
     * finishes the refresh instead of fetching records.
     */
    public List dailyList;

    /**
     * Set once the header exists; onRefresh ignores calls until then because statistics would
     * write into unassigned header views.
     */
    public boolean headerAdded = false;


    /**
     * Inflates the header, binds each widget to its field, applies the Montserrat regular font to
     * the number fields and configures the chart. The explicit MATCH_PARENT/WRAP_CONTENT params
     * are set because the view is inflated without a parent.
     */
    private View createHeaderView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_driving_record_head_view, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        distanceValue = (TextView) view.findViewById(R.id.tv_record_head_distance_value);
        distanceUnit = (TextView) view.findViewById(R.id.tv_record_head_distance_unit);
        numValue = (TextView) view.findViewById(R.id.tv_record_head_num_value);
        hourValue = (TextView) view.findViewById(R.id.tv_record_head_time_hour_value);
        hourUnit = (TextView) view.findViewById(R.id.tv_record_head_time_hour_unit);
        minValue = (TextView) view.findViewById(R.id.tv_record_head_time_min_value);
        powerValue = (TextView) view.findViewById(R.id.tv_record_head_power_value);
        barChart = (BarChart) view.findViewById(R.id.bc_record_head_chart);

        RaltarexFontUtils.applyMontserratRegular(distanceValue, numValue, 
                                              hourValue, minValue, powerValue);

        setupChart();

        return view;
    }

    public boolean isVirtual;

    /**
     * Reads the "is_virtual_experience" flag (false when absent) and stores it in isVirtual as a
     * side effect, then returns the virtual or the real presenter.
     */
    @Override
    public DrivingRecordListPresenter getPresenter() {
        String arg = "is_virtual_experience";
        isVirtual = getBundle().getBoolean(arg, false);
        return isVirtual ? new VirtualDrivingRecordListPresenter() : new DrivingRecordListPresenter();
    }

    @Override
    public void onSetupView() {
        super.onSetupView();
        // A record tap routes to the details page with the record id and the whole bean as a
        // Serializable extra.
        adapter.setOnItemClickListener(new OnItemClickListener<DrivingRecordBean>() {
            @Override
            public void onItemClick(DrivingRecordBean bean, int position) {
                ARouter.getInstance().build("/vehicle/recordDetails").withString("id", bean.getId())
                        .withSerializable("details_key", bean).navigation();
            }
        });
        // The header is attached and the flag raised before autoRefresh, so the refresh triggered
        // here passes the headerAdded guard in onRefresh.
        adapter.setHeaderView(createHeaderView());
        headerAdded = true;
        autoRefresh();
    }

    /**
     * Keys the map by the bean's day string; a second bean for the same day overwrites the first.
     */
    public static void putDailyMileage(HashMap map, DrivingDailyBean b){
        map.put(b.getDay(), b.getTotalMileage());
    }


    @Override
    public void onBeforeSetup() {
        super.onBeforeSetup();
        // recordTime must be non-null, because updateBarChart reads its year and month without a
        // check.
        vehicleId = getBundle().getString("vehicle_id");
        recordTime = (RecordTimeData) getBundle().getSerializable("driving_record_mouth_str");
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Skips the request while one is in flight or before the header exists. Clearing dailyList
        // makes any earlier loadData call a no-op until showMonthStatistics stores the new list.
        if (!refreshing && headerAdded) {
            if (mRefreshLayout != null)
                mRefreshLayout.setEnableLoadMore(isRefreshEnabled());
            refreshing = true;
            page = 1;
            dailyList = null;
            showLoadingView();
            mPresenter.loadMonthlyStatistics(vehicleId, recordTime);
        }
    }

    @Override
    public void loadData() {
        // Records are fetched only after the monthly statistics have set dailyList, so the section
        // titles can be matched to daily totals in showData.
        if (dailyList == null) {
            finishRefresh();
        } else {
            mPresenter.loadDrivingRecords(page, vehicleId, recordTime);
        }

    }

    @Override
    public void showData(List data) {
        super.showData(data);
        // Tagging is skipped when there are no daily totals, and it leaves early when the adapter
        // holds no records.
        if (dailyList != null && !dailyList.isEmpty()) {
            List<DrivingRecordBean> list = adapter.getData();
            if (list.isEmpty()) {
                return;
            }
            int offset = 0;
            // For each day in the daily list, the scan finds the first record whose start time
            // formats to the same yyyyMMdd string. That record gets the MM/dd title and the day's
            // formatted total mileage. Each scan resumes at the last hit, so days missing from the
            // records don't reset the search, and the pairing assumes both lists run in the same
            // day order.
            for (DrivingDailyBean b : (List<DrivingDailyBean>) dailyList) {
                // 记录上次命中的索引，后续从该处开始查找
                for (int i = offset; i < list.size(); i++) {
                    DrivingRecordBean temp = list.get(i);
                    String day = DateTimeUtils.formatTime(temp.getStartTime(), "yyyyMMdd");
                    if (TextUtils.equals(b.getDay(), day)) {
                        temp.setTitleDay(DateTimeUtils.formatTime(temp.getStartTime(), "MM/dd"));
                        temp.setTitleDistance(SwitchUnitUtils.getInstance().formatWithUnit(b.getTotalMileage()));
                        offset = i;
                        break;
                    }
                }
            }
            // Reassigns the list so the adapter shows the new titles.
            adapter.setData(list);
        }
    }

    /**
     * Calendar months are zero-based, hence m - 1. Setting day 1 first avoids rolling over from a
     * longer current day; for example, m = 2 in a leap year returns 29.
     */
    public int getDayCount(int y, int m){
        Calendar c = Calendar.getInstance();
        c.set(y, m - 1,1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }


    /**
     * Sets up a fixed, non-draggable, non-scalable chart with no background, borders or
     * description. Touch stays on so the marker can show a tapped bar's mileage with its unit.
     */
    public final void setupChart() {
        // 基础配置
        barChart.setBackgroundColor(Color.TRANSPARENT);
        barChart.setDrawGridBackground(false);
        barChart.setDrawBarShadow(false);
        barChart.setHighlightFullBarEnabled(false);
        barChart.setDrawBorders(false);
        barChart.setTouchEnabled(true);
        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.getDescription().g(false);
        barChart.setNoDataText("");

        MarkerView markerView = new ChartMarkerView(getActivity()) {

            @Override
            public String formatValue(float value) {
                return SwitchUnitUtils.getInstance().formatWithUnit(value);
            }

        };
        barChart.setMarker(markerView);
        // The marker is given the chart so it can draw within the chart's bounds.
        markerView.setChartView(barChart);

        // X轴
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.H(0f);
        xAxis.G(32f);
        xAxis.M(2f);
        xAxis.Q(4f);
        xAxis.P(6f);
        xAxis.J(false);
        xAxis.I(false);
        xAxis.h(ResourcesUtils.getColor2(R.color.text_sub_color_strong));
        xAxis.K(false);
        // 设置1-31的日期格式化器（每个整数显示对应日期）
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // 返回对应的整数日期
                int day = (int) value;
                day = Math.min(31, Math.max(1, day)); // 确保在1-31范围内
                return day + "";
            }
        });

        // Y轴
        YAxis axisLeft = barChart.getAxisLeft();
        // Four Y-axis labels, not forced, so the axis may pick rounded steps.
        axisLeft.setLabelCount(4, false);
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axisLeft.i0(5f);
        axisLeft.H(0f);
        axisLeft.h(ResourcesUtils.getColor2(R.color.text_sub_color_strong));
        axisLeft.j(15, 15, 0);
        axisLeft.K(true);
        axisLeft.E(ResourcesUtils.getColor2(R.color.clr_transparent));
        axisLeft.J(false);

        // 图例 - 隐藏
        barChart.getLegend().g(false);

        // 右Y轴 - 隐藏
        barChart.getAxisRight().g(false);
    }

    /**
     * 更新柱状图数据
     */
    public void updateBarChart(List data) {
        List<BarEntry> entries = new ArrayList<>();
        int y = recordTime.getYear();
        int m = recordTime.getMonth();
        int dayCount = getDayCount(y, m);
        String ms = m + "";
        ms = y + (m < 10 ? "0" + m : ms);
        // X轴值从1开始，因为第一天应该从1开始显示

        HashMap<String, Float> tempSet = new HashMap<>();
        if (data != null && !data.isEmpty()) {
            data.forEach(o -> {
                putDailyMileage(tempSet, (DrivingDailyBean) o);
            });
        }

        // The loop runs to the month's real length, so the chart always has 28–31 bars even when
        // data is null or empty.
        for (int i = 1; i <= dayCount; i++) {
            String day = i < 10 ? (ms + "0" + i) : (ms + i);
            Float mf = tempSet.containsKey(day) ? tempSet.get(day) : null;
            float mileage = mf == null ? 0 : mf;
            entries.add(new BarEntry(i, mileage)); // X轴从1开始
        }

        //更新数据
        if (barChart.getData() != null && ((BarData) barChart.getData()).f() > 0) {
            ((BarDataSet) ((BarData) barChart.getData()).e(0)).e1(entries);
            ((BarData) barChart.getData()).s();
            barChart.s();
        } else {
            // 创建新的数据集
            BarDataSet dataSet = new BarDataSet(entries, "");
            dataSet.X0(new int[]{ResourcesUtils.getColor2(R.color.clr_0B83FF)});
            dataSet.g1(ResourcesUtils.getColor2(R.color.clr_0B83FF));
            dataSet.Z0(false);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(dataSet);

            BarData barData = new BarData(dataSets);
            barChart.setData(barData);
            barChart.setFitBars(true);
        }


        barChart.invalidate();
    }

    @Override
    public boolean isShimmerVisible() {
        return false;
    }


    /**
     * 显示月度统计数据
     */
    public void showMonthStatistics(DrivingStatisticsMonthBean bean) {
        // A null bean shows zeros everywhere, and dailyList becomes an empty list rather than
        // null, so loadData below still fetches records.
        double mileage = bean == null ?0 : bean.getTotalMileage();
        int totalCount = bean == null ?0 : bean.getTripCount();
        long totalTime = bean == null ?0 : bean.getTotalDurationTime();
        double powerCost =  bean == null ? 0 :  bean.getTotalPowerConsumption();
        // 设置数据到TextView
        distanceValue.setText(SwitchUnitUtils.getInstance().formatValue(mileage));
        distanceUnit.setText(SwitchUnitUtils.getInstance().getUnitLabel());
        numValue.setText(String.valueOf(totalCount));

        // Power uses at most two decimals with no trailing zeros: 2.5 shows as "2.5", and 3.456
        // shows as "3.46".
        DecimalFormat df = new DecimalFormat("#.##");
        powerValue.setText(df.format(powerCost));

        // 时间处理（动态单位）
        long hour = totalTime / 1000 / 60 / 60;
        long min = (totalTime - hour * 1000 * 60 * 60) / 1000 / 60;
        if (hour == 0){
            hourValue.setVisibility(View.GONE);
            hourUnit.setVisibility(View.GONE);
        } else {
            hourValue.setText(String.valueOf(hour));
            hourValue.setVisibility(View.VISIBLE);
            hourUnit.setVisibility(View.VISIBLE);
        }
        minValue.setText(String.valueOf(min));
        // The chart is drawn from the same daily list that is stored next. dailyList must be set
        // before loadData, or the record request is skipped.
        updateBarChart(bean == null ? null : bean.getDailyList());
        dailyList = bean == null ? new ArrayList() : bean.getDailyList();

        loadData();

    }


}
