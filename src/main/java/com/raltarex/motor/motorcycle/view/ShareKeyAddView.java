/*
 * Creates a shared key for a vehicle. The user chooses email or phone through tabs, enters an
 * account, picks an end time through the inherited dialogs and submits. onComplete must run first:
 * it takes the vehicle id from the intent and links the tab selection to the input's account type.
 * onClickAdd turns timeLimitType, expireTime and the account type into a ShareKeyAddRequest and
 * hands it to the presenter together with the raw account text.
 */
package com.raltarex.motor.motorcycle.view;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltarex.motor.base.weight.AccountInputView;
import com.raltarex.motor.lib.uikit.widget.tabsegment.CommonTabLayout;
import com.raltarex.motor.lib.uikit.widget.tabsegment.listener.OnTabSelectListener;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.R2;
import com.raltarex.motor.motorcycle.bluetooth.BleNewManage;
import com.raltarex.motor.motorcycle.bluetooth.v2.DLBleManageImpl;
import com.raltarex.motor.motorcycle.entity.ShareKeyAddRequest;
import com.raltarex.motor.motorcycle.presenter.ShareKeyAddPresenter;

import java.util.Arrays;

public class ShareKeyAddView extends ShareKeyBaseView<ShareKeyAddPresenter> {

    @BindView(R2.id.et_share_key_account_info)
    AccountInputView mEtAccountInfo;
    @BindView(R2.id.tl_share_key_tab_segment)
    CommonTabLayout mTabLayout;

    public String vehicleId;

    @OnClick({R2.id.btn_share_key_add})
    public void onClickAdd() {
        // The text is read before validation, but it is used only when the input reports itself as
        // filled.
        String accountInfo = mEtAccountInfo.getAccountInfo();
        if (mEtAccountInfo.isInputFilled()) {
            ShareKeyAddRequest request = new ShareKeyAddRequest();
            request.setVid(vehicleId);
            // 5 means a permanent key
            if (timeLimitType == 5) {
                request.setTimeLimitType("UNLIMIT");
            } else {
                // For every non-permanent type the request carries the expiry chosen in the base
                // view's dialogs.
                request.setTimeLimitType("LIMTI");
                request.setExpireTime(expireTime);
            }
            // Account type 0 is email, and any other value is sent as phone, matching the tab
            // indices set up in setupAccountTypeTabs.
            if (mEtAccountInfo.getAccountType() == 0) {
                request.setAccountType("EMAIL");
            } else {
                request.setAccountType("PHONE");
            }
            // The parent key id is attached only when the active Bluetooth manager is the
            // DLBleManageImpl variant; otherwise the request goes out without it.
            if (BleNewManage.getInstance().getActiveManage() instanceof DLBleManageImpl) {
                request.setParentKeyId(((DLBleManageImpl) BleNewManage.getInstance().getActiveManage()).getKeyId());
            }
            showLoadingView();
            mPresenter.submitWithVerification(request, accountInfo, mEtAccountInfo.getAccountType());
        } else {
            // The prompt follows the selected type: type 0 asks for a mailbox and any other type
            // asks for a phone number.
            showToast(ResourcesUtils.getString2(mEtAccountInfo.getAccountType() != 0 ? R.string.phoneInputTxt : R.string.mailboxInputTxt));
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_share_key_add_view;
    }

    @Override
    public void onComplete() {
        this.vehicleId = this.getIntent().getStringExtra("vehicle_id");
        setupAccountTypeTabs(mTabLayout, mEtAccountInfo);
    }

    private void setupAccountTypeTabs(CommonTabLayout tabLayout, AccountInputView accountInputView) {
        // The tab order fixes the account codes: index 0 is mailbox and index 1 is phone number.
        tabLayout.setTabData(Arrays.asList(new String[] {ResourcesUtils.getString2(R.string.mailboxTxt), ResourcesUtils.getString2(R.string.phoneNumberTxt)}));
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                // Any index other than 0 maps to 1, so the input only ever sees type 0 or 1.
                accountInputView.setAccountType(i == 0 ? 0 : 1);
            }

            @Override
            public void onTabReselect(int i) {
            }
        });
    }

}
