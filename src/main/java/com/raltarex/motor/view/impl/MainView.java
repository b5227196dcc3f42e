/*
 * Runs the app's main screen, a three-page pager switched by a radio group of tabs, and feeds
 * presenter results back into dialogs and navigation. Once the layout is bound, onComplete builds
 * the pages, picks the start tab from the intent, and then either shows the login-conflict dialog
 * or starts the delayed user-ready sequence. That sequence checks the app version, loads
 * languages, and for logged-in users loads the current user and pending Bluetooth share keys. The
 * presenter answers through showAccountInfo, showLanguages and showShareReceiveDialog, and
 * tabFragments and tabIndex are shared between setup and tab switching.
 */
package com.raltarex.motor.view.impl;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.BindViews;

import com.alibaba.android.arouter.launcher.ARouter;
import com.raltarex.motor.R;
import com.raltarex.motor.base.utils.AccountInfoUtils;
import com.raltarex.motor.base.utils.DeviceUtils;
import com.raltarex.motor.base.utils.JumpUtils;
import com.raltarex.motor.base.utils.LoginManager;
import com.raltarex.motor.base.utils.OauthTokenUtils;
import com.raltarex.motor.base.view.ComBaseIovView;
import com.raltarex.motor.base.view.ICurrentUserView;
import com.raltarex.motor.base.weight.RaltarexComTipDialog;
import com.raltarex.motor.dialog.BluetoothShareReceiveDialog;
import com.raltarex.motor.entity.account.AccountInfo;
import com.raltarex.motor.lib.uikit.widget.ComTipDialog;
import com.raltarex.motor.lib.uikit.widget.NonSwipeViewPager;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.lib.utils.encipher.MD5Utils;
import com.raltarex.motor.lib.utils.lifecycle.ActivityStackManager;
import com.raltarex.motor.lib.utils.log.LogUtils;
import com.raltarex.motor.message.fragment.MessageHomeFragment;
import com.raltarex.motor.mine.fragment.MineFragment;
import com.raltarex.motor.mine.view.IAppVersionView;
import com.raltarex.motor.mine.view.ISetLanguageView;
import com.raltarex.motor.motorcycle.entity.ShareKeyBean;
import com.raltarex.motor.motorcycle.fragment.MotorcycleHomeFragment;
import com.raltarex.motor.presenter.MainPresenter;
import com.raltarex.motor.view.IMainView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页的逻辑处理
 */
public class MainView extends ComBaseIovView<MainPresenter> implements IMainView, RadioGroup.OnCheckedChangeListener, IAppVersionView, ICurrentUserView, ISetLanguageView {
    @BindView(R.id.cl_container)
    ConstraintLayout mClContainer;
    @BindView(R.id.tab_radio_group)
    RadioGroup mTabRadioGroup;
    @BindView(R.id.vp)
    NonSwipeViewPager mVp;
    @BindViews({R.id.rb_home_news, R.id.rb_home_moto, R.id.rb_home_mine})
    List<RadioButton> mRbHomeList;

    /**
     * The page order must match mRbHomeList and the indices used in onCheckedChanged: 0 messages,
     * 1 motorcycle, 2 mine.
     */
    public final List tabFragments = new ArrayList();
    /**
     * -1 means no tab was requested; onComplete replaces it with the intent extra or, failing
     * that, with 1.
     */
    public int tabIndex = -1;

    @Override
    public void showAccountInfo(AccountInfo info) {
        // The account passed in is not read here; its arrival only triggers a push refresh.
        mPresenter.refreshPush();
    }

    @Override
    public void showLanguages(List languages) {
        //设置语言
        mPresenter.showLanguages(languages);
    }

    /**
     * The accept key is the first 16 characters of the MD5 string of the device id, so md5 must
     * return at least 16 characters or substring throws.
     */
    public final void submitShareKey(ShareKeyBean bean) {
        String deviceId = DeviceUtils.getInstance().getDeviceId();
        String newKey = MD5Utils.md5(deviceId);
        newKey = newKey.substring(0, 16);
        if (mPresenter != null) {
            mPresenter.acceptShare(bean, newKey);
        }
    }

    public final void checkSetPassword() {
        // A null token means no prompt; only a token whose isSetPwd is false opens the
        // set-password page with type_key 1000.
        if (OauthTokenUtils.getInstance().getToken() != null && !OauthTokenUtils.getInstance().getToken().isSetPwd()) {
            ARouter.getInstance().build("/account/setPassword")
                    .withInt("type_key", 1000)
                    .navigation();
        }
    }

    /**
     * 检测是否有分享
     */
    public final void checkBluetoothShare() {
        // 先判断是否允许显示弹框
        if (!BluetoothShareReceiveDialog.canShow()) {
            // When the dialog may not be shown, the shared keys are not loaded at all.
            LogUtils.e("⏭️ 用户选择稍后处理，跳过检查");
            return;
        }

        if (mPresenter != null) {
            mPresenter.loadSharedKeys();
        }
    }

    /**
     * 初始化完成后的统一处理
     */
    public final void onUserReady() {
        if (mPresenter != null) {
            mPresenter.checkAppVersion();
            mPresenter.loadLanguages();

            // Loading the user and checking shares only happen for a logged-in user, and only when
            // a presenter exists.
            if(LoginManager.getInstance().isLoggedIn()){
                mPresenter.loadCurrentUser();
                checkBluetoothShare();
            }
        }
        // This runs even without a presenter, because it depends only on the stored token.
        checkSetPassword();
    }

    public final void dispatchUserReady() {
        // onUserReady is deferred through the presenter's delayed main-thread post, so mPresenter
        // must be set here, unlike in onUserReady.
        mPresenter.postOnMainWithDefaultDelay(this::onUserReady);
    }

    public void showShareReceiveDialog(ShareKeyBean shareKeyBean) {
        // A new dialog is built on each call, so the dialog is shown only when canShow allows it,
        // and markShown is recorded before it appears.
        BluetoothShareReceiveDialog dialog = new BluetoothShareReceiveDialog(getActivity(), shareKeyBean);
        dialog.setOnActionListener(new BluetoothShareReceiveDialog.OnActionListener() {
            @Override
            public void onAccept(ShareKeyBean bean) {
                submitShareKey(bean);
            }

            @Override
            public void onCancel() {
                LogUtils.e("⏭️ 用户选择稍后处理");
            }
        });
        if (!dialog.isShowing() && BluetoothShareReceiveDialog.canShow()) {
            BluetoothShareReceiveDialog.markShown();
            dialog.show();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    public final void showLoginConflictDialog() {
        RaltarexComTipDialog dialog = new RaltarexComTipDialog(getActivity());
        dialog.setTitle(R.string.gentleReminderTxt);
        dialog.setButtonTexts( R.string.cancelTxt, R.string.confirmTxt);
        dialog.setContentText(ResourcesUtils.getString2(R.string.applicationLoginTipTxt));
        // With back and outside touches disabled, the user must pick one of the two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnBtnClickListener(new ComTipDialog.OnBtnClickListener() {
            @Override
            public void onLeftClick() {
                // The left button logs out, closes any LoginActivity already on the stack, opens
                // the login page and finishes this screen, leaving only the new login page.
                LoginManager.getInstance().logout();
                ActivityStackManager.getInstance().finishActivity("LoginActivity");
                ARouter.getInstance().build("/account/login").navigation();
                finish();
            }

            @Override
            public void onRightClick() {
                // The right button keeps the session: it reloads the account, clears its logout
                // flag and saves it, so the next onComplete skips this dialog, and then runs the
                // normal ready sequence.
                mPresenter.loadAccount();
                AccountInfo accountInfo = AccountInfoUtils.getCurrentAccount();
                accountInfo.setLogout(false);
                AccountInfoUtils.setCurrentAccount(accountInfo);
                dispatchUserReady();
            }
        });
        dialog.show();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Pages change without animation, and an unknown id leaves the page as it is.
        if (checkedId == R.id.rb_home_news) {
            mVp.setCurrentItem(0, false);
        } else if (checkedId == R.id.rb_home_moto) {
            mVp.setCurrentItem(1, false);
        } else if (checkedId == R.id.rb_home_mine) {
            mVp.setCurrentItem(2, false);
        }
        // Every tab change by a logged-in user checks for shares again.
        if(LoginManager.getInstance().isLoggedIn()){
            checkBluetoothShare();
        }
    }

    @Override
    public void onComplete() {
        // The listener is attached before setChecked runs below, so the start tab's programmatic
        // check also goes through onCheckedChanged.
        mTabRadioGroup.setOnCheckedChangeListener(this);
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            tabIndex = intent.getIntExtra("tabIndexCode", -1);
        }
        tabFragments.clear();
        tabFragments.add(new MessageHomeFragment());
        tabFragments.add(new MotorcycleHomeFragment());
        tabFragments.add(new MineFragment());

        // With this behaviour only the visible page reaches RESUMED, and the other pages stop at
        // STARTED.
        FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(getActivity().getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return tabFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return (Fragment) tabFragments.get(position);
            }
        };

        mVp.setAdapter(mAdapter);
        // If the extra is missing, -1 becomes 1, the motorcycle tab; an extra of 5 is clamped by
        // min(5, 2) to 2, the last page.
        if (tabIndex == -1) {
            tabIndex = 1;
        }
        tabIndex = Math.min(tabIndex, tabFragments.size() - 1);
        // Checking the button fires onCheckedChanged, which already moves the pager, so the next
        // line sets the same page again.
        mRbHomeList.get(tabIndex).setChecked(true);
        mVp.setCurrentItem(tabIndex);
        AccountInfo currentAccount = AccountInfoUtils.getCurrentAccount();
        // getCurrentAccount is used without a null check; a logged-out flag means the session
        // ended elsewhere.
        if (currentAccount.isLogout()) {
            // 显示异地登录对话框
            showLoginConflictDialog();
        } else {
            dispatchUserReady();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 处理从其他页面跳转过来的，跳转src
        if (intent != null) {
            //是否需要跳转
            String jumpSrc = intent.getStringExtra("scheme_key");
            // scheme_key takes priority, and sc_from is read only when scheme_key is null or
            // empty; TextUtils.equals also accepts a null value.
            if (!TextUtils.isEmpty(jumpSrc)) {
                JumpUtils.navigate(jumpSrc);
            }else {
                // 特殊逻辑
                String str = intent.getStringExtra("sc_from");
                if (TextUtils.equals(str, "/user/setPermissions")) {
                    ARouter.getInstance().build("/user/set")
                            .withString("sc_from", "/user/setPermissions")
                            .navigation();
                }
            }
        }
    }
}
