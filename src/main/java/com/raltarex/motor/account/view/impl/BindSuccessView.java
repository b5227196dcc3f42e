/*
 * Success screen at the end of a change or bind. onComplete picks the title and tip from type_key,
 * shows account_str masked and asks the presenter to refresh the cached user. onClickDone closes
 * the flow's earlier screens by name and then this one. showAccountInfo does nothing, because the
 * refresh only matters for the cache.
 */
package com.raltarex.motor.account.view.impl;

import android.widget.TextView;

import com.raltarex.motor.account.R;
import com.raltarex.motor.base.presenter.ComCurrentUserPresenter;
import com.raltarex.motor.base.utils.HyposenscUtils;
import com.raltarex.motor.base.view.ComBaseIovView;
import com.raltarex.motor.base.view.ICurrentUserView;
import com.raltarex.motor.entity.account.AccountInfo;
import com.raltarex.motor.lib.utils.lifecycle.ActivityStackManager;

/**
 * Tells the user that the e-mail or phone (type_key 1202-1205) was changed or bound, showing the
 * account (account_str) masked; its button closes the screen and the rest of the flow.
 */
public class BindSuccessView extends ComBaseIovView<ComCurrentUserPresenter> implements ICurrentUserView {

    TextView mTvTitle;
    TextView mTvTip;
    TextView mTvAccount;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_bind_success_view;
    }

    @Override
    public void onComplete() {
        // No bounds check is made here: a missing type gives -1, which falls to the phone tip and
        // the bind-phone title.
        int typeKey = getIntent().getIntExtra("type_key", -1);
        boolean mail = typeKey == 1202 || typeKey == 1204;
        int title;
        // 1205 and any unknown value share default, so 1204 gives bindEmailSuccessTxt and 7 gives
        // bindPhoneSuccessTxt.
        switch (typeKey) {
            case 1202:
                title = R.string.changeEmailSuccessTxt;
                break;
            case 1203:
                title = R.string.changePhoneSuccessTxt;
                break;
            case 1204:
                title = R.string.bindEmailSuccessTxt;
                break;
            default:
                title = R.string.bindPhoneSuccessTxt;
                break;
        }
        mTvTitle.setText(title);
        mTvTip.setText(mail ? R.string.bindEmailSuccessTipTxt : R.string.bindPhoneSuccessTipTxt);
        // Shows the account that was passed in, masked, rather than reading it back from the
        // cache.
        mTvAccount.setText(HyposenscUtils.mask(getIntent().getStringExtra("account_str")));
        // The cached account still holds the old e-mail or phone; the user center reads it.
        if (mPresenter != null) {
            mPresenter.refreshCurrentUser();
        }
    }

    /**
     * The cache is what matters; this screen shows the account it was given.
     */
    @Override
    public void showAccountInfo(AccountInfo accountInfo) {
    }

    /**
     * Closes this screen and the flow's screens left under it (the current account, its code
     * check and the new-account screen), back to where the flow started.
     */
    public void onClickDone() {
        // The three names must match the activities as ActivityStackManager records them, or those
        // screens stay open.
        ActivityStackManager manager = ActivityStackManager.getInstance();
        manager.finishActivity("BindAccountActivity");
        manager.finishActivity("VerificationCodeActivity");
        manager.finishActivity("CurrentAccountActivity");
        // This screen is finished last, after the ones beneath it.
        finish();
    }
}
