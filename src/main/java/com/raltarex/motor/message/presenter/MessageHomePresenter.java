package com.raltarex.motor.message.presenter;

import com.raltarex.motor.base.listener.LoginStatusListener;
import com.raltarex.motor.base.presenter.ComIovPresenter;
import com.raltarex.motor.base.utils.LoginManager;
import com.raltarex.motor.lib.kernel.model.BaseListResponse;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.message.entity.MessageHomeData;
import com.raltarex.motor.message.repo.MessageRepository;
import com.raltarex.motor.message.view.MessageHomeView;

/**
 * Drives the message home screen and reacts to login changes while a view is attached.
 */
public class MessageHomePresenter extends ComIovPresenter<MessageHomeView> implements LoginStatusListener {


    @Override
    public void onLogin() {
        // After a login the new user's counts are fetched.
        loadUnreadCount();
    }

    @Override
    public void onLogout() {
        // On logout the rows are reset so the screen does not keep the previous user's numbers.
        if (view != null) view.refreshMessageData();
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        // Registered on attach and removed in onDestroy, so the singleton LoginManager does not
        // keep a dead presenter.
        LoginManager.getInstance().addListener(this);
    }

    @Override
    public void onDestroy() {
        LoginManager.getInstance().removeListener(this);
        super.onDestroy();
    }




    public void markAllRead() {

        // doFinally reloads the counts whether readAll succeeds, fails or errors, so the badges
        // always match the server afterwards.
        MessageRepository.getInstance().readAll()
                .doFinally(this::loadUnreadCount)
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        final boolean success = isSuccess(response);
                        if (!success) {
                            showResponseError(response);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        showWeakSignalMessage();
                    }
                });
    }


    /**
     * The loading view opened by the clear dialog is hidden in doFinally, on both success and
     * error.
     */
    public void loadUnreadCount() {
        MessageRepository.getInstance().getUnreadCount()
                .doFinally(this::hideLoading)
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseListResponse<MessageHomeData>>() {
                    @Override
                    public void onNext(BaseListResponse<MessageHomeData> response) {
                        super.onNext(response);
                        final boolean success = isSuccess(response);
                        if (success) {
                            // The view may get a null or empty list; showMessageHomeData ignores
                            // that and keeps the old rows.
                            view.showMessageHomeData(response.getData());
                        } else {
                            view.finishRefresh();
                            showResponseError(response);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.finishRefresh();
                        showWeakSignalMessage();
                    }
                });
    }

}
