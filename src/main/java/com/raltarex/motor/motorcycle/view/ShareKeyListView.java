/*
 * Lists the keys shared for one vehicle and lets the user add or delete them. onBeforeSetup reads
 * the vehicle id, and loadData pages through the presenter with that id. The title-bar button
 * opens the add screen for a result, and any RESULT_OK return triggers autoRefresh. A delete tap
 * on an item goes through a confirmation dialog before the presenter removes it by id and
 * position.
 */
package com.raltarex.motor.motorcycle.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.raltarex.motor.base.view.BaseTitleBtnRefreshView;
import com.raltarex.motor.base.weight.RaltarexComTipDialog;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.adapter.ShareKeyItemAdapter;
import com.raltarex.motor.motorcycle.entity.ShareKeyBean;
import com.raltarex.motor.motorcycle.presenter.ShareKeyListPresenter;

public class ShareKeyListView extends BaseTitleBtnRefreshView<ShareKeyItemAdapter, ShareKeyListPresenter> {

    public String vehicleId;

    @Override
    public void loadData() {
        mPresenter.loadShareKeys(this.vehicleId, this.page);
    }

    @Override
    public boolean isLoadMoreEnabled() {
        // Paging is off, so only the page the base class starts with is requested.
        return false;
    }

    @Override
    public void onSetupView() {
        super.onSetupView();
        // The delete tap does not act directly; it first asks for confirmation.
        adapter.setOnDeleteListener((item, position) -> showDeleteConfirm(item, position));
    }

    @Override
    public void onBeforeSetup() {
        super.onBeforeSetup();
        // The id is read before setup, so it is ready for the first loadData and for every add and
        // delete call.
        vehicleId = this.getIntent().getStringExtra("vehicle_id");
    }

    @Override
    public View.OnClickListener getBaseBtnListener() {
        return view -> navigateToShareKeyAdd(view);
    }

    @Override
    public int getBaseBtnTextRes() {
        return R.string.addTxt;
    }

    @Override
    public int getTitleRes() {
        return R.string.keySharingTxt;
    }

    @Override
    public boolean isBaseBtnVisible() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The add screen sets RESULT_OK after a successful share. Any request code triggers the
        // reload.
        if (resultCode == Activity.RESULT_OK) {
            this.autoRefresh();
        }

    }


    private void navigateToShareKeyAdd(View v) {
        // The add screen receives the same vehicle id and is opened with BASE_REQUEST_CODE, so its
        // RESULT_OK is handled in onActivityResult.
        ARouter.getInstance().build("/vehicle/shareKeyAdd")
                .withString("vehicle_id", vehicleId)
                .navigation(this.getActivity(), BASE_REQUEST_CODE);
    }

    public final void deleteShareKey(ShareKeyBean item, int position) {
        this.showLoadingView();
        // The position is passed along with the key id, so the presenter can locate the affected
        // row.
        mPresenter.deleteShareKey(this.vehicleId, item.getId(), position);
    }

    public final void showDeleteConfirm(ShareKeyBean item, int position) {
        RaltarexComTipDialog dialog = new RaltarexComTipDialog(this.getActivity());
        dialog.setTitle(R.string.deleteTtileTxt);
        dialog.setContentText(R.string.isRemoveUserTxt);
        dialog.setButtonTexts(R.string.cancelTxt, R.string.confirmTxt);
        // The callback captures the item and position from the moment of the tap and deletes with
        // exactly those values.
        dialog.setOnBtnClickListener(() -> deleteShareKey(item, position));
        dialog.show();
    }

}
