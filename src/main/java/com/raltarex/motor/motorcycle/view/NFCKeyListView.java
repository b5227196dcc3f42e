/*
 * List screen for a vehicle's NFC keys. onBeforeSetup reads the vehicle from the launching intent,
 * and loadData asks the presenter for that vehicle's keys by VIN. Each row's more button opens an
 * operation dialog, and the chosen operation must pass a confirmation dialog before the presenter
 * updates that key's state.
 */
package com.raltarex.motor.motorcycle.view;

import com.raltarex.motor.base.view.BaseTitleBtnRefreshView;
import com.raltarex.motor.base.weight.RaltarexComTipDialog;
import com.raltarex.motor.lib.uikit.widget.ComTipDialog;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.adapter.NfcKeyItemAdapter;
import com.raltarex.motor.motorcycle.dialog.NFCOperationDialog;
import com.raltarex.motor.motorcycle.entity.NFCOperationType;
import com.raltarex.motor.motorcycle.entity.NfcKeyBean;
import com.raltarex.motor.motorcycle.entity.VehicleBeanWithConfig;
import com.raltarex.motor.motorcycle.presenter.NFCKeyListPresenter;

public class NFCKeyListView extends BaseTitleBtnRefreshView<NfcKeyItemAdapter, NFCKeyListPresenter> {

    public VehicleBeanWithConfig vehicleBean;

    public final void onOperationSelected(NfcKeyBean bean, int position, NFCOperationType op) {
        showOperationConfirm(op, bean, position);
    }

    public final void showOperationConfirm(NFCOperationType operationType, NfcKeyBean bean, int position) {
        RaltarexComTipDialog dialog = new RaltarexComTipDialog(getActivity());
        dialog.setTitle(R.string.operationPromptTxt);
        dialog.setContentText(operationType.getConfirmMessageResId());
        dialog.setButtonTexts(R.string.cancelTxt, R.string.confirmTxt);
        // Only onRightClick is overridden here. It shows the loading view, then sends the key's
        // id, its VIN and the chosen operation's value.
        dialog.setOnBtnClickListener(new ComTipDialog.OnBtnClickListener() {

            @Override
            public void onRightClick() {
                showLoadingView();
                mPresenter.updateKeyState(bean.getId(), bean.getVin(), operationType.getValue());
            }
        });
        dialog.show();
    }

    @Override
    public void onSetupView() {
        super.onSetupView();
        adapter.setOnMoreClickListener((bean, position) -> showMoreOperations(bean, position));
    }

    public final void showMoreOperations(NfcKeyBean bean, int position) {
        NFCOperationDialog dialog = new NFCOperationDialog(getActivity(), bean);
        dialog.setListener(op -> onOperationSelected(bean, position, op));
        dialog.show();
    }

    @Override
    public void onBeforeSetup() {
        super.onBeforeSetup();
        // The launching intent must carry vehicle_info, since loadData reads its VIN without a
        // null check.
        vehicleBean = (VehicleBeanWithConfig) getIntent().getSerializableExtra("vehicle_info");
    }

    @Override
    public void loadData() {
        mPresenter.loadKeyList(vehicleBean.getVin());
    }

    /**
     * Pull-down refresh is off for this list, while load-more stays on.
     */
    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    public boolean isTitleBarVisible() {
        return false;
    }

    @Override
    public int getTitleRes() {
        return R.string.keyNFCManagerTxt;
    }

    @Override
    public boolean isBaseBtnVisible() {
        return false;
    }
}
