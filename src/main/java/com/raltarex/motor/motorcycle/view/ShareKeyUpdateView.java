/*
 * Edits the time limit of one existing shared key, found by the "id" intent extra that onComplete
 * reads. On tap it builds a ShareKeyUpdateRequest from the inherited timeLimitType and expireTime
 * and submits it through the presenter.
 */
package com.raltarex.motor.motorcycle.view;

import butterknife.OnClick;

import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.R2;
import com.raltarex.motor.motorcycle.bluetooth.BleNewManage;
import com.raltarex.motor.motorcycle.bluetooth.v2.DLBleManageImpl;
import com.raltarex.motor.motorcycle.entity.ShareKeyUpdateRequest;
import com.raltarex.motor.motorcycle.presenter.ShareKeyUpdatePresenter;

public class ShareKeyUpdateView extends ShareKeyBaseView<ShareKeyUpdatePresenter> {

    /**
     * Null if the launching intent has no "id" extra; it is sent as is.
     */
    public String keyId;

    @OnClick({R2.id.btn_share_key_update})
    public void onClickUpdate() {
        ShareKeyUpdateRequest request = new ShareKeyUpdateRequest();
        request.setId(keyId);
        // 5 means a permanent key
        if (timeLimitType == 5) {
            request.setTimeLimitType("UNLIMIT");
        } else {
            // For every non-permanent type, the expiry set by the base view's dialogs is sent
            // along.
            request.setTimeLimitType("LIMTI");
            request.setExpireTime(expireTime);
        }
        // The parent key id is added only when the active Bluetooth manager is DLBleManageImpl.
        if (BleNewManage.getInstance().getActiveManage() instanceof DLBleManageImpl) {
            request.setParentKeyId(((DLBleManageImpl) BleNewManage.getInstance().getActiveManage()).getKeyId());
        }
        showLoadingView();
        mPresenter.updateShareKey(request);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_share_key_update_view;
    }

    @Override
    public void onComplete() {
        keyId = getIntent().getStringExtra("id");
    }

}
