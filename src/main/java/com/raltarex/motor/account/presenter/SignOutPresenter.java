/*
 * Submits an account unregistration. signOut calls unregister on AccountRepository, and only a
 * successful response tells the view to go back to login. Otherwise the server error is shown, or
 * a weak-signal message if the stream fails.
 */
package com.raltarex.motor.account.presenter;

import com.raltarex.motor.account.repo.AccountRepository;
import com.raltarex.motor.account.view.impl.SignOutView;
import com.raltarex.motor.base.presenter.ComIovPresenter;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;

/**
 * 登出
 */
public class SignOutPresenter extends ComIovPresenter<SignOutView> {

    /**
     * 注销用户
     */
    public void signOut(){
        // Loading is hidden when the call ends, whatever the outcome.
        AccountRepository.getInstance().unregister()
                .doFinally(this::hideLoading)
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseResponse>() {
                    @Override
                    public void onNext(final BaseResponse response) {
                        super.onNext(response);
                        //提交注销成功
                        if (isSuccess(response)) {
                            // Only a successful response moves the user back to the login screen.
                            view.logoutToLogin();
                        } else {
                            //提交注销失败
                            showResponseError(response);
                        }
                    }

                    @Override
                    public void onError(final Throwable e) {
                        super.onError(e);
                        showWeakSignalMessage();
                    }
                });
    }
}
