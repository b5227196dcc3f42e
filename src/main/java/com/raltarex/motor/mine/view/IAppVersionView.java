/*
 * Lets any view offer an app update. showAppVersion filters the presenter's answer, and
 * showUpdateDialog binds the version into an AppUpdateDialog on the view's activity.
 * isNewerVersion compares version codes. The isSilent and isHalf flags are not read by the
 * default.
 */
package com.raltarex.motor.mine.view;

import com.raltarex.motor.base.AppConfigUtils;
import com.raltarex.motor.entity.app.AppVersionBean;
import com.raltarex.motor.lib.base.presenter.IBaseIovView;
import com.raltarex.motor.lib.utils.storage.TXSharedPreferencesUtils;
import com.raltarex.motor.mine.dialog.AppUpdateDialog;

/**
 * A view that is told the newest app version the server lists.
 */
public interface IAppVersionView extends IBaseIovView {

    /**
     * Offers a newer version in the update dialog; a version the user put off ("NotUpdate",
     * written by the dialog's cancel) is not offered again unless it must be installed.
     */
    default void showAppVersion(AppVersionBean version, boolean isSilent, boolean isHalf) {
        if (!isNewerVersion(version)) {
            return;
        }
        // The stored key is per version code, so code 12 is looked up as "AppUpdate@12"; putting
        // off one version does not hide a later one.
        if (!version.isMustUpgrade() && "NotUpdate".equals(TXSharedPreferencesUtils.getString("AppUpdate@" + version.getCode()))) {
            return;
        }
        showUpdateDialog(version);
    }

    default void showUpdateDialog(AppVersionBean version) {
        AppUpdateDialog dialog = new AppUpdateDialog(getActivity());
        dialog.bindVersion(version);
        dialog.show();
    }

    static boolean isNewerVersion(AppVersionBean version) {
        // The check is strictly greater: an equal or lower code, or a null version, is not newer.
        return version != null && version.getCode() > AppConfigUtils.getInstance().getVersionCode();
    }
}
