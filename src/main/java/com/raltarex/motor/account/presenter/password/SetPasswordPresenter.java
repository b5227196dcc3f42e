/*
 * Sets a first password for the account: verifyAndSubmitPassword enciphers it and posts it as the
 * single "password" field. On success the locally stored OauthToken is flagged as having a
 * password. The app then routes to the vehicle-binding page, marked as part of registration, and
 * this page finishes. Failures show the response error or the weak-signal message.
 */
package com.raltarex.motor.account.presenter.password;

import com.alibaba.android.arouter.launcher.ARouter;
import com.raltarex.motor.account.repo.AccountRepository;
import com.raltarex.motor.account.view.impl.SetPasswordView;
import com.raltarex.motor.base.entity.OauthToken;
import com.raltarex.motor.base.presenter.PasswordBasePresenter;
import com.raltarex.motor.base.utils.OauthTokenUtils;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;

/**
 * 设置密码模块逻辑处理类...
 */

public class SetPasswordPresenter extends PasswordBasePresenter<SetPasswordView> {

    public void verifyAndSubmitPassword(String password) {
        //加密后发起密码设置请求
        encipher(password, pwd -> submitPassword(pwd));
    }


    private void submitPassword(String password) {
        AccountRepository.getInstance().setPassword(buildStringMap(
                "password", password //密码
        ))
                .compose(getSecondaryTransformer())
                .doFinally(this::hideLoading) //插入隐藏动画逻辑
                .subscribe(new SimpleObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse o) {
                        super.onNext(o);
                        if (isSuccess(o)) {
                            // This is a read-modify-write on the stored token, and the flag is
                            // saved back before navigating, so the next screen already reads
                            // setPwd as true.
                            OauthToken token = OauthTokenUtils.getInstance().getToken();
                            token.setSetPwd(true);
                            OauthTokenUtils.getInstance().saveToken(token);
                            //跳转到绑定车辆的页面。
                            ARouter.getInstance().build("/vehicle/bind")
                                    .withBoolean("is_register", true)
                                    .navigation();
                            // The view is finished only on success; on a failed response or error
                            // it stays open so the user can retry.
                            view.finish();
                        } else {
                            showResponseError(o);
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
