/*
 * Base for screens that send a verification code and show a resend countdown. requestSendCode
 * picks email when it is non-empty, else phone. It encrypts that value, writes it back into the
 * request and calls sendVerifyCode, which subscribes to the subclass's createSendObservable.
 * Success runs onSendSuccess, which by default starts a one-second countdown sent to the view
 * through onAccountTypeChanged. Code 100704 shows a puzzle dialog whose callback stores the
 * verification and resends the same request. timerDisposable and puzzleDialog are shared across
 * calls and released in onDestroy.
 */
package com.raltarex.motor.account.presenter;

import android.text.TextUtils;

import com.raltarex.motor.account.entity.SendVerifyCodeRequest;
import com.raltarex.motor.account.listener.BlockPuzzleRunnable;
import com.raltarex.motor.account.view.IVerificationCodeView;
import com.raltarex.motor.base.dialog.BlockPuzzleDialog;
import com.raltarex.motor.base.presenter.PasswordBasePresenter;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.rx.RxUtils;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * 验证码发放基类
 */
public abstract class VerificationBasePresenter<V extends IVerificationCodeView> extends PasswordBasePresenter<V> {

    /**
     * Subscription of the running countdown. Starting a new countdown disposes the old one, so at
     * most one ticks.
     */
    public Disposable timerDisposable;
    /**
     * Starting value, reset from getCountdownTotal each time the timer starts.
     */
    public int countdown;

    public BlockPuzzleDialog puzzleDialog;
    /**
     * 倒计时总秒数
     */
    public int getCountdownTotal() {
        // Override to change the length. With 60 the view receives 60 down to 0 and then -1.
        return 60;
    }

    /**
     * 发放验证码
     */
    public abstract void sendCodeTo(SendVerifyCodeRequest sendVerifyCodeRequest,String data);

    /**
     * 创建发送验证码的请求
     */
    public abstract Observable createSendObservable(SendVerifyCodeRequest sendVerifyCodeRequest);

    /**
     * 发放到邮箱
     * @param request 请求网络动态
     * @param email 邮箱
     */
    public final void sendCodeToEmail(SendVerifyCodeRequest request, String email) {
        // requestSendCode passes the encrypted email, which replaces the plain value in the
        // request.
        request.setEmail(email);
        sendVerifyCode(request);
    }

    /**
     * 发放到手机
     * @param request 请求动态
     * @param phone 接收手机号
     */
    public final void sendCodeToPhone(SendVerifyCodeRequest request, String phone) {
        // requestSendCode passes the encrypted phone, which replaces the plain value in the
        // request.
        request.setPhone(phone);
        sendVerifyCode(request);
    }

    /**
     * 发送验证码
     * @param sendVerifyCodeRequest 请求动态
     */
    public void sendVerifyCode(final SendVerifyCodeRequest sendVerifyCodeRequest) {
        // A subclass may return null to skip sending. In that case no response handling runs.
        final Observable o = createSendObservable(sendVerifyCodeRequest);
        if(o != null){
            o.doFinally(this::hideLoading)
                    .compose(getSecondaryTransformer())
                    .subscribe(new SimpleObserver<BaseResponse>() {
                        @Override
                        public void onNext(final BaseResponse response) {
                            super.onNext(response);
                            if (isSuccess(response)) {
                                //发送成功
                                onSendSuccess();
                            }else if (response.getCode() == 100704) {
                                // Loading is hidden before the dialog appears, because the request
                                // is finished until the user solves the puzzle.
                                hideLoading();
                                //需要进行拼图验证
                                showPuzzleDialog(new BlockPuzzleRunnable() {
                                    @Override
                                    public void onVerified(String verification) {
                                        // The same request object is reused, so the retry keeps
                                        // the already-encrypted email or phone and adds the
                                        // captcha result. It then goes through
                                        // createSendObservable again.
                                        sendVerifyCodeRequest.setCaptchaVerification(verification);
                                        sendVerifyCode(sendVerifyCodeRequest);
                                    }
                                });
                            } else {
                                //发送失败
                                showResponseError(response);
                            }
                        }

                        @Override
                        public void onError(final Throwable e) {
                            super.onError(e);
                            //网络异常
                            showWeakSignalMessage();
                            //还原倒计时显示
                            view.onAccountTypeChanged(-1);
                        }
                    });
        }
    }

    /**
     * 请求验证码
     */
    public void requestSendCode(SendVerifyCodeRequest sendVerifyCodeRequest) {
        // A null request sends nothing and only clears the loading state.
        if(sendVerifyCodeRequest == null){
            //未获取验证对象
            hideLoading();
        }else {
            //邮箱验证
            if (!TextUtils.isEmpty(sendVerifyCodeRequest.getEmail())) {
                encipher(sendVerifyCodeRequest.getEmail(), new EncipherListener() {
                    @Override
                    public void onEncrypted(String data) {
                        sendCodeToEmail(sendVerifyCodeRequest, data);
                    }
                });
             //手机验证
            } else {
                encipher(sendVerifyCodeRequest.getPhone(), new EncipherListener() {
                    @Override
                    public void onEncrypted(String data) {
                        sendCodeToPhone(sendVerifyCodeRequest, data);
                    }
                });
            }
        }
    }

    /**
     * 验证
     */
    private void showPuzzleDialog(BlockPuzzleRunnable callback) {
        // Same lazy, reused dialog as in LoginPasswordPresenter. Each call replaces the listener,
        // and an open dialog is not shown twice.
        if (this.puzzleDialog == null) {
            puzzleDialog = new BlockPuzzleDialog(view.getActivity());
        }
        this.puzzleDialog.setOnVerifiedListener((verification)->runPuzzleCallback(callback,verification));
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


    /**
     * 发送成功回调
     */
    public void onSendSuccess() {
        // Subclasses can replace this. AccountCodePresenter navigates to another screen instead of
        // starting the timer.
        startCountdownTimer();
    }

    /**
     * 验证码计时开始
     */
    public void startCountdownTimer() {
        countdown = getCountdownTotal();
        // The first tick comes immediately. The value is countdown minus the tick index: with 60,
        // tick 0 gives 60, tick 60 gives 0 and tick 61 gives -1.
        Observable.interval(0,1, TimeUnit.SECONDS)
                 .map(new Function<Long, Integer>() {
                     @Override
                     public Integer apply(final Long sequence) {
                         return countdown - sequence.intValue();
                     }
                 })
                 .map(new Function<Integer, Integer>() {
                     @Override
                     public Integer apply(Integer integer) {
                         return integer;
                     }
                 })
                .compose(getPrimaryTransformer())
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<Integer>() {
                    @Override
                    public void onNext(final Integer temp) {
                        super.onNext(temp);
                        // At -1 the subscription is disposed, but that same -1 is still passed to
                        // the view on the next line.
                        if(temp < 0){
                            RxUtils.dispose(timerDisposable);
                        }
                        view.onAccountTypeChanged(temp);
                    }

                    @Override
                    public void onSubscribe(final Disposable d) {
                        super.onSubscribe(d);
                        // Any earlier countdown is disposed before the new one is stored, so
                        // repeated sends restart the timer instead of running two.
                        RxUtils.dispose(timerDisposable);
                        timerDisposable = d;
                    }

                });
    }

    public void disposeTimer() {
        RxUtils.dispose(timerDisposable);
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed and dropped before the base teardown, and the timer is disposed
        // after it.
        if (puzzleDialog != null) {
            puzzleDialog.dismiss();
            puzzleDialog = null;
        }
        super.onDestroy();
        disposeTimer();
    }

}
