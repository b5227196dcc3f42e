/*
 * Sends a new nickname to the server and, when it succeeds, writes it into the cached current
 * account before telling the view. An unsuccessful response shows its error and a transport error
 * shows the weak-signal message; in both cases the cache and the view keep the old name, and
 * loading is hidden either way.
 */
package com.raltarex.motor.mine.presenter;

import com.raltarex.motor.base.presenter.ComIovPresenter;
import com.raltarex.motor.base.utils.AccountInfoUtils;
import com.raltarex.motor.entity.account.AccountInfo;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.mine.repo.MineRepository;
import com.raltarex.motor.mine.view.UpdateNameView;

/**
 * @description: Presenter for updating name
 */
public class UpdateNamePresenter extends ComIovPresenter<UpdateNameView> {

    public void updateNickname(String nickname) {
        MineRepository.getInstance().updateUserInfo(buildStringMap("nickname", nickname))
                .doFinally(this::hideLoading)
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseResponse>() {

                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        if (isSuccess(response)) {
                            // The cache is updated first, so anything the view reads from
                            // AccountInfoUtils in onNicknameUpdated already sees the new name.
                            AccountInfo account = AccountInfoUtils.getCurrentAccount();
                            account.setNickname(nickname);
                            AccountInfoUtils.setCurrentAccount(account);
                            view.onNicknameUpdated(nickname);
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
