/*
 * Asks the user for a password, sends it to the presenter for checking, and can hand it back to
 * the calling screen as an activity result. onComplete reads the "type_key" extra to pick the
 * title and whether the tip shows. finishWithPassword returns the password under "password_str"
 * with RESULT_OK and closes the screen.
 */
package com.raltarex.motor.account.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltarex.motor.account.R;
import com.raltarex.motor.account.R2;
import com.raltarex.motor.account.presenter.SafetyCheckPresenter;
import com.raltarex.motor.base.view.ComBaseIovView;
import com.raltarex.motor.base.weight.PasswordInputView;
import com.raltarex.motor.lib.utils.ResourcesUtils;

/**
 * 安全校验View
 */
public class SafetyCheckView extends ComBaseIovView<SafetyCheckPresenter> {

    @BindView(R2.id.et_safety_check_password_info)
    PasswordInputView mPasswordInputView;
    @BindView(R2.id.tv_safety_check_view_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_safety_check_view_tip)
    TextView mTvTipInfo;

    /**
     * Read from the intent in onComplete; it is 1300 when the extra is absent.
     */
    public int type;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_safety_check_view;
    }

    @OnClick({R2.id.rb_safety_check_next})
    public void onClickNext() {
        String password = mPasswordInputView.getText();
        // An empty password stops here with a toast, and nothing is sent to the presenter.
        if (TextUtils.isEmpty(password)) {
            showToast(ResourcesUtils.getString2(R.string.passwordInputTxt));
            return;
        }

        showLoadingView();
        mPresenter.checkPasswordInput(password);
    }

    @Override
    public void onComplete() {
        // A missing extra defaults to 1300, which shows the tip and the security-check title; any
        // other value hides the tip and asks for the original password.
        type = getIntent().getIntExtra("type_key", 1300);
        if (type == 1300) {
            mTvTipInfo.setVisibility(View.VISIBLE);
            mTvTitle.setText(ResourcesUtils.getString2(R.string.securityCheckTxt));
        } else {
            // INVISIBLE hides the tip but keeps its space, so the layout does not shift between
            // the two modes.
            mTvTipInfo.setVisibility(View.INVISIBLE);
            mTvTitle.setText(ResourcesUtils.getString2(R.string.inputOriginalPasswordTxt));
        }
    }

    /**
     * 关闭这个界面，并返回密码
     *
     * @param passwordInfo 密码
     */
    public void finishWithPassword(String passwordInfo) {
        Intent intent = new Intent();
        intent.putExtra("password_str", passwordInfo);
        // The caller receives the password in onActivityResult under "password_str".
        getActivity().setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
