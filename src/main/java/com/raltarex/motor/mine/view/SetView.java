/*
 * Runs the system settings screen: unit choices, cache size, version, account actions and links to
 * other settings pages. onComplete fills the value labels from shared singletons and refreshes the
 * current user. Rows mostly navigate by ARouter path, and four flows use request codes that
 * onActivityResult handles: 1 (security check, then set password), 2 (sign out), 3 (distance unit)
 * and 4 (tire-pressure and temperature unit). Clearing the cache and logging out both wait for the
 * right-hand button of a confirmation dialog.
 */
package com.raltarex.motor.mine.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.raltarex.motor.base.AppConfigUtils;
import com.raltarex.motor.base.presenter.ComCurrentUserPresenter;
import com.raltarex.motor.base.utils.BrowserUtils;
import com.raltarex.motor.base.utils.CacheUtils;
import com.raltarex.motor.base.utils.LoginManager;
import com.raltarex.motor.base.utils.OauthTokenUtils;
import com.raltarex.motor.base.utils.SwitchUnitUtils;
import com.raltarex.motor.base.utils.TirePressureTempUnitUtils;
import com.raltarex.motor.base.view.ComBaseIovView;
import com.raltarex.motor.base.view.ICurrentUserView;
import com.raltarex.motor.base.weight.RaltarexComTipDialog;
import com.raltarex.motor.entity.account.AccountInfo;
import com.raltarex.motor.lib.uikit.widget.ComTipDialog;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.lib.utils.lifecycle.ActivityStackManager;
import com.raltarex.motor.mine.R;
import com.raltarex.motor.mine.R2;

/**
 * 功能描述 : 系统设置
 */
public class SetView extends ComBaseIovView<ComCurrentUserPresenter> implements ICurrentUserView {
    /**
     * ----------------------------------------- 控件引用声明区 ----------------------------------------------
     */
    @BindView(R2.id.tv_set_switch_unit_value)
    TextView mTvUnitValue;

    /**
     * Holds the label for the tire-pressure and temperature unit; it is rewritten in onComplete
     * and after request code 4 returns.
     */
    @BindView(R2.id.tv_set_switch_tire_pressure_temp_unit_value)
    TextView mTvTirePressureTempUnitValue;

    @BindView(R2.id.tv_set_cache_value)
    TextView mTvCacheSize;
    @BindView(R2.id.tv_set_app_version_value)
    TextView mTvAppVersion;
    /**
     * Shown only in debug mode; onComplete toggles its visibility.
     */
    @BindView(R2.id.tv_set_view_record_number)
    TextView mTvRecordNumber;

    /**
     * Account data delivered by refreshCurrentUser is not shown on this screen.
     */
    @Override
    public void showAccountInfo(AccountInfo data) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_set_view;
    }

    /**
     * ----------------------------------------- 逻辑方法区 ----------------------------------------------
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 needs RESULT_OK and non-null data, then forwards the returned "password_str" to
        // the set-password route with type 1301. Codes 3 and 4 relabel whatever the result code
        // is, because the unit value is read back from the singletons, not from the returned
        // intent.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // 安全验证通过
            if (data != null) {
                String password = data.getStringExtra("password_str");
                ARouter.getInstance()
                        .build("/account/setPassword")
                        .withString("password_str", password)
                        .withInt("type_key", 1301)
                        .navigation();
            }
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // 退出
            navigateToPath("/account/signOut");
        } else if (requestCode == 3) {
            // 切换单位后的结果
            mTvUnitValue.setText(ResourcesUtils.getString2(SwitchUnitUtils.getInstance().isKilometers() ? R.string.metricSystemTipTxt : R.string.imperialSystemTipTxt));
        } else if (requestCode == 4) {
            // 切换胎压温度单位后的结果
            mTvTirePressureTempUnitValue.setText(ResourcesUtils.getString2(TirePressureTempUnitUtils.getInstance().isMetric() ? R.string.kpaCelsiusSystemTipTxt : R.string.psiFahrenheitSystemTipTxt));
        }
    }

    @OnClick(R2.id.tv_about_app_info)
    public void onClickAboutAppInfo() {
        // Opens the app version page by route; no result is expected back.
        navigateToPath("/user/appVersion");
    }

    @OnClick(R2.id.tv_set_view_apply_logout)
    public void onClickApplyLogout() {
        navigateToPath("/account/signOut");
    }

    @OnClick(R2.id.tv_set_view_change_language)
    public void onClickChangeLanguage() {
        navigateToPath("/user/setLanguage");
    }

    /**
     * A user with a token whose isSetPwd is false goes straight to first-time setup with type
     * 1000. Every other case, including a null token, goes through the security check with request
     * code 1.
     */
    @OnClick(R2.id.tv_set_view_change_password)
    public void onClickChangePassword() {
        // 首次 设置密码
        if (OauthTokenUtils.getInstance().getToken() != null && !OauthTokenUtils.getInstance().getToken().isSetPwd()) {
            ARouter.getInstance()
                    .build("/account/setPassword")
                    .withInt("type_key", 1000)
                    .navigation();
            // The return keeps the security-check navigation below from also opening.
            return;
        }
        // 安全验证
        ARouter.getInstance()
                .build("/account/safetyCheck")
                .withInt("type_key", 1301)
                .navigation(getActivity(), 1);

    }

    @OnClick(R2.id.tv_set_switch_tire_pressure_temp_unit)
    public void onClickChangeTirePressureTempUnit() {
        // Request code 4 makes onActivityResult relabel the tire-pressure and temperature value
        // when this page returns.
        ARouter.getInstance()
                .build("/user/switchTirePressureTempUnit").navigation(getActivity(), 4);
    }

    @OnClick(R2.id.tv_set_switch_unit)
    public void onClickChangeUnit() {
        // Request code 3 makes onActivityResult relabel the distance unit when this page returns.
        ARouter.getInstance()
                .build("/user/switchUnit").navigation(getActivity(), 3);
    }

    @OnClick(R2.id.tv_clear_cache)
    public void onClickClearCache() {
        RaltarexComTipDialog tipDialog = new RaltarexComTipDialog(getActivity());
        tipDialog.setIcon(R.drawable.ic_com_dialog_news_hint);
        tipDialog.setButtonTexts(R.string.cancelTxt, R.string.confirmTxt);
        tipDialog.setContentText(ResourcesUtils.getString2(R.string.clearCacheTipTxt));

        // Only the right-hand (confirm) button is handled, so cancelling leaves the cache
        // untouched.
        tipDialog.setOnBtnClickListener(new ComTipDialog.OnBtnClickListener() {
            @Override
            public void onRightClick() {
                // 清除缓存
                mTvCacheSize.setText("0B");
                // The label is set to "0B" directly and not recomputed from CacheUtils after
                // clearing.
                CacheUtils.getInstance().clearCache(getActivity());
            }
        });
        tipDialog.show();
    }

    @OnClick(R2.id.tv_set_view_logout)
    public void onClickLogout() {
        RaltarexComTipDialog tipDialog = new RaltarexComTipDialog(getActivity());
        tipDialog.setIcon(R.drawable.ic_com_dialog_news_hint);
        tipDialog.setButtonTexts(R.string.cancelTxt, R.string.confirmTxt);
        tipDialog.setContentText(ResourcesUtils.getString2(R.string.confirmExitBtn));

        // Only the confirm button logs out.
        tipDialog.setOnBtnClickListener(new ComTipDialog.OnBtnClickListener() {
            @Override
            public void onRightClick() {
                // 退出
                LoginManager.getInstance().logout();
                // The session is cleared first, then any LoginActivity already on the stack is
                // finished, and a new login screen is opened before this screen closes.
                ActivityStackManager.getInstance().finishActivity("LoginActivity");
                ARouter.getInstance().build("/account/login").navigation();
                finish();
            }
        });
        tipDialog.show();
    }

    @OnClick(R2.id.tv_set_view_message)
    public void onClickMessage() {
        navigateToPath("/message/messageSet");
    }

    @OnClick(R2.id.tv_set_view_permissions_manage)
    public void onClickPermissionsManage() {
        navigateToPath("/user/setPermissions");
    }

    @OnClick(R2.id.tv_set_view_privacy_policy)
    public void onClickPrivacyPolicy() {
        // The argument selects the document: 2 here for the privacy policy, 1 in
        // onClickUserAgreement for the user agreement.
        BrowserUtils.openAgreement(2);
    }

    @OnClick(R2.id.tv_set_view_user_agreement)
    public void onClickUserAgreement() {
        BrowserUtils.openAgreement(1);
    }

    /**
     * Labels are filled before any forwarding, so they are ready when the user comes back from the
     * permissions page.
     */
    @Override
    public void onComplete() {
        // 绑定单位值
        mTvUnitValue.setText(ResourcesUtils.getString2(SwitchUnitUtils.getInstance().isKilometers() ? R.string.metricSystemTipTxt : R.string.imperialSystemTipTxt));
        // 绑定胎压温度单位值
        mTvTirePressureTempUnitValue.setText(ResourcesUtils.getString2(TirePressureTempUnitUtils.getInstance().isMetric() ? R.string.kpaCelsiusSystemTipTxt : R.string.psiFahrenheitSystemTipTxt));
        // 缓存值
        mTvCacheSize.setText("" + CacheUtils.getInstance().getCacheSize(getActivity()));
        // 版本号
        mTvAppVersion.setText("V" + AppConfigUtils.getInstance().getVersionName());
        // 调试模式
        mTvRecordNumber.setVisibility(AppConfigUtils.getInstance().isDebugMode() ? View.VISIBLE : View.GONE);
        // When the launch intent's "sc_from" equals the permissions route, the permissions screen
        // opens immediately on top of this one; the user refresh below still runs.
        if (TextUtils.equals(getIntent().getStringExtra("sc_from"), "/user/setPermissions"))
            onClickPermissionsManage(); // 来源为权限管理时，自动打开权限管理页
        // The refresh result arrives through showAccountInfo, which is empty here.
        mPresenter.refreshCurrentUser();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A re-delivered intent only refreshes the user. The labels are not rebound, and "sc_from"
        // in the new intent is not checked.
        if (mPresenter != null) {
            // 重新打开当前页，进行刷新
            mPresenter.refreshCurrentUser();
        }
    }

}
