/*
 * Provides the routed browser screen. It sets a user agent that carries the app language, and
 * listens on RxBus for WebShareEvent to show or hide the share menu. On share, it asks the page
 * for share data through the JS bridge. The bus subscription is disposed before it is recreated
 * and again in onDestroy.
 */
package com.raltarex.motor.base.activity.webview;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.StringUtils;
import com.raltarex.motor.base.event.WebShareEvent;
import com.raltarex.motor.base.jsbrige.BridgeShareEntity;
import com.raltarex.motor.base.utils.AppLanguageUtils;
import com.raltarex.motor.lib.utils.GsonHelper;
import com.raltarex.motor.lib.utils.log.LogUtils;
import com.raltarex.motor.lib.utils.rx.RxBus;
import com.raltarex.motor.lib.utils.rx.RxUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

@Route(path = "/com/comBrowser")
public class ComBrowserActivity extends ComBaseBrowserActivity {
    private Disposable mSubscribe;

    @Override
    public void initWebViewSetting() {
        super.initWebViewSetting();
        // For a language code of "en", the user agent becomes "raltarex-app-android;Lang/en".
        webview.getSettings().setUserAgentString("raltarex-app-android" + ";" +
                "Lang/" + AppLanguageUtils.getLanguageCode());

        // Disposing the previous subscription first means repeated calls never leave more than one
        // listener.
        RxUtils.dispose(mSubscribe);
        mSubscribe = RxBus.getInstance()
                .toObservable(WebShareEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (event != null) {
                        // observeOn already delivers events on the main thread, so runOnUiThread
                        // runs the update immediately.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setWebShare(event.isShared());
                            }
                        });
                    }
                });
    }

    @Override
    public void onDestroy() {
        RxUtils.dispose(mSubscribe);
        super.onDestroy();
    }

    @Override
    public void onShare() {
        // The page's reply may arrive wrapped in quotes, so removeQuotes strips them before the
        // JSON is parsed into a BridgeShareEntity.
        jsService.callJSMethod("getShareData", data -> {
            LogUtils.error(data);
            if (!StringUtils.isEmpty(data)) {
                String data1 = removeQuotes(data);
                BridgeShareEntity bridgeShareEntity = GsonHelper.fromJson(data1, BridgeShareEntity.class);
            }
        });
    }
}
