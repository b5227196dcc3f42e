/*
 * Drives password login. encipherAndLogin encrypts the password, then the username, writes both
 * into the request and calls login. On success login stores the token, waits the default delay,
 * then loads the current user and opens the main screen on a cleared task. Response code 100704
 * opens a puzzle dialog, and its callback puts the verification into the same LoginRequest and
 * calls login again. One dialog per presenter is created lazily and reused.
 */
package com.raltarex.motor.account.presenter;

import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.raltarex.motor.account.entity.LoginRequest;
import com.raltarex.motor.account.listener.BlockPuzzleRunnable;
import com.raltarex.motor.account.repo.AccountRepository;
import com.raltarex.motor.account.view.impl.LoginPasswordView;
import com.raltarex.motor.base.dialog.BlockPuzzleDialog;
import com.raltarex.motor.base.entity.OauthToken;
import com.raltarex.motor.base.presenter.PasswordBasePresenter;
import com.raltarex.motor.base.repo.PublicRepository;
import com.raltarex.motor.base.utils.AccountInfoUtils;
import com.raltarex.motor.base.utils.LoginManager;
import com.raltarex.motor.entity.account.AccountInfo;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;

/**
 * 登陆密码界面
 */
public class LoginPasswordPresenter extends PasswordBasePresenter<LoginPasswordView> {

    /**
     * Created on the first showPuzzleDialog call and kept. Each call replaces its listener, so
     * only the newest callback runs.
     */
    public BlockPuzzleDialog puzzleDialog;

    /**
     * 获取当前用户信息,跳转界面
     */
    public void loadAccountInfo() {
        // Loading is hidden when the stream ends, whether it succeeds or fails.
        PublicRepository.getInstance().getCurrentUser()
                .doFinally(this::hideLoading)
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseResponse<AccountInfo>>() {
                    @Override
                    public void onNext(BaseResponse<AccountInfo> response) {
                        super.onNext(response);
                        //获取成功
                        if (isSuccessWithData(response)) {
                            // The account is saved before navigating. CLEAR_TASK with NEW_TASK
                            // starts the main screen as the root of a fresh task, so back does not
                            // return to the login screens.
                            AccountInfoUtils.setCurrentAccount(response.getData());
                            Postcard p = ARouter.getInstance().build("/main/index");
                            p.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |Intent.FLAG_ACTIVITY_NEW_TASK);
                            p.navigation();
                        } else {
                            //获取失败
                            showResponseError(response);
                        }
                    }

                    @Override
                    public void onError(final Throwable e) {
                        super.onError(e);
                        // Stream errors show a generic weak-signal message rather than a server
                        // message.
                        showWeakSignalMessage();
                    }
                });
    }

    /**
     * 登陆
     * @param loginRequest 登录数据
     */
    public final void login(final LoginRequest loginRequest) {
        // Loading shows for each attempt, including a retry after the puzzle, and doFinally hides
        // it when the request ends.
        showLoading();

        AccountRepository.getInstance().login(loginRequest)
                .compose(getSecondaryTransformer())
                .doFinally(this::hideLoading)
                .subscribe(new SimpleObserver<BaseResponse<OauthToken>>(){
                    @Override
                    public void onNext(BaseResponse<OauthToken> response) {
                        super.onNext(response);
                        //登陆成功
                        if(isSuccessWithData(response)){
                            // The token is stored first, and the user lookup is posted with the
                            // default delay instead of running inline.
                            LoginManager.getInstance().login(response.getData());
                            postOnMainWithDefaultDelay(() -> loadAccountInfo());
                        }else if(response.getCode() == 100704){
                            hideLoading();
                            // The callback closes over the same loginRequest, whose username and
                            // password are already encrypted. The retry resends those values
                            // unchanged with the captcha result added.
                            showPuzzleDialog(new BlockPuzzleRunnable() {
                                @Override
                                public void onVerified(String verification) {
                                    loginRequest.setCaptchaVerification(verification);
                                    login(loginRequest);
                                }
                            });
                        }else {
                            //登录失败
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

    /**
     * 登陆输入
     * @param loginRequest 登陆动态
     * @param data 密码加密
     */
    public final void onPasswordEncrypted(final LoginRequest loginRequest, final String data) {
        // The password arrives already encrypted. Only after the username is also encrypted and
        // stored does login run, so both fields are sent encrypted.
        loginRequest.setPassword(data);
        encipher(loginRequest.getUsername(),new EncipherListener() {
            @Override
            public void onEncrypted(String data) {
                loginRequest.setUsername(data);
                login(loginRequest);
            }
        });
    }

    /**
     * 密码确定
     * @param loginRequest 登陆动态
     */
    public void encipherAndLogin(final LoginRequest loginRequest) {
        // Entry point for a request holding plain values. Both fields are overwritten in place.
        encipher(loginRequest.getPassword(), data -> onPasswordEncrypted(loginRequest, data));
    }

    /**
     * 拼图验证
     */
    public final void showPuzzleDialog(BlockPuzzleRunnable callback) {
        // Built with the view's activity on first use.
        if (this.puzzleDialog == null) {
            puzzleDialog = new BlockPuzzleDialog(view.getActivity());
        }
        this.puzzleDialog.setOnVerifiedListener((verification)->runPuzzleCallback(callback,verification));
        // When the dialog is already open it is not shown again, but the listener just set still
        // takes effect.
        if (!this.puzzleDialog.isShowing())
            this.puzzleDialog.show();
    }

    /**
     * 拼图--异步验证
     */
    public static void runPuzzleCallback(BlockPuzzleRunnable callback,String verification){
        // A null callback is ignored. The verification is stored before run because run reads that
        // field.
        if (callback != null) {
            callback.setVerification(verification);
            callback.run();
        }
    }
}
