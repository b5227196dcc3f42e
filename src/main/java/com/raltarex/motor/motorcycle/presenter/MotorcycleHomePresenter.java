/*
 * Home presenter for the vehicle screens, built on the list presenter. On login it refreshes the
 * view's fragments, and on logout it reloads the vehicle list. While attached, it listens on
 * `RxBus` for refresh and none events and turns them into `refreshFragments` and
 * `showNoneFragment` calls. Attaching registers the login listener and both subscriptions, and
 * `onDestroy` removes all three.
 */
package com.raltarex.motor.motorcycle.presenter;

import com.raltarex.motor.base.listener.LoginStatusListener;
import com.raltarex.motor.base.utils.LoginManager;
import com.raltarex.motor.entity.event.MotorcycleNoneEvent;
import com.raltarex.motor.entity.event.MotorcycleRefreshEvent;
import com.raltarex.motor.lib.utils.rx.RxBus;
import com.raltarex.motor.lib.utils.rx.RxUtils;
import com.raltarex.motor.motorcycle.view.MotorcycleHomeView;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public class MotorcycleHomePresenter extends MotorcycleListPresenter<MotorcycleHomeView> implements LoginStatusListener {

    /**
     * Kept so a re-attach or destroy can dispose the previous bus subscriptions.
     */
    public Disposable refreshDisposable, noneDisposable;

    // 当用户登录时，刷新车辆相关页面
    @Override
    public void onLogin() {
        // The view may already be detached when a login arrives, hence the null check.
        if (view != null)
            view.refreshFragments();
    }

    // 当用户退出时，重新加载车辆列表
    @Override
    public void onLogout() {
        // Uses `loadVehicles` inherited from the list presenter; it does not touch the fragments
        // directly.
        loadVehicles();
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        // Registered on every attach and removed only in `onDestroy`.
        LoginManager.getInstance().addListener(this);
        // Disposing before resubscribing keeps repeated attaches from stacking duplicate handlers.
        RxUtils.dispose(refreshDisposable);
        refreshDisposable = RxBus.getInstance()
                .toObservable(MotorcycleRefreshEvent.class)
                .distinctUntilChanged()
                .compose(getSecondaryTransformer())
                .subscribe(new Consumer<MotorcycleRefreshEvent>() {
                    @Override
                    public void accept(MotorcycleRefreshEvent event) {
                        if (view != null)
                            view.refreshFragments();
                    }
                });

        RxUtils.dispose(noneDisposable);
        noneDisposable = RxBus.getInstance()
                .toObservable(MotorcycleNoneEvent.class)
                .distinctUntilChanged()
                .compose(getSecondaryTransformer())
                .subscribe(new Consumer<MotorcycleNoneEvent>() {
                    @Override
                    public void accept(MotorcycleNoneEvent event) {
                        if (view != null)
                            view.showNoneFragment();
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The listener is removed and the subscriptions disposed before the base teardown.
        LoginManager.getInstance().removeListener(this);
        RxUtils.dispose(refreshDisposable);
        RxUtils.dispose(noneDisposable);
        super.onDestroy();
    }
}
