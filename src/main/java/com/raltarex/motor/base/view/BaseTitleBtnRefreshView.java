/*
 * Adds a title and an optional action button above the refreshable list, and reloads the list when
 * the app language changes. The view registers with InternationManage in onBeforeSetup, which runs
 * at the start of onComplete, and unregisters in onDestroy. Each language change calls
 * autoRefresh. onSetupView sets the title from getTitleRes and shows the button only when
 * isBaseBtnVisible is true, taking its listener and text from hooks that subclasses can override.
 */
package com.raltarex.motor.base.view;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.raltarex.motor.asset.InternationChangeListener;
import com.raltarex.motor.asset.InternationManage;
import com.raltarex.motor.base.R;
import com.raltarex.motor.base.R2;
import com.raltarex.motor.base.utils.RaltarexFontUtils;
import com.raltarex.motor.lib.base.adapter.BaseIovAdapter;
import com.raltarex.motor.lib.base.presenter.IBaseIovPresenter;
import com.raltarex.motor.lib.utils.ResourcesUtils;

public abstract class BaseTitleBtnRefreshView<RefreshAdapter extends RecyclerView.Adapter, P extends IBaseIovPresenter> extends BaseRefreshView<RefreshAdapter, P> implements InternationChangeListener {

    @BindView(R2.id.tv_list_base_title)
    protected TextView mTvTitleView;

    @BindView(R2.id.tv_list_base_button)
    protected TextView mTvBaseBtn;

    public View.OnClickListener getBaseBtnListener() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_title_and_btn_base_list_view;
    }

    public abstract int getTitleRes();

    public boolean isBaseBtnVisible() {
        return false;
    }

    public int getBaseBtnTextRes() {
        return 0;
    }

    @Override
    public void onSetupView() {
        super.onSetupView();
        String title = ResourcesUtils.getString2(getTitleRes());
        // A null or empty title string is shown as empty text.
        mTvTitleView.setText(TextUtils.isEmpty(title) ? "" : title);
        RaltarexFontUtils.applyMontserratSemiBold(mTvTitleView);
        // GONE also removes the button's space from the layout.
        mTvBaseBtn.setVisibility(isBaseBtnVisible() ? View.VISIBLE : View.GONE);
        if (isBaseBtnVisible()) {
            // With a null listener the button is shown but gets no click handler.
            if (getBaseBtnListener() != null) {
                mTvBaseBtn.setOnClickListener(getBaseBtnListener());
            }
            String baseBtnText = ResourcesUtils.getString2(getBaseBtnTextRes());
            // When the looked-up text is empty, the text set in the layout stays.
            if (!TextUtils.isEmpty(baseBtnText)) {
                mTvBaseBtn.setText(baseBtnText);
            }
        }
    }

    @Override
    public void onBeforeSetup() {
        super.onBeforeSetup();
        InternationManage.getInstance().addListener(this);
    }

    @Override
    public void onLanguageChanged() {
        // Reloads from page 1 so the list is fetched again after a language switch; this is
        // skipped if a load is already running.
        autoRefresh();
    }

    /**
     * 该方法必须在BaseIovAdapter基础上的方式
     *
     * @param position 移除的位置
     */
    public void removeItemAt(int position) {
        RecyclerView.Adapter adapter = this.adapter;
        // Only BaseIovAdapter supports removal; with any other adapter type the call does nothing.
        if (adapter != null && adapter instanceof BaseIovAdapter) {
            ((BaseIovAdapter) adapter).removeData(position);
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // Unregisters before the base teardown so no language change reaches this view after it is
        // destroyed.
        InternationManage.getInstance().removeListener(this);
        super.onDestroy(owner);
    }
}
