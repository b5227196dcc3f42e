/*
 * A screen showing a vehicle's driving records as one tab and one list page per recorded month,
 * with a calendar picker to jump to a month. onComplete reads the vehicle id and bind time,
 * initTabs asks the presenter for the months and builds the matching tabs and list fragments at
 * the same indices, and setupViewPager links tabs and pages both ways. The calendar and
 * selectMonth rely on recordTimes holding those months in tab order.
 */
package com.raltarex.motor.motorcycle.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.raltarex.motor.base.dialog.TimePickerDialog;
import com.raltarex.motor.base.utils.RaltarexFontUtils;
import com.raltarex.motor.base.view.ComBaseIovView;
import com.raltarex.motor.base.weight.CustomWheelTime;
import com.raltarex.motor.lib.utils.DateTimeUtils;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.entity.RecordTimeData;
import com.raltarex.motor.motorcycle.fragment.DrivingRecordListFragment;
import com.raltarex.motor.motorcycle.presenter.DrivingRecordPresenter;
import com.raltarex.motor.motorcycle.presenter.virtual.VirtualDrivingRecordPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class DrivingRecordView extends ComBaseIovView<DrivingRecordPresenter> {

    /**
     * fragments and recordTimes share indexes with the tabs, so position i in any of them refers
     * to the same month.
     */
    public List fragments;
    public List recordTimes;
    public String vehicleId;
    public long bindTime;

    /**
     * Uses the "is_virtual_experience" intent extra (false when absent) to choose the virtual or
     * real presenter, and saves it in isVirtual, which initTabs passes to each page.
     */
    @Override
    public DrivingRecordPresenter getPresenter() {
        String arg = "is_virtual_experience";
        isVirtual = getIntent().getBooleanExtra(arg, false);
        return isVirtual ? new VirtualDrivingRecordPresenter() : new DrivingRecordPresenter();
    }

    /**
     * The tab label is the two-digit month, for example month 5 gives "05". A December outside the
     * current year also gets ",year" appended.
     */
    public View createTabView(RecordTimeData bean) {
        TextView view = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.view_driving_record_title_tab, null);
        String currentYear = DateTimeUtils.getCurrentYear();

        String str = bean.getMonth() + "";

        if (str.length() == 1) {
            str = "0" + str;
        }
        if (!TextUtils.equals(bean.getYear() + "", currentYear) && bean.getMonth() == 12) {
            str = str +"," + bean.getYear(); // 12月加年份
        }
        view.setText(str);
        return view;
    }

    @BindView(R.id.tab_driving_record_layout)
    TabLayout mTabTitle;

    @BindView(R.id.vp_driving_record_content)
    ViewPager mViewPager;


    public final void setupViewPager() {
        // The adapter returns a count of 0 while fragments is null; setupViewPager runs after
        // initTabs so the count reflects the built pages.
        mViewPager.setAdapter(new FragmentPagerAdapter(getActivity().getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return (Fragment) fragments.get(position);
            }

        });
        // The tab listener and the page listener keep the selected tab and the visible page in
        // step in both directions.
        mTabTitle.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabTitle.selectTab(mTabTitle.getTabAt(position));

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }


    @OnClick(R.id.iv_moto_record_calendar)
    public void onClickCalendar(){
        // The picker is created on first use, with year and month wheels only, and each choice
        // goes to selectMonth.
        if (timePicker == null){
            timePicker = new TimePickerDialog(getActivity());
            timePicker.setTitle(ResourcesUtils.getString2(R.string.timeFiltering));
            timePicker.setTimeType(Arrays.asList(CustomWheelTime.Type.YEAR, CustomWheelTime.Type.MONTH));
            timePicker.setOnTimePickerListener(time -> selectMonth(time));
        }

        // The range is set once, the first time months are known. The last entry is the lower
        // bound and the first is the upper, so recordTimes is taken as newest first, and both
        // bounds fall on the first day of their month.
        if (! rangeSet){
            if (recordTimes != null && ! recordTimes.isEmpty()){
                rangeSet = true;
                RecordTimeData endYears = (RecordTimeData) recordTimes.get(recordTimes.size() - 1);
                long minYear = DateTimeUtils.toMillis(endYears.getYear(), endYears.getMonth() - 1, 1,
                        0,0,0, 0);
                RecordTimeData mostLatestYear = (RecordTimeData) recordTimes.get(0);
                long maxYear = DateTimeUtils.toMillis(mostLatestYear.getYear(), mostLatestYear.getMonth() - 1, 1,
                        0,0,0, 0);
                timePicker.setTimeRange(minYear, maxYear);
            }
        }

        if (! timePicker.isShowing()){
            timePicker.show();
        }
    }
    public boolean rangeSet;
    public TimePickerDialog timePicker;
    @BindView(R.id.tv_moto_record_title)
    TextView mTvRecordTitle;

    /**
     * @param time 被选择月的时间戳
     * */
    public final void selectMonth(long time) {
        // Finds the tab whose year and month match the picked timestamp. If none matches, it falls
        // back to position 0. The pager and the tab are set explicitly.
        if (recordTimes == null || recordTimes.isEmpty()){
            return;
        }
        int y = DateTimeUtils.formatTimeAsInt(time, "yyyy");
        int m = DateTimeUtils.formatTimeAsInt(time, "MM");
        int position = 0;
        for (int i = 0; i < recordTimes.size(); i++) {
            RecordTimeData bean = (RecordTimeData) recordTimes.get(i);
            if (bean.getYear() == y && bean.getMonth() == m) {
                position = i;
                break;
            }
        }
        mViewPager.setCurrentItem(position);
        mTabTitle.selectTab(mTabTitle.getTabAt(position));
    }

    /**
     * One tab and one list fragment per month returned for bindTime, added in the same order.
     * Custom tab padding (12 and 8 dp) is applied afterwards because the custom views exist only
     * once every tab has been added.
     */
    public void initTabs() {
        recordTimes = mPresenter.getRecordMonths(bindTime);
        fragments = new ArrayList();
        RecordTimeData bean;
        for (Iterator<RecordTimeData> it = recordTimes.iterator(); it.hasNext(); ) {
            bean = (RecordTimeData) it.next();
            mTabTitle.addTab(mTabTitle.newTab().setCustomView(createTabView(bean)));
            fragments.add(DrivingRecordListFragment.newInstance2(vehicleId, bean, isVirtual));
        }

        int px12 = ResourcesUtils.getDimensionPx(R.dimen.dp_12);
        int px8 = ResourcesUtils.getDimensionPx(R.dimen.dp_8);

        for (int i = 0; i < mTabTitle.getTabCount(); i++) {
            mTabTitle.getTabAt(i).getCustomView().setPadding(px12, px8, px12, px8);
        }
        mTabTitle.invalidate();
    }
    public boolean isVirtual;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_motorcycle_driving_record_view;
    }

    /**
     * The vehicle id and bind time (-1 when absent) are read before initTabs, which passes them
     * on. setupViewPager comes after, so the adapter sees the fragments.
     */
    @Override
    public void onComplete() {
        vehicleId = getIntent().getStringExtra("vehicle_id");
        bindTime = getIntent().getLongExtra("bind_time", -1);

        RaltarexFontUtils.applyMontserratSemiBold(mTvRecordTitle);

        initTabs();
        setupViewPager();
    }
}
