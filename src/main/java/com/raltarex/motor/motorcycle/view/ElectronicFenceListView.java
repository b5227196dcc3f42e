/*
 * Paged list of a vehicle's electronic fences with add, edit, delete and on/off actions. The
 * vehicle id comes from the launching intent in onBeforeSetup and is passed to every page load and
 * to the add or edit screen. Adapter callbacks wired in onSetupView show a loading view and hand
 * deletes and toggles to the presenter. Add and edit open the same route for a result, and any
 * RESULT_OK coming back triggers a refresh.
 */
package com.raltarex.motor.motorcycle.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.raltarex.motor.base.view.BaseTitleBtnRefreshView;
import com.raltarex.motor.base.weight.RaltarexComTipDialog;
import com.raltarex.motor.lib.uikit.widget.ComTipDialog;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.adapter.ElectronicFenceAdapter;
import com.raltarex.motor.motorcycle.entity.ElectronicFenceBean;
import com.raltarex.motor.motorcycle.presenter.ElectronicFenceListPresenter;

/**
 * <pre>
 *     desc  : 访问该界面必须传入vehicle_id
 * </pre>
 */
public class ElectronicFenceListView extends BaseTitleBtnRefreshView<ElectronicFenceAdapter, ElectronicFenceListPresenter> {

    /**
     * Read from the intent during setup; loadData and both navigation paths pass it on unchanged,
     * null included.
     */
    public String vehicleId;

    @Override
    public int getTitleRes() {
        return R.string.electronicFenceTxt;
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
        // The title bar button runs the same navigation as onClickAdd.
        return ElectronicFenceListView.this::onAddButtonClick;
    }

    private void onAddButtonClick(View v) {
        onClickAdd();
    }

    @Override
    public void loadData() {
        // page is kept by the base refresh view; the presenter loads that page for this vehicle.
        mPresenter.loadFences(page, vehicleId);
    }

    @Override
    public void onBeforeSetup() {
        super.onBeforeSetup();
        // A missing extra leaves vehicleId null, and that null is then passed to loads and
        // navigation as is.
        vehicleId = getIntent().getStringExtra("vehicle_id");
    }

    @Override
    public void onSetupView() {
        super.onSetupView();

        // 删除按钮监听
        adapter.setOnDeleteListener((electronicFenceBean, position) -> confirmDelete(electronicFenceBean, position));
        // 设置开关监听
        adapter.setOnSwitchOpenListener(new ElectronicFenceAdapter.OnSwitchOpenListener() {
            @Override
            public void onSwitchOpen(boolean isOpen, final String id) {
                // The toggle goes straight to the presenter with the fence id and the new state,
                // with loading shown first.
                showLoadingView();
                mPresenter.setFenceEnabled(isOpen, id);
            }
        });
        // 设置编辑事件监听
        adapter.setOnEditListener(new ElectronicFenceAdapter.OnEditListener() {
            @Override
            public void onEdit(ElectronicFenceBean fenceBean) {
                // 跳转到编辑页面
                ARouter.getInstance().build("/vehicle/addElectronicFence")
                        .withSerializable("details_key", fenceBean)
                        .withString("vehicle_id", vehicleId)
                        .navigation(getActivity(), BASE_REQUEST_CODE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted, so both add and edit returning RESULT_OK reload the list.
        if (resultCode == Activity.RESULT_OK) {
            autoRefresh();
        }
    }

    public void onClickAdd() {
        ARouter.getInstance().build("/vehicle/addElectronicFence")
                .withString("vehicle_id", vehicleId)
                .navigation(getActivity(), BASE_REQUEST_CODE);
    }

    public final void confirmDelete(ElectronicFenceBean fenceBean, int position) {
        // Only onRightClick is overridden, so only the confirm button sends the delete for this
        // fence's id.
        RaltarexComTipDialog comTipDialog = new RaltarexComTipDialog(getActivity());
        comTipDialog.setTitle(R.string.deleteTtileTxt);
        comTipDialog.setContentText(R.string.deleteContentTxt);
        comTipDialog.setButtonTexts(R.string.cancelTxt, R.string.confirmTxt);
        comTipDialog.setOnBtnClickListener(new ComTipDialog.OnBtnClickListener() {
            @Override
            public void onRightClick() {
                showLoadingView();
                mPresenter.deleteFence(fenceBean.getId());
            }
        });
        comTipDialog.show();
    }
}
