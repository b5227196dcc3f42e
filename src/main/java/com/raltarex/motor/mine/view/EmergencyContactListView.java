/*
 * Drives the refreshable contact list from the base class. loadData asks the presenter for the
 * current page, and the presenter's results come back through showContacts and onContactDeleted.
 * The title button opens the add screen for a result tagged REQUEST_ADD. onActivityResult reloads
 * the list only when that screen returns RESULT_OK.
 */
package com.raltarex.motor.mine.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.raltarex.motor.base.view.BaseTitleBtnRefreshView;
import com.raltarex.motor.mine.R;
import com.raltarex.motor.mine.adapter.EmergencyContactAdapter;
import com.raltarex.motor.mine.bean.EmergencyContactBean;
import com.raltarex.motor.mine.presenter.EmergencyContactListPresenter;

import java.util.List;

/**
 * The user's emergency contacts: swipe a row to delete it, "Add" opens the add screen and the
 * list reloads when a contact was added.
 */
public class EmergencyContactListView extends BaseTitleBtnRefreshView<EmergencyContactAdapter, EmergencyContactListPresenter> implements IEmergencyContactListView {

    /**
     * Request code that onActivityResult matches to pick out the add screen's result from any
     * other.
     */
    public static final int REQUEST_ADD = 1;

    @Override
    public int getTitleRes() {
        return R.string.emergencyContactTxt;
    }

    @Override
    public boolean isBaseBtnVisible() {
        return true;
    }

    @Override
    public int getBaseBtnTextRes() {
        return R.string.addTxt;
    }

    @Override
    public View.OnClickListener getBaseBtnListener() {
        // Passing the activity and a request code makes ARouter start the screen for a result. No
        // "is_register" extra is passed, so the add screen shows no skip button.
        return v -> ARouter.getInstance().build("/user/emergencyContactAdd").navigation(getActivity(), REQUEST_ADD);
    }

    @Override
    public boolean isShimmerVisible() {
        return false;
    }

    @Override
    public void onSetupView() {
        super.onSetupView();
        adapter.setOnDeleteListener((bean, position) -> {
            // The row is removed only in onContactDeleted, by the position passed here, so it
            // stays on screen while the request runs.
            showLoadingView();
            mPresenter.deleteContact(bean.getId(), position);
        });
    }

    @Override
    public void loadData() {
        mPresenter.loadContacts(page);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD && resultCode == Activity.RESULT_OK) {
            // A skipped or cancelled add returns no RESULT_OK and leaves the list unchanged.
            autoRefresh();
        }
    }

    @Override
    public void showContacts(List<EmergencyContactBean> contacts) {
        showData(contacts);
    }

    @Override
    public void onContactDeleted(int position) {
        removeItemAt(position);
    }
}
