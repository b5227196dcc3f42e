/*
 * Shows the detail of an OTA task and can poll it every 800 ms on the main thread. startPolling
 * first cancels any running poll, then posts a Runnable that fetches the detail and re-posts
 * itself after 800 ms until stopPolling removes it. onDestroy also stops polling. fetchDetail
 * takes an isPolling flag: polled fetches neither hide the loader nor show the network-error
 * message, while a one-off loadDetail does both.
 */
package com.raltarex.motor.motorcycle.presenter;

import android.os.Handler;
import android.os.Looper;

import com.raltarex.motor.base.presenter.ComIovPresenter;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.motorcycle.entity.OtaUpgradeDetailBean;
import com.raltarex.motor.motorcycle.repo.MotoRepository;
import com.raltarex.motor.motorcycle.view.OTAUpgradesV2View;

public class OTAUpgradesV2Presenter extends ComIovPresenter<OTAUpgradesV2View> {

    /**
     * Bound to the main looper, so the polling Runnable and each fetch it issues start on the main
     * thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the current self-reposting Runnable, or null when no poll is running. removeCallbacks
     * needs this same instance to cancel it.
     */
    public Runnable pollingTask;

    public void stopPolling() {
        if (pollingTask != null) {
            handler.removeCallbacks(pollingTask);
            pollingTask = null;
        }
    }

    public void loadDetail(String taskId) {
        fetchDetail(taskId, false);
    }

    public final void fetchDetail(String taskId, boolean isPolling) {
        MotoRepository.getInstance()
                .getUpgradeTaskDetail(taskId)
                .doFinally(() -> onFetchFinished(isPolling))
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseResponse<OtaUpgradeDetailBean>>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        if (isSuccessWithData(response)) {
                            view.updateStatus((OtaUpgradeDetailBean) response.getData());
                        } else {
                            // Polled fetches still surface failure responses; only onError stays
                            // silent while polling.
                            showResponseError(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (!isPolling) {
                            showWeakSignalMessage();
                        }
                    }
                });
    }

    public final void onFetchFinished(boolean isPolling) {
        if (!isPolling) {
            hideLoading();
        }
    }

    public void startPolling(String taskId) {
        // Stopping first keeps just one polling Runnable queued, so calling startPolling twice
        // still gives one fetch per 800 ms tick.
        stopPolling();
        pollingTask = new Runnable() {
            @Override
            public void run() {
                fetchDetail(taskId, true);
                // The next tick is scheduled right after the request is issued, without waiting
                // for its response.
                handler.postDelayed(this, 800L);
            }
        };
        handler.post(pollingTask);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPolling();
    }
}
