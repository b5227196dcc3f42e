/*
 * Screen for picking a place on a map and returning it to the caller. Typing a keyword and
 * pressing search refreshes the list, which asks the presenter to search by location and keyword;
 * results arrive in showSearchResults. The locate button instead searches by the device's
 * coordinates, and the answer comes back through onAddressSearched as a single entry. Tapping an
 * entry checks it and centres the map, and send returns the checked RaltarexGeoBean under
 * details_key with RESULT_OK. The search bar expands and collapses through a MotionLayout tied to
 * the field's focus.
 */
package com.raltarex.motor.motorcycle.view;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.raltarex.motor.base.group.map.fragment.MapBaseFragment;
import com.raltarex.motor.base.group.map.presenter.LocationSearchPresenter;
import com.raltarex.motor.base.group.map.view.ILocationSearchView;
import com.raltarex.motor.base.view.BaseRefreshView;
import com.raltarex.motor.entity.map.RaltarexGeoBean;
import com.raltarex.motor.lib.base.adapter.OnItemClickListener;
import com.raltarex.motor.lib.uikit.deco.IovDividerItemDecoration;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.lib.utils.log.LogUtils;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.R2;
import com.raltarex.motor.motorcycle.adapter.MotorcyclePosAdapter;

import java.util.Collections;
import java.util.List;

/**
 * <pre>
 *     desc  : 数据绑定在地图搜索框
 * </pre>
 */
public class LocationSearchListView extends BaseRefreshView<MotorcyclePosAdapter<RaltarexGeoBean>, LocationSearchPresenter> implements ILocationSearchView {

    /**
     * True once the field has gained focus since the last cancel. While it is false, any focus
     * change expands the search bar.
     */
    public boolean searchFocused;
    public MapBaseFragment mapFragment;

    @BindView(R2.id.et_moto_location_search)
    EditText mEtLocationSearch;
    @BindView(R2.id.motion_layout_moto_location_search)
    MotionLayout mSearchMotionLayout;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_moto_pos_search_view;
    }

    @Override
    public boolean isShimmerVisible() {
        return false;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public void loadData() {
        // The keyword is trimmed, so a field holding only spaces searches with an empty keyword.
        String keyword = mEtLocationSearch.getText().toString().trim();
        // Loading is shown only for the first page.
        if (page == 1) {
            showLoadingView();
        }
        mPresenter.locateAndSearch(page, keyword);
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        // Divider 0.5f thick in the normal division line colour.
        return (new IovDividerItemDecoration(0.5f, ResourcesUtils.getColor2(R.color.division_line_color_normal)));
    }

    @Override
    public void onSetupView() {
        super.onSetupView();

        initSearchListeners();

        adapter.setOnItemClickListener(new OnItemClickListener<RaltarexGeoBean>() {
            @Override
            public void onItemClick(RaltarexGeoBean geoBean, int position) {
                // The entry is checked first, so send can return it even when the map is absent or
                // its coordinates don't parse.
                adapter.setCheckPosition(position);
                if (mapFragment != null && !TextUtils.isEmpty(geoBean.getLatitude()) && !TextUtils.isEmpty(geoBean.getLongitude())) {
                    try {
                        // Coordinates arrive as strings. A parse failure is logged, and the map is
                        // neither moved nor marked.
                        double lat = Double.parseDouble(geoBean.getLatitude());
                        double lng = Double.parseDouble(geoBean.getLongitude());
                        mapFragment.moveCenter(lat, lng);
                        mapFragment.addCirclePoint(lat, lng, R.mipmap.ic_com_icon_map_point_check);
                    } catch (Exception e) {
                        LogUtils.error(e.toString());
                    }
                }
            }
        });

        // The map is assigned only after the item listener, which is why that listener checks
        // mapFragment for null.
        mapFragment = (MapBaseFragment) ARouter.getInstance().build("/map/motorcycle_pos").navigation();
        FragmentUtils.add(getActivity().getSupportFragmentManager(), mapFragment, R.id.fl_moto_location_map_content);
    }

    @Override
    public void showSearchResults(List dataList) {
        showData(dataList);
    }

    @Override
    public void onAddressSearched(String name, String address) {
        // Both name and address are required; otherwise the answer is dropped and the list is left
        // unchanged.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(address)) {
            return;
        }

        RaltarexGeoBean raltarexGeoBean = new RaltarexGeoBean();
        raltarexGeoBean.setName(name);
        raltarexGeoBean.setAddress(address);

        // The entry takes the device location at the time of the answer. Without a known location
        // it gets no coordinates and no map marker.
        Location location = mapFragment.getMyLocation();
        if (location != null) {
            raltarexGeoBean.setLatitude(String.valueOf(location.getLatitude()));
            raltarexGeoBean.setLongitude(String.valueOf(location.getLongitude()));
            mapFragment.addCirclePoint(location.getLatitude(), location.getLongitude(), R.mipmap.ic_com_icon_map_point_check);
        }
        // Cancel clears the adapter, so it must run before setData or the new entry would be
        // wiped. Checking position 0 makes that entry the one send returns.
        onClickCancel();
        adapter.setData(Collections.singletonList(raltarexGeoBean));
        adapter.setCheckPosition(0);
    }

    public void releaseMapFragment() {
        if (mapFragment != null) {
            mapFragment.doFinish();
            mapFragment = null;
        }
    }

    public final void initSearchListeners() {
        mEtLocationSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Expands the bar on any focus change while not yet focused. The end of the
                // transition then requests focus and opens the keyboard.
                if (!searchFocused) {
                    mSearchMotionLayout.transitionToEnd();
                }
                if (hasFocus) {
                    searchFocused = true;
                }
            }
        });

        mEtLocationSearch.setOnEditorActionListener((textView, i, keyEvent) -> {
            // A search or done action, or an Enter key-down, starts a refresh and consumes the
            // event; any other action falls through.
            if (i == EditorInfo.IME_ACTION_SEARCH || i == EditorInfo.IME_ACTION_DONE
                    || keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                autoRefresh();
                return true;
            }
            return false;
        });

        mSearchMotionLayout.setTransitionListener(new MotionLayout.TransitionListener() {
            @Override
            public void onTransitionStarted(MotionLayout motionLayout, int start, int end) {
            }

            @Override
            public void onTransitionChange(MotionLayout motionLayout, int start, int end, float progress) {
                // Exact comparison: focus and the keyboard follow only when the reported progress
                // is exactly 1.0.
                if (progress == 1.0f) {
                    mEtLocationSearch.requestFocus();
                    KeyboardUtils.showSoftInput(mEtLocationSearch);
                }
            }

            @Override
            public void onTransitionCompleted(MotionLayout motionLayout, int currentId) {
            }

            @Override
            public void onTransitionTrigger(MotionLayout motionLayout, int triggerId, boolean positive, float progress) {
            }
        });
    }

    @OnClick(R2.id.tv_moto_location_search_cancel)
    public void onClickCancel() {
        // The flag is reset first so the next focus gain expands the bar again. clearFocus can
        // fire the focus listener, which then starts an expand, so transitionToStart is issued
        // last and the collapse is the final request.
        searchFocused = false;
        mEtLocationSearch.clearFocus();
        mEtLocationSearch.setText("");
        KeyboardUtils.hideSoftInput(mEtLocationSearch);
        mSearchMotionLayout.transitionToStart();
        adapter.clear();
    }

    @OnClick(R2.id.iv_moto_location_close)
    public void onClickClose() {
        finish();
    }

    @OnClick(R2.id.tv_moto_location_to_location)
    public void onClickLocation() {
        // Recenters the map, then searches by the current coordinates if a location is known.
        // Without one, no search is sent.
        if (mapFragment != null) {
            mapFragment.onClickLocation();
            Location location = mapFragment.getMyLocation();
            if (location != null) {
                showLoadingView();
                mPresenter.searchByCoordinate(location.getLatitude(), location.getLongitude());
            }
        }
    }

    @OnClick(R2.id.tv_pos_search_send)
    public void onClickSend() {
        // Nothing happens until an entry is checked, whether by a tap or by onAddressSearched.
        RaltarexGeoBean raltarexGeoBean = adapter.getCheckedData();
        if (raltarexGeoBean != null) {
            Intent data = new Intent();
            data.putExtra("details_key", raltarexGeoBean);
            getActivity().setResult(Activity.RESULT_OK, data);
            finish();
        }
    }
}
