/*
 * Adds two user-center requests to the current-user presenter: fetching the avatar choices and
 * saving the chosen one. Both hide loading when the stream ends, success or not. The avatar list
 * opens a dialog only if the response succeeds and carries data, while saving the portrait updates
 * only the cached account and gives the view no callback here.
 */
package com.raltarex.motor.mine.presenter;

import com.raltarex.motor.base.presenter.ComCurrentUserPresenter;
import com.raltarex.motor.base.utils.AccountInfoUtils;
import com.raltarex.motor.entity.account.AccountInfo;
import com.raltarex.motor.lib.kernel.model.BaseListResponse;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.mine.repo.MineRepository;
import com.raltarex.motor.mine.view.UserCenterView;

/**
 * @description: Presenter for User Center
 */
public class UserCenterPresenter extends ComCurrentUserPresenter<UserCenterView> {

    public void loadPortraitList() {
        MineRepository.getInstance().getPortraitList()
                .doFinally(this::hideLoading)
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseListResponse<String>>() {

                    @Override
                    public void onNext(BaseListResponse response) {
                        super.onNext(response);
                        // A success with no data is treated like a failure and shows the response
                        // error instead of an empty dialog.
                        if (isSuccessWithData(response)) {
                            view.showAvatarDialog(response.getData());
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

    public void updateHeadPortrait(String headPortrait) {
        // Sends only the headPortrait field. With no onError override here, a transport error gets
        // only SimpleObserver's own handling and no weak-signal message.
        MineRepository.getInstance().updateUserInfo(buildStringMap("headPortrait", headPortrait))
                .doFinally(this::hideLoading)
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseResponse>() {

                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        if (isSuccess(response)) {
                            AccountInfo account = AccountInfoUtils.getCurrentAccount();
                            account.setHeadPortrait(headPortrait);
                            AccountInfoUtils.setCurrentAccount(account);
                        } else {
                            showResponseError(response);
                        }
                    }
                });
    }

}
