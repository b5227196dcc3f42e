/*
 * Base presenter that gives screens one shared way to handle loading views, error toasts, success
 * checks and delayed work on the main thread. Responses count as successful for code 0 or 200.
 * Toasts are skipped when the view is gone or the message is empty. Delayed runnables go through
 * one Handler on the main looper, shared by all instances.
 */
package com.raltarex.motor.base.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.raltarex.motor.base.R;
import com.raltarex.motor.lib.base.BaseIovPresenter;
import com.raltarex.motor.lib.base.presenter.IBaseIovView;
import com.raltarex.motor.lib.kernel.model.IBaseResponse;
import com.raltarex.motor.lib.utils.ResourcesUtils;

public abstract class ComIovPresenter<V extends IBaseIovView> extends BaseIovPresenter<V> {

    /**
     * Created lazily by postOnMainDelayed and shared across every presenter instance.
     */
    public static Handler mainHandler;

    public void showLoading(){
        if (view != null) {
            view.showLoadingView();
        }
    }

    public void hideLoading(){
        // Called from doFinally, often on the network thread: the dialog is a view, so it is
        // dismissed on the UI thread.
        V current = view;
        if (current != null) {
            current.runOnUiThread(current::hideLoadingView);
        }
    }

    /**
     * desc:展示服务器响应返回的错误信息
     */
    public void showResponseError(IBaseResponse result){
        // A 401 produces no toast here, whatever its message.
        if( result.getCode() ==  401 ){
            return;
        }
        if( view != null && !TextUtils.isEmpty(result.getMsg()) ){
            view.showToast(result.getMsg());
        }
    }

    /**
     * desc: 网络信号弱的错误提示
     */
    public void showWeakSignalMessage(){
        showMessage(ResourcesUtils.getString2(R.string.weakSignalTxt));
    }

    /**
     * desc: 展示错误提示信息，默认使用toast提示
     */
    public void showMessage( String message){
        if( view != null && ! TextUtils.isEmpty(message) ){
            view.showToast(message);
        }
    }

    /**
     * desc: 判断是否请求成功
     */
    public boolean isSuccess( IBaseResponse result){
        if( result == null){
            return false;
        }
        return result.getCode() == 0 || result.getCode() == 200;
    }

    /**
     * desc: 判断返回结果是否成功，且带有数据
     */
    public boolean isSuccessWithData( IBaseResponse result ){
        // Example: code 200 with null data passes isSuccess but fails this check.
        return result != null && isSuccess(result) && result.getData() != null;
    }

    /**
     * desc: 在主线程延迟执行runnable，使用默认延迟时间
     */
    public void postOnMainWithDefaultDelay(Runnable runnable) {
        // 1300 ms, so the runnable runs about 1.3 seconds after it is posted.
        int defaultDelayTime = 1300;
        postOnMainDelayed(runnable, defaultDelayTime);
    }

    /**
     * desc: 在主线程延迟执行runnable
     *
     * mainHandler:主线程handler
     */
    public void postOnMainDelayed(Runnable runnable, int delayMillis) {
        if( runnable == null ){
            return;
        }
        // The Handler is bound to the main looper whichever thread calls this, so the runnable
        // runs on the UI thread.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.postDelayed(runnable, delayMillis);
    }
}
