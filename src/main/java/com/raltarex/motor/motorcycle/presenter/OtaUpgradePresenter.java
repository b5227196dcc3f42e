/*
 * Checks whether an OTA upgrade task can still be installed and tells the view where to navigate;
 * it also loads the task's detail for display. checkUpgradeVersion shows the loader, calls
 * checkUpgradeTaskVersion and hides the loader in doFinally. On success it navigates to the
 * caller's target view when upgrading is possible, and to "UPGRADE_SUCCESS" otherwise. Both
 * methods surface failure responses and report network errors through showWeakSignalMessage.
 */
package com.raltarex.motor.motorcycle.presenter;

import com.raltarex.motor.base.presenter.ComIovPresenter;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.motorcycle.entity.OtaUpgradeDetailBean;
import com.raltarex.motor.motorcycle.entity.UpgradeTaskVersionCheckBean;
import com.raltarex.motor.motorcycle.repo.MotoRepository;
import com.raltarex.motor.motorcycle.view.OTATipView;

public class OtaUpgradePresenter extends ComIovPresenter<OTATipView> {

    /**
     * targetView is used as the destination only when the check allows upgrading; otherwise a
     * fixed destination replaces it.
     */
    public void checkUpgradeVersion(String taskId, String targetView) {
        showLoading();
        MotoRepository.getInstance()
                .checkUpgradeTaskVersion(taskId)
                .doFinally(this::hideLoading)
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseResponse<UpgradeTaskVersionCheckBean>>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        if (isSuccessWithData(response)) {
                            UpgradeTaskVersionCheckBean data = (UpgradeTaskVersionCheckBean) response.getData();
                            // Example: task "t1" with targetView "DETAIL" navigates to ("t1",
                            // "DETAIL") when isCanUpgrade is true, and to ("t1",
                            // "UPGRADE_SUCCESS") when it is false.
                            String destination = data.isCanUpgrade() ? targetView : "UPGRADE_SUCCESS";
                            view.navigateToUpgrade(taskId, destination);
                        } else {
                            // A failed check leads to no navigation, so the view stays where it
                            // is.
                            showResponseError(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showWeakSignalMessage();
                    }
                });
    }

    public void loadUpgradeInfo(String taskId) {
        MotoRepository.getInstance()
                .getUpgradeTaskDetail(taskId)
                .doFinally(this::hideLoading)
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseResponse<OtaUpgradeDetailBean>>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        if (isSuccessWithData(response)) {
                            view.showUpgradeInfo((OtaUpgradeDetailBean) response.getData());
                        } else {
                            showResponseError(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showWeakSignalMessage();
                    }
                });
    }
}
