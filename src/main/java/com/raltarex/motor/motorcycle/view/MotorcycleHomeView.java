/*
 * Puts either a main fragment or an empty-state fragment into one container, never both.
 * refreshFragments picks from login state and the cached vehicles, then asks the presenter to
 * reload vehicles; notifyIfEmpty switches according to the list it is given. isMainShown records
 * the current choice, and each show method removes and destroys the other fragment before adding
 * its own, once.
 */
package com.raltarex.motor.motorcycle.view;

import com.blankj.utilcode.util.FragmentUtils;
import com.raltarex.motor.base.utils.LoginManager;
import com.raltarex.motor.base.utils.VehicleInfoUtils;
import com.raltarex.motor.base.view.ComBaseIovView;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.entity.VehicleBeanWithConfig;
import com.raltarex.motor.motorcycle.fragment.MotorcycleMainFragment;
import com.raltarex.motor.motorcycle.fragment.MotorcycleNoneFragment;
import com.raltarex.motor.motorcycle.presenter.MotorcycleHomePresenter;

import java.util.List;

public class MotorcycleHomeView extends ComBaseIovView<MotorcycleHomePresenter> implements IMotorcycleListView {
    public MotorcycleNoneFragment noneFragment;
    public MotorcycleMainFragment mainFragment;

    /**
     * Set by each show method; notifyIfEmpty reads it to decide whether a switch is needed.
     */
    public boolean isMainShown = true;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_motorcycle_home_view;
    }

    @Override
    public void onComplete() {
        refreshFragments();
    }

    public void refreshFragments() {
        // A logged-out user gets the empty page and no vehicle request is sent.
        if (!LoginManager.getInstance().isLoggedIn()) {
            // 未登录显示空白页面
            showNoneFragment();
        } else {
            if (VehicleInfoUtils.getInstance().hasVehicles()) {
                showMainFragment();
            } else {
                showNoneFragment();
            }
            // 拉取车辆数据
            if (mPresenter != null) {
                // Runs after a fragment is already chosen from cache, so the screen shows
                // something while the list reloads.
                mPresenter.loadVehicles();
            }
        }
    }

    @Override
    public void notifyIfEmpty(List vehicleWithConfigList) {
        // Null and empty lists are treated alike; a switch happens only when the shown fragment
        // disagrees with the list.
        if (vehicleWithConfigList == null || vehicleWithConfigList.isEmpty()) {
            if (isMainShown) {
                showNoneFragment();
            }
        } else {
            if (!isMainShown) {
                showMainFragment();
            }
        }
    }

    public void showMainFragment() {
        // The flag is set first; then the none fragment is removed and destroyed, and a main
        // fragment is added only if none exists, so repeated calls do not stack.
        this.isMainShown = true;
        if (this.noneFragment != null) {
            FragmentUtils.remove(this.noneFragment);
            this.noneFragment.onDestroyBaseView();
            this.noneFragment = null;
        }
        if (this.mainFragment == null) {
            this.mainFragment = new MotorcycleMainFragment();
            FragmentUtils.add(getFragment().getChildFragmentManager(), this.mainFragment, R.id.fl_motorcycle_home_view);
        }
    }

    public void showNoneFragment() {
        // Mirrors showMainFragment: the main fragment is removed and destroyed, and one none
        // fragment is added if absent.
        this.isMainShown = false;
        if (this.mainFragment != null) {
            FragmentUtils.remove(this.mainFragment);
            this.mainFragment.onDestroyBaseView();
            this.mainFragment = null;
        }
        if (this.noneFragment == null) {
            this.noneFragment = new MotorcycleNoneFragment();
            FragmentUtils.add(getFragment().getChildFragmentManager(), this.noneFragment, R.id.fl_motorcycle_home_view);
        }
    }

}
