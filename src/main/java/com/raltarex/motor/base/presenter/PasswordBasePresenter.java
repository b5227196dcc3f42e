/*
 * Encrypts a password with the server's RSA public key and hands the result to a listener. A key
 * cached under "Public_Key_cache" is tried first. If it is absent, unreadable or gives an empty
 * result, the key is fetched from PublicRepository behind a loading view, then used and cached
 * again. The listener may therefore be called at once or later, and is not called when the fetch
 * or the encryption fails.
 */
package com.raltarex.motor.base.presenter;

import android.text.TextUtils;

import com.raltarex.motor.base.entity.PublicKeyResponse;
import com.raltarex.motor.base.repo.PublicRepository;
import com.raltarex.motor.base.utils.CacheUtils;
import com.raltarex.motor.lib.base.presenter.IBaseIovView;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.GsonHelper;
import com.raltarex.motor.lib.utils.encipher.RSAUtils;
import com.raltarex.motor.lib.utils.log.LogUtils;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;

public abstract class PasswordBasePresenter<V extends IBaseIovView> extends ComIovPresenter<V> {

    /**
     * desc:密码加密
     */
    public void encipher(String password, EncipherListener listener) {
        // Without a listener there is nowhere to deliver the result, so no request is made.
        if (listener == null) {
            return;
        }
        String cacheKey = CacheUtils.getInstance().getCachedString("Public_Key_cache");
        if (!TextUtils.isEmpty(cacheKey)) {
            try {
                PublicKeyResponse responseBean = GsonHelper.fromJson(cacheKey, PublicKeyResponse.class);
                if (responseBean != null && !TextUtils.isEmpty(responseBean.getPublicKey())) {
                    String encryptedPassword = RSAUtils.encryptByPublicKey(responseBean.getPublicKey(), password);
                    if( !TextUtils.isEmpty(encryptedPassword)) {
                        listener.onEncrypted(encryptedPassword);
                        return;
                    }
                }
            } catch (Exception e) {
                // A bad cached entry is only logged, and control falls through to fetch a fresh
                // key.
                LogUtils.error(e.toString());
            }
        }
        showLoading();
        PublicRepository.getInstance().getPublicKey()
            .compose(getSecondaryTransformer())
            .doFinally(this::hideLoading)
            .subscribe(new SimpleObserver<BaseResponse<PublicKeyResponse>>() {
                @Override
                public void onNext(BaseResponse<PublicKeyResponse> response) {
                    super.onNext(response);
                    if (isSuccess(response)) {
                        try {
                            String encryptedPassword = RSAUtils.encryptByPublicKey(response.getData().getPublicKey(), password);
                            if( !TextUtils.isEmpty(encryptedPassword)) {
                                listener.onEncrypted(encryptedPassword);
                            }
                            // The key is cached even when encryption gave an empty string.
                            // 3*60*60*1000 is 10,800,000, which is three hours if counted in
                            // milliseconds.
                            CacheUtils.getInstance().putString("Public_Key_cache",GsonHelper.toJson(response.getData()),3*60*60*1000);
                        } catch (Exception e) {
                            // A null data field or an encryption error ends here and is only
                            // logged, so the listener is not called.
                            LogUtils.error(e.toString());
                        }
                    } else {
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

    public interface EncipherListener {
        void onEncrypted(String encryptedPassword);
    }
}
