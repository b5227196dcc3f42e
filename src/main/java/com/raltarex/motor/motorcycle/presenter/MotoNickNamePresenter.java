/*
 * Encrypts a nickname and saves it for a vehicle. `validateNickName` runs `encipher`, and its
 * callback passes the cipher text through `saveNickName` to `submitNickName`. That method posts
 * `vid` and `vehNickname`, then calls `onUpdateSuccess` on success, shows the response error on a
 * server failure, and shows the weak-signal message on a transport error.
 */
package com.raltarex.motor.motorcycle.presenter;

import com.raltarex.motor.base.presenter.PasswordBasePresenter;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.motorcycle.repo.MotoRepository;
import com.raltarex.motor.motorcycle.view.MotoNickNameView;

/**
 * 给车起个昵称
 */
public class MotoNickNamePresenter extends PasswordBasePresenter<MotoNickNameView> {
    /**
     * Despite its parameter name, it receives the encrypted nickname when reached through
     * `validateNickName`.
     */
    public final void saveNickName(String vehicleId, String nickName) {
        submitNickName(vehicleId, nickName);
    }

    public final void submitNickName(String vehicleId, String encryptedNickName) {
        MotoRepository.getInstance()
                .setVehicleNickname(buildStringMap("vid", vehicleId, "vehNickname", encryptedNickName))
                .doFinally(this::hideLoading)
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse base) {
                        super.onNext(base);
                        if (isSuccess(base)) {
                            view.onUpdateSuccess();
                        } else {
                            showResponseError(base);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showWeakSignalMessage();
                    }
                });
    }

    // 加密昵称后提交
    public void validateNickName(String vehicleId, String nickName) {
        encipher(nickName, encryptedNickName -> saveNickName(vehicleId, encryptedNickName));
    }
}
