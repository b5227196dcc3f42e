/*
 * Fills the about screen and runs a version check when the screen opens and on each tap of the
 * check button. checkVersion shows the loading view and asks the presenter, and the answer comes
 * back through showAppVersion. That override replaces IAppVersionView's default, so the put-off
 * preference and the isSilent and isHalf flags are never read here.
 */
package com.raltarex.motor.mine.view;

import android.widget.TextView;

import com.raltarex.motor.base.AppConfigUtils;
import com.raltarex.motor.base.view.ComBaseIovView;
import com.raltarex.motor.entity.app.AppVersionBean;
import com.raltarex.motor.mine.R;
import com.raltarex.motor.mine.presenter.AppVersionPresenter;

/**
 * About: the installed version and a check against the newest one the server lists; a newer one
 * is always offered here, even one put off before.
 */
public class AppVersionView extends ComBaseIovView<AppVersionPresenter> implements IAppVersionView {

    public TextView mTvState;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_app_version_view;
    }

    @Override
    public void onComplete() {
        TextView name = getActivity().findViewById(R.id.tv_app_version_name);
        name.setText("V" + AppConfigUtils.getInstance().getVersionName());
        mTvState = getActivity().findViewById(R.id.tv_app_version_state);
        getActivity().findViewById(R.id.btn_app_version_check).setOnClickListener(v -> checkVersion());
        // The check starts as soon as the screen is filled, so the first result needs no tap.
        checkVersion();
    }

    public void checkVersion() {
        showLoadingView();
        mPresenter.checkAppVersion();
    }

    @Override
    public void showAppVersion(AppVersionBean version, boolean isSilent, boolean isHalf) {
        boolean newer = IAppVersionView.isNewerVersion(version);
        // The state text is set on every answer. A server code of 12 against an installed 12 gives
        // latestVersionTxt, and so does a null version; only a strictly higher code also opens the
        // dialog.
        mTvState.setText(newer ? R.string.newVersionFoundTxt : R.string.latestVersionTxt);
        if (newer) {
            showUpdateDialog(version);
        }
    }
}
