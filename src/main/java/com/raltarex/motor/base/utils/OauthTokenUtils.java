/*
 * Holds the OAuth token as a static in-memory copy, backed by a JSON entry in shared preferences
 * keyed by the API host without its port. getToken loads it lazily under the read lock, and save,
 * update and clear write both copies. The write lock can be taken and released on the main thread
 * through posted tasks. While it is held, other threads reading the token wait.
 */
package com.raltarex.motor.base.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.raltarex.motor.base.authority.ApiConstant;
import com.raltarex.motor.base.entity.OauthToken;
import com.raltarex.motor.lib.utils.GsonHelper;
import com.raltarex.motor.lib.utils.log.LogUtils;
import com.raltarex.motor.lib.utils.storage.TXSharedPreferencesUtils;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 令牌工具
 *
 */
public class OauthTokenUtils {
    /**
     * 持有最新实例对象.
     */
    public static volatile OauthTokenUtils instance;

    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Static, so every instance shares it. Null means nothing is loaded yet, or the token was
     * cleared.
     */
    public static OauthToken cachedToken;

    public Handler handler;

    public static String getSessionKey() {
        return ApiConstant.getHostWithoutPort() + "@IOV_ACCESS_SESSION";
    }

    /**
     * getInstance.
     */
    public static OauthTokenUtils getInstance() {
        if (instance == null) {
            synchronized (OauthTokenUtils.class) {
                if (instance == null) {
                    instance = new OauthTokenUtils();
                }
            }
        }
        return instance;
    }

    public String getAccessToken() {
        if (getToken() != null) {
            return getToken().getAccessToken();
        } else {
            return "";
        }
    }

    public String getAuthorization() {
        String accessToken = getAccessToken();
        if (!TextUtils.isEmpty(accessToken)) {
            return "Bearer " + accessToken;
        } else {
            return null;
        }
    }

    public long getExpiresTime() {
        if (getToken() != null) {
            return getToken().getExpiresTime();
        } else {
            return -1;
        }
    }

    /**
     * 计算失效时间
     */
    public final long calcExpiresTime(long expiresIn) {
        long delta = 2000;
        long time = System.currentTimeMillis();
        // Keeps two thirds of expiresIn, scaled to milliseconds. expiresIn 3600 gives now + 3600 *
        // 2000 / 3 = 2,400,000 ms, or 40 minutes.
        return time + (expiresIn * delta / 3);
    }

    public OauthToken getToken() {
        lock.readLock().lock();
        try {
            if (cachedToken == null) {
                // Preferences are read only while nothing is cached, such as after a start or
                // clearToken. A parse failure is logged and leaves null.
                String session = TXSharedPreferencesUtils.getString(getSessionKey());
                if (!TextUtils.isEmpty(session)) {
                    try {
                        cachedToken = GsonHelper.fromJson(session, OauthToken.class);
                    } catch (Exception e) {
                        LogUtils.log(e.toString());
                    }
                }
            }
            return cachedToken;
        } finally {
            lock.readLock().unlock();
        }
    }

    public String getRefreshToken() {
        if (getToken() != null) {
            return getToken().getRefreshToken();
        } else {
            return "";
        }
    }

    public String getRegistrationId() {
        if (getToken() != null) {
            return getToken().getRegistrationId();
        } else {
            return "";
        }
    }

    /**
     * 是否过期
     */
    public boolean isExpired() {
        long expiresTime = getExpiresTime();
        if (expiresTime < 0) {
            // With no token the expiry is -1, so the token counts as not expired.
            return false;
        }
        return System.currentTimeMillis() > getExpiresTime();
    }

    public boolean isWriteLocked() {
        return lock.isWriteLocked();
    }

    public final void lockWrite() {
        // While another thread holds this lock, getToken callers wait at the read lock. The holder
        // itself can still read, because the lock lets a writer take the read lock.
        lock.writeLock().lock();
    }

    public final void unlockWrite() {
        lock.writeLock().unlock();
    }

    /**
     * 主线程上锁
     */
    public void lockWriteOnMainThread() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // The write lock belongs to the thread that takes it, so posting makes the main thread its
        // owner. unlockWriteOnMainThread must follow, or token reads on other threads stay
        // blocked.
        handler.post(this::lockWrite);
    }

    /**
     * 保存令牌
     */
    public void saveToken(OauthToken oauthToken) {
        // A null token is ignored. expiresTime is recomputed from expiresIn at save time.
        if (oauthToken != null) {
            //计算失效时间
            long expiresIn = calcExpiresTime(oauthToken.getExpiresIn());
            oauthToken.setExpiresTime(expiresIn);
            cachedToken = oauthToken;
            TXSharedPreferencesUtils.putString(getSessionKey(), GsonHelper.toJson(cachedToken));
        }
    }

    /**
     * 清除令牌
     */
    public void clearToken() {
        cachedToken = null;
        TXSharedPreferencesUtils.remove(getSessionKey());
    }

    /**
     * 主线程解锁
     */
    public void unlockWriteOnMainThread() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // Releasing the lock on any thread other than its owner throws
        // IllegalMonitorStateException, so this also posts to the main looper.
        handler.post(this::unlockWrite);
    }

    /**
     * 更新令牌
     */
    public void updateToken(OauthToken oauthToken) {
        // Changes only the access token, refresh token and expiry, and keeps other fields such as
        // the registration id. It does nothing unless a token is already in memory.
        if (oauthToken != null && cachedToken != null) {
            //计算失效时间
            long expiresIn = calcExpiresTime(oauthToken.getExpiresIn());
            cachedToken.setExpiresTime(expiresIn);
            cachedToken.setAccessToken(oauthToken.getAccessToken());
            cachedToken.setRefreshToken(oauthToken.getRefreshToken());
            TXSharedPreferencesUtils.putString(getSessionKey(), GsonHelper.toJson(cachedToken));
        }
    }

}
