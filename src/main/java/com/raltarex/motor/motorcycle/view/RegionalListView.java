/*
 * Lists selectable regions, which the presenter loads, in a list without pull-to-refresh or
 * shimmer and with thin dividers. Tapping a region writes its code and name into the screen's own
 * intent, returns that intent as RESULT_OK, and closes the screen.
 */
package com.raltarex.motor.motorcycle.view;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.raltarex.motor.base.view.BaseTitleBtnRefreshView;
import com.raltarex.motor.entity.account.CountryCodeBean;
import com.raltarex.motor.lib.base.adapter.OnItemClickListener;
import com.raltarex.motor.lib.uikit.deco.IovDividerItemDecoration;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.adapter.RegionalAdapter;
import com.raltarex.motor.motorcycle.presenter.RegionalListPresenter;

public class RegionalListView extends BaseTitleBtnRefreshView<RegionalAdapter, RegionalListPresenter> {
    @Override
    public void loadData() {
        mPresenter.loadRegions();
    }

    @Override
    public int getTitleRes() {
        return R.string.areaSelectTxt;
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public boolean isShimmerVisible() {
        return false;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        // Half-unit divider line in the normal division colour, with an inset of 24 as passed to
        // the decoration.
        return new IovDividerItemDecoration(0.5f,ResourcesUtils.getColor2(R.color.division_line_color_normal),24);
    }

    @Override
    public void onSetupView() {
        // The base setup runs first, and the item click listener is attached to the adapter
        // afterwards.
        super.onSetupView();
        adapter.setOnItemClickListener(new OnItemClickListener<CountryCodeBean>() {
            @Override
            public void onItemClick(CountryCodeBean railRuleBean, int position) {
                // The extras go into the intent that launched this screen, so any extras it
                // already carried are also returned with the result.
                getIntent().putExtra("region_code",railRuleBean.getAreaCode());
                getIntent().putExtra("region_name",railRuleBean.getAreaName());
                getActivity().setResult(Activity.RESULT_OK,getIntent());
                finish();
            }
        });
    }
}
