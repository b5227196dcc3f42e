/*
 * Lists the app's selectable languages and applies the one chosen. loadData asks the presenter for
 * the languages, which return through onLanguagesLoaded into the adapter. The current language
 * code is pre-checked in onSetupView. applyLanguage sends the checked entry to the presenter
 * behind a loading view. onLanguageSwitched then restarts the home route as a fresh task and
 * closes this screen.
 */
package com.raltarex.motor.mine.view;

import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.raltarex.motor.base.utils.AppLanguageUtils;
import com.raltarex.motor.base.view.BaseTitleBtnRefreshView;
import com.raltarex.motor.entity.app.LanguageBean;
import com.raltarex.motor.mine.R;
import com.raltarex.motor.mine.adapter.LanguageAdapter;
import com.raltarex.motor.mine.presenter.SetLanguagePresenter;

import java.util.List;

/**
 * 功能描述 : 设置语言
 */
public class SetLanguageView extends BaseTitleBtnRefreshView<LanguageAdapter, SetLanguagePresenter> implements ISetLanguageView {

    /**
     * Presenter callback that puts the loaded list into the adapter through the base view.
     */
    @Override
    public void onLanguagesLoaded(List<LanguageBean> languages) {
        showData(languages);
    }

    @Override
    public void loadData() {
        mPresenter.loadLanguages();
    }

    /**
     * Pull-to-refresh is off; the list loads only through loadData.
     */
    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public void onLanguageSwitched(LanguageBean language) {
        ISetLanguageView.super.onLanguageSwitched(language);
        // The loading view shown in applyLanguage is hidden here, once the presenter reports the
        // switch.
        hideLoadingView();

        // 跳转到首页 进行刷新
        Postcard postcard = ARouter.getInstance().build("/main/index");
        // NEW_TASK combined with CLEAR_TASK removes every existing activity, so no screen created
        // before the switch stays on the back stack.
        postcard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        postcard.navigation();
        // This screen is finished as well, in case it is still alive after the navigation.
        finish();
    }

    /**
     * ----------------------------------------- 逻辑方法区 ----------------------------------------------
     */

    @Override
    public boolean isShimmerVisible() {
        return false;
    }

    @Override
    public int getTitleRes() {
        return R.string.languageSwitchTxt;
    }

    @Override
    public void onSetupView() {
        super.onSetupView();
        // The checked entry starts as the current language code, so the adapter highlights the
        // language in use.
        String language = AppLanguageUtils.getLanguageCode();
        adapter.setCheckLanguage(language);
    }

    public void applyLanguage() {
        LanguageBean selectedLanguage = adapter.getCheckLanguageBean();
        // With no entry checked, nothing is sent and no loading view appears.
        if (selectedLanguage == null)
            return;
        showLoadingView();
        mPresenter.setLanguage(selectedLanguage);
    }
}
