/*
 * Application entry point. A static block registers global pull-to-refresh header and footer
 * factories when the class loads. getResources serves a lazily built language-aware Resources
 * object. onCreate initializes the base config first and then the activity stack tracking, the
 * router, push on an io thread, and the app language. Push setup runs off the main thread through
 * an Observable subscribed on Schedulers.io().
 */
package com.raltarex.motor;

import android.content.Context;
import android.content.res.Resources;

import androidx.multidex.MultiDexApplication;

import com.alibaba.android.arouter.launcher.ARouter;
import com.raltarex.motor.asset.InternationResources;
import com.raltarex.motor.base.AppConfigUtils;
import com.raltarex.motor.base.ComBaseConfig;
import com.raltarex.motor.base.group.push.PushInitHelper;
import com.raltarex.motor.base.utils.AppLanguageUtils;
import com.raltarex.motor.base.weight.NormalFooter;
import com.raltarex.motor.base.weight.RefreshHeaderView;
import com.raltarex.motor.lib.utils.lifecycle.ActivityStackManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * app入口
 */
public class RaltarexApplication extends MultiDexApplication {
    /**
     * Stays null until the first getResources call, which creates it and then reuses it.
     */
    public InternationResources internationResources;

    static {
        //设置全局的Header构建器 （下拉刷新头）
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            // Registered at class load, so every SmartRefreshLayout created afterwards uses these
            // factories unless it sets its own.
            return createRefreshHeader(context, layout);
        });
        //设置全局的Footer构建器 （加载更多）
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            return createRefreshFooter(context, layout);
        });
    }

    public static RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
        // Sets the layout's primary colors, a transparent background and the main text color,
        // before handing back the header view.
        layout.setPrimaryColorsId(R.color.clr_transparent, R.color.text_main_color);
        return new RefreshHeaderView(context);

    }

    public static RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
        return new NormalFooter(context);
    }

    /**
     * 构建配置信息
     *
     * @return 配置信息
     */
    public final AppConfigUtils.AppConfigInfo buildAppConfigInfo() {
        AppConfigUtils.AppConfigInfo appConfigInfo = new AppConfigUtils.AppConfigInfo();
        appConfigInfo.setEnabled(false);
        //App标识
        appConfigInfo.setAppId("2.0.2");
        //App构建版本
        appConfigInfo.setBuildCode(20004);
        //APP模式
        appConfigInfo.setDebugMode(false);
        //APP编译版本
        appConfigInfo.setVersionCode(3);
        //渠道名称
        appConfigInfo.setChannel("2026-05-18 15:01:43");
        // Strict mode follows BuildConfig.debug, which is TRUE, so it is enabled even though debug
        // mode is set to false above.
        appConfigInfo.setStrictMode(com.raltarex.motor.BuildConfig.debug);
        return appConfigInfo;
    }

    /**
     * 初始化推送客户端
     */
    public final void initPush() {
        PushInitHelper.initPush();
    }

    /**
     * 在子线程初始化push
     *
     * @param emitter 发射器
     */
    public final void initPushInBackground(ObservableEmitter emitter) {
        // Called through Observable.create in onCreate, so with subscribeOn(Schedulers.io()) it
        // runs on an io thread.
        initPush();
    }

    /**
     * 多语言Resource加载
     *
     * @return Resource
     */
    @Override
    public Resources getResources() {
        // Built on first use from the app assets and the base resources' display metrics and
        // configuration; later calls return the same instance.
        if (internationResources == null) {
            internationResources = new InternationResources(getAssets(), super.getResources().getDisplayMetrics(), super.getResources().getConfiguration());
        }
        return internationResources;
    }

    @Override
    public void onCreate() {
        // Config init comes first so that the later steps run after the base config is in place.
        super.onCreate();
        //AppConfigUtils初始化
        ComBaseConfig.init(this, buildAppConfigInfo());
        //初始化activity回退栈
        registerActivityLifecycleCallbacks(ActivityStackManager.getInstance());
        //初始化阿里路由
        ARouter.init(this);
        /**
         * 子线程初始化push数据
         */
        Observable.create(this::initPushInBackground).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
        //同步国际化配置
        AppLanguageUtils.updateLanguage();
    }
}
