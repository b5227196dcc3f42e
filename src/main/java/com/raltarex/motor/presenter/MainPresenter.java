/*
 * Drives the main screen's background work. It creates child presenters for the current user,
 * languages, app version and push on first use, attaches each to the same view, and forwards calls
 * to them. On attach it listens for login changes, registers two JS plugins, and subscribes to
 * OauthRefreshEvent; each event restarts a 5-second main-thread delay, after which one token
 * refresh runs under the write lock in OauthTokenUtils. It also loads pending shared vehicle keys,
 * accepts a share, and sends a cancel-logout request, reporting results through the view.
 * onDestroy removes the listener and subscription, drops any pending refresh, and destroys the
 * push and current-user children.
 */
package com.raltarex.motor.presenter;

import android.os.Handler;
import android.os.Looper;

import com.raltarex.motor.account.repo.AccountRepository;
import com.raltarex.motor.base.entity.OauthToken;
import com.raltarex.motor.base.event.OauthRefreshEvent;
import com.raltarex.motor.base.group.ChannelUtils;
import com.raltarex.motor.base.group.push.presenter.PushPresenter;
import com.raltarex.motor.base.jsbrige.AccountJsPlugin;
import com.raltarex.motor.base.jsbrige.WebConfigJsPlugin;
import com.raltarex.motor.base.listener.LoginStatusListener;
import com.raltarex.motor.base.presenter.ComCurrentUserPresenter;
import com.raltarex.motor.base.presenter.ComIovPresenter;
import com.raltarex.motor.base.utils.LoginManager;
import com.raltarex.motor.base.utils.OauthTokenUtils;
import com.raltarex.motor.dialog.BluetoothShareReceiveDialog;
import com.raltarex.motor.dweb.jsbrige.JSPluginManager;
import com.raltarex.motor.entity.event.MotorcycleRefreshEvent;
import com.raltarex.motor.lib.kernel.model.BaseListResponse;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.log.LogUtils;
import com.raltarex.motor.lib.utils.rx.RxBus;
import com.raltarex.motor.lib.utils.rx.RxUtils;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.mine.presenter.AppVersionPresenter;
import com.raltarex.motor.mine.presenter.SetLanguagePresenter;
import com.raltarex.motor.motorcycle.entity.ShareKeyBean;
import com.raltarex.motor.motorcycle.repo.MotoRepository;
import com.raltarex.motor.view.impl.MainView;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

public class MainPresenter extends ComIovPresenter<MainView> implements LoginStatusListener {

    /**
     * The four child presenters start null and are created by the method that first needs them.
     */
    public ComCurrentUserPresenter currentUserPresenter;
    public SetLanguagePresenter languagePresenter;
    public AppVersionPresenter appVersionPresenter;
    public PushPresenter pushPresenter;
    /**
     * The OauthRefreshEvent subscription, replaced on every attach.
     */
    public Disposable eventDisposable;
    /**
     * The handler and runnable are created once and reused, so removeCallbacks can find a refresh
     * that is still pending.
     */
    public Handler handler;
    public Runnable refreshRunnable;

    /**
     * The first call creates and attaches the child; later calls reuse it. loadCurrentUser and
     * loadLanguages follow the same pattern.
     */
    public void checkAppVersion() {
        if (appVersionPresenter == null) {
            appVersionPresenter = new AppVersionPresenter();
            appVersionPresenter.attachView(view);
        }
        appVersionPresenter.checkAppVersion();
    }

    public void loadCurrentUser() {
        if (currentUserPresenter == null) {
            currentUserPresenter = new ComCurrentUserPresenter();
            currentUserPresenter.attachView(view);
        }
        currentUserPresenter.refreshCurrentUser();
    }

    public void loadLanguages() {
        if (languagePresenter == null) {
            languagePresenter = new SetLanguagePresenter();
            languagePresenter.attachView(view);
        }
        languagePresenter.loadLanguages();
    }

    public void refreshPush() {
        // Push is not started when no push presenter can be obtained.
        if (getPushPresenter() != null) {
            getPushPresenter().startPush();
        }
    }

    /**
     * A failed lookup leaves the field null, so every call retries it; the exception is printed
     * and swallowed, and null may be returned.
     */
    public final PushPresenter getPushPresenter() {
        if (pushPresenter == null) {
            try {
                pushPresenter = ChannelUtils.getPushPresenter();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (pushPresenter != null) {
                pushPresenter.attachView(view);
            }
        }
        return pushPresenter;
    }


    /**
     * 注册要使用的Js插件
     */
    public final void registerJsPlugins() {
        JSPluginManager.registerPlugin("accountWebHandle", AccountJsPlugin.class, true);

        JSPluginManager.registerPlugin("WebConfigHandle", WebConfigJsPlugin.class, true);
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        LoginManager.getInstance().addListener(this);
        registerJsPlugins();
        // Disposing the previous subscription first keeps repeated attaches from stacking
        // subscribers.
        RxUtils.dispose(eventDisposable);
        eventDisposable = RxBus.getInstance().toObservable(OauthRefreshEvent.class)
                .compose(this.getSecondaryTransformer())
                .subscribe(this::onOauthRefresh);
    }

    public final void onOauthRefresh(OauthRefreshEvent e) {
        postRefresh();
    }

    /**
     * Removing the pending runnable before posting debounces events: events at 0 s and 3 s produce
     * one refresh at 8 s.
     */
    public final void postRefresh() {
        LogUtils.e("postOnRefresh-----get OauthRefreshEvent");
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        if (refreshRunnable == null) {
            refreshRunnable = new Runnable() {
                @Override
                public void run() {
                    refreshOauthToken();
                }
            };
        }
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, 5 * 1000);
    }

    public final void refreshOauthToken() {
        // Returns early if a refresh already holds the write lock, so two refresh requests never
        // overlap.
        if (OauthTokenUtils.getInstance().isWriteLocked()) {
            return;
        }
        LogUtils.e("postOnRefresh-----start postOnRefresh");
        // The lock is taken before the request starts; doFinally releases it after success, error
        // or disposal.
        OauthTokenUtils.getInstance().lockWriteOnMainThread();
        AccountRepository.getInstance().refreshToken()
                .compose(this.getSecondaryTransformer())
                .doFinally(MainPresenter::clearTokenRefreshing)
                .subscribe(new SimpleObserver<BaseResponse<OauthToken>>() {
                    @Override
                    public void onNext(BaseResponse<OauthToken> oauthToken) {
                        super.onNext(oauthToken);
                        // The token is stored only on a successful response that carries data;
                        // otherwise the old token stays.
                        if (isSuccessWithData(oauthToken)) {
                            OauthTokenUtils.getInstance().updateToken(oauthToken.getData());
                        }
                    }
                });
    }

    /**
     * Static, so it can serve as the doFinally action; it releases the lock taken in
     * refreshOauthToken.
     */
    public static void clearTokenRefreshing() {
        OauthTokenUtils.getInstance().unlockWriteOnMainThread();
    }

    @Override
    public void onLogin() {
        // Push is only stopped here and is not restarted by this method.
        if (pushPresenter != null) {
            pushPresenter.stopPush();
        }
    }

    @Override
    public void onLogout() {
        // Reloads the current user after the default delay rather than immediately.
        postOnMainWithDefaultDelay(this::loadCurrentUser);
    }

    @Override
    public void onDestroy() {
        LoginManager.getInstance().removeListener(this);
        RxUtils.dispose(eventDisposable);
        if (handler != null && refreshRunnable != null) {
            handler.removeCallbacks(refreshRunnable);
        }
        if (pushPresenter != null) {
            pushPresenter.onDestroy();
            pushPresenter = null;
        }
        if (currentUserPresenter != null) {
            currentUserPresenter.onDestroy();
            currentUserPresenter = null;
        }
        super.onDestroy();
    }

    /**
     * Creates the language child exactly as loadLanguages does, then hands it the raw list to
     * compare.
     */
    public void showLanguages(List languages) {
        if (languagePresenter == null) {
            languagePresenter = new SetLanguagePresenter();
            languagePresenter.attachView(view);
        }
        languagePresenter.checkLanguageUpdate(languages);
    }

    public void loadSharedKeys() {
        MotoRepository.getInstance().getVehiclesToBeReceived()
                .doFinally(this::hideLoading)
                .compose(this.getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseListResponse<ShareKeyBean>>() {
                    @Override
                    public void onNext(BaseListResponse<ShareKeyBean> response) {
                        super.onNext(response);
                        // A null or empty list is only logged; no dialog is shown.
                        if (response == null || response.getData() == null || response.getData().isEmpty()) {
                            LogUtils.e("⚠️ 收到空被授权钥匙列表");
                            return;
                        }
                        // Only the first pending key is shown; the rest wait for a later call.
                        ShareKeyBean firstVehicle = response.getData().get(0);
                        if (firstVehicle == null) {
                            LogUtils.error("❌ 数组非空但首元素获取失败");
                            return;
                        }
                        // If the view is null, nothing is shown.
                        if (view != null) {
                            view.showShareReceiveDialog(firstVehicle);
                        }
                    }
                });
    }

    /**
     * shareKey must not be null, since its id is read at once; the request sends that id together
     * with the phone fingerprint.
     */
    public void acceptShare(ShareKeyBean shareKey, String phoneFingerprint) {
        showLoading();
        HashMap params = new HashMap<>();
        params.put("id", shareKey.getId());
        params.put("phoneFingerprint", phoneFingerprint);
        MotoRepository.getInstance().acceptShareKey(params)
                .doFinally(this::hideLoading)
                .compose(this.getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        hideLoading();
                        // The receive dialog is dismissed whether the share succeeds or fails.
                        BluetoothShareReceiveDialog.dismissCurrent();
                        if (isSuccess(baseResponse)) {
                            LogUtils.e("✅ 成功接受共享");
                            // Posting MotorcycleRefreshEvent lets subscribers reload their vehicle
                            // list.
                            RxBus.getInstance().post(new MotorcycleRefreshEvent());
                        } else {
                            showResponseError(baseResponse);
                            LogUtils.error("❌ 接受共享失败: " +
                                    (baseResponse != null ? baseResponse.getMsg() : "未知错误"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        BluetoothShareReceiveDialog.dismissCurrent();
                        showWeakSignalMessage();
                        LogUtils.error("❌ 接受共享网络错误: " + e.getMessage());
                    }
                });
    }

    /**
     * Sends a cancel-logout request; success needs no further action here, and failure shows the
     * response error or a weak-signal message.
     */
    public void loadAccount() {
        AccountRepository.getInstance()
                .cancelLogout()
                .doFinally(this::hideLoading)
                .compose(this.getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        if (isSuccess(response)) {
                            //取消注销成功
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
