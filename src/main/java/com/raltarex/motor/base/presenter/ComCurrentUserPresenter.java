/*
 * Fetches the logged-in user's account from PublicRepository, stores it as the current account and
 * hands it to the view. The silent refresh and the load share one request path, and the flag only
 * decides whether failures are shown to the user.
 */
package com.raltarex.motor.base.presenter;

import com.raltarex.motor.base.repo.PublicRepository;
import com.raltarex.motor.base.utils.AccountInfoUtils;
import com.raltarex.motor.base.view.ICurrentUserView;
import com.raltarex.motor.entity.account.AccountInfo;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;

public class ComCurrentUserPresenter<V extends ICurrentUserView> extends ComIovPresenter<V>{
    /**
     * desc: 刷新当前用户信息
     */
    public void refreshCurrentUser(){
        loadCurrentUser(false);
    }

    /**
     * desc:加载当前登录用户信息
     */
    public void loadCurrentUser(boolean showErrorTip) {
        // Shows no loading view itself, but hideLoading still runs when the stream ends, which
        // closes any loading view a caller opened.
        PublicRepository.getInstance().getCurrentUser()
            .doFinally(this::hideLoading)
            .compose(getSecondaryTransformer())
            .subscribe(new SimpleObserver<BaseResponse<AccountInfo> >() {
                @Override
                public void onNext(BaseResponse<AccountInfo> response) {
                    super.onNext(response);
                    if( isSuccessWithData(response)){
                        // The account is stored before the view sees it, so code reached from
                        // showAccountInfo reads the new value.
                        AccountInfoUtils.setCurrentAccount(response.getData());
                        view.showAccountInfo(response.getData());
                    }else if( showErrorTip ){
                        showResponseError(response);
                    }
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    if( showErrorTip ){
                        showWeakSignalMessage();
                    }
                }
            });
    }
}
