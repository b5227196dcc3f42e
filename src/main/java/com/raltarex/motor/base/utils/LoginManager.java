/*
 * Keeps the app's logged-in state and tells registered screens when it changes. The login flag
 * lives in shared preferences and the token in OauthTokenUtils. Login and logout update both, and
 * logout also clears caches. Then onLogin or onLogout is called on each registered
 * LoginStatusListener on the main thread. Creating the singleton also installs an HTTP status hook
 * in IovKernel, so a 401 response while logged in forces a logout and opens the login route.
 */
package com.raltarex.motor.base.utils;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.raltarex.motor.base.entity.OauthToken;
import com.raltarex.motor.base.event.LoginSuccessEvent;
import com.raltarex.motor.base.listener.LoginStatusListener;
import com.raltarex.motor.base.repo.PublicRepository;
import com.raltarex.motor.lib.kernel.IovKernel;
import com.raltarex.motor.lib.kernel.listener.HttpStatusCodeListener;
import com.raltarex.motor.lib.utils.ThreadUtils;
import com.raltarex.motor.lib.utils.lifecycle.ActivityStackManager;
import com.raltarex.motor.lib.utils.rx.RxBus;
import com.raltarex.motor.lib.utils.rx.SimpleLogTransformer;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.lib.utils.storage.TXCacheManager;
import com.raltarex.motor.lib.utils.storage.TXSharedPreferencesUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 登录管理器
 */
public class LoginManager {
    /**
     * 持有最新的实例对象.
     */
    public static volatile LoginManager instance;

    /**
     * Created lazily by getStatusListener, so every registration passes the same object to the
     * kernel.
     */
    public HttpStatusCodeListener statusListener;

    //------listeners
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();


    public LoginManager() {
        // This runs before getInstance returns, so the first access to the manager installs the
        // 401 handler.
        registerStatusListener();
    }

    /**
     * getInstance.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * 添加状态监听
     */
    public void addListener(LoginStatusListener listener) {
        // The contains check keeps one entry per listener, so each is notified once per event. The
        // copy-on-write list lets callbacks add or remove listeners while a notification is
        // looping over it.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 检查登录
     */
    public boolean checkLoggedIn() {
        if (!isLoggedIn()) {
            // Opens the login route as a side effect before returning false.
            ARouter.getInstance()
                    .build("/account/login")
                    .navigation();
            return false;
        }
        return true;
    }

    public final HttpStatusCodeListener getStatusListener() {
        if (statusListener == null) {
            statusListener = new HttpStatusCodeListener() {
                @Override
                public void onStatusError(int statusCode) {
                    // A 401 logs the user out. Any existing LoginActivity is closed before a new
                    // one opens, so only one login screen remains. A logged-out user's requests
                    // (made when the screens hear of the logout) are not logged out again: that
                    // looped, opening login screens without end.
                    if (statusCode == 401 && isLoggedIn()) {
                        // token过期,重新登录
                        logout();
                        ActivityStackManager.getInstance().finishActivity("LoginActivity");
                        ARouter.getInstance()
                                .build("/account/login")
                                .navigation();
                    }
                }

                // A 401 reported through the success path is handled the same way as in
                // onStatusError.
                @Override
                public void onStatusSuccess(int statusCode) {
                    if (statusCode == 401 && isLoggedIn()) {
                        // token过期,重新登录
                        logout();
                        ActivityStackManager.getInstance().finishActivity("LoginActivity");
                        ARouter.getInstance()
                                .build("/account/login")
                                .navigation();
                    }
                }
            };
        }
        return statusListener;
    }

    public boolean isLoggedIn() {
        // Reads only the stored flag, not the token. logout clears the flag first, so this turns
        // false before the token is removed.
        return TXSharedPreferencesUtils.getBoolean("login_status");
    }

    public final void notifyLogoutListeners() {
        // Only entries that are LoginStatusListener instances are called, because the list has no
        // element type.
        listeners.forEach(item -> {
            if (item instanceof LoginStatusListener) {
                ((LoginStatusListener) item).onLogout();
            }
        });
    }

    /**
     * 清除本地登录状态
     */
    public final void clearLoginState() {
        //清除缓存数据
        TXCacheManager.getInstance().clear();
        //登录状态
        TXSharedPreferencesUtils.putBoolean("login_status", false);
        //清除令牌缓存
        OauthTokenUtils.getInstance().clearToken();
        //清除车辆信息缓存
        VehicleInfoUtils.getInstance().clearVehicles();
        // Listeners are told only after the caches, flag, token and vehicle data are cleared, and
        // they are told on the main thread.
        ThreadUtils.runOnMainThread(this::notifyLogoutListeners);
    }

    public final void notifyLoginListeners() {
        listeners.forEach(item -> {
            if (item instanceof LoginStatusListener) {
                ((LoginStatusListener) item).onLogin();
            }
        });
    }

    /**
     * 处理登录成功事件
     */
    public final void handleLoginSuccess(OauthToken oauthToken) {
        // 登录成功标识
        TXSharedPreferencesUtils.putBoolean("login_status", true);
        // 保存令牌
        OauthTokenUtils.getInstance().saveToken(oauthToken);
        // 发送登录成功事件
        RxBus.getInstance().post(new LoginSuccessEvent());

        // The RxBus event is posted on the calling thread, before the listeners run on the main
        // thread.
        ThreadUtils.runOnMainThread(this::notifyLoginListeners);
    }

    /**
     * 清除登录状态
     */
    public void logout() {
        // The server logout request is sent only while an access token exists. It runs on an IO
        // thread, so this call does not wait for it.
        if (!TextUtils.isEmpty(OauthTokenUtils.getInstance().getAccessToken())) {
            //网络退出登录请求
            PublicRepository.getInstance().logout()
                    .subscribeOn(Schedulers.io())
                    .compose(new SimpleLogTransformer<>())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleObserver());
        }
        // The login flag is cleared at once. The rest of the local state is cleared 500 ms later,
        // so the token stays readable just after the logout request is issued.
        TXSharedPreferencesUtils.putBoolean("login_status", false);
        ThreadUtils.runOnMainThreadDelayed(this::clearLoginState, 500L);
    }

    /**
     * 移除监听
     */
    public void removeListener(LoginStatusListener listener) {
        listeners.remove(listener);
    }

    /**
     * 用户登录成功
     */
    public void login(OauthToken oauthToken) {
        // handleLoginSuccess runs on a pool thread, so isLoggedIn may still return false right
        // after login returns.
        ThreadUtils.runOnThreadPool(() -> handleLoginSuccess(oauthToken));
    }

    /**
     * 注册登录状态监听
     */
    public void registerStatusListener() {
        IovKernel.setHttpStatusCodeListener(getStatusListener());
    }

}
