/*
 * Asks the repository for the latest app version and hands the result to the view only when the
 * response succeeds and carries data, so a failed or empty response never reaches the view. Both
 * flags are not read here; they are only passed through to showAppVersion, and checkAppVersion
 * sends both as false.
 */
package com.raltarex.motor.mine.presenter;

import com.raltarex.motor.base.presenter.ComIovPresenter;
import com.raltarex.motor.entity.app.AppVersionBean;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.mine.repo.MineRepository;
import com.raltarex.motor.mine.view.IAppVersionView;

/**
 * @Description:Check app version
 */
public class AppVersionPresenter extends ComIovPresenter<IAppVersionView> {

    public void checkAppVersion() {
        requestAppVersion(false, false);
    }

    /**
     * Load the application version
     */
    public void requestAppVersion(boolean isSilent, boolean isHalf) {
        MineRepository.getInstance().getAppVersion()
                .compose(getSecondaryTransformer())
                .doFinally(this::hideLoading)
                .subscribe(new SimpleObserver<BaseResponse<AppVersionBean>>() {

                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        // Needs data as well as success, so a success response with no body never
                        // calls showAppVersion.
                        if (isSuccessWithData(response)) {
                            view.showAppVersion((AppVersionBean) response.getData(), isSilent, isHalf);
                        }
                    }
                });
    }
}
