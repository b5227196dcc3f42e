/*
 * ARouter interceptor that stops navigation to routes needing login while no user is signed in. A
 * route counts as needing login when its extra value is exactly 999. Every other route, and every
 * route once the user is logged in, continues unchanged.
 */
package com.raltarex.motor.base.interceptor;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.raltarex.motor.base.utils.LoginManager;

/**
 * 检查ARouter路由是否需要登录
 */
@Interceptor(name = "登录地址转换拦截器", priority = 8)
public class PathLoginInterceptor implements IInterceptor {
    @Override
    public void process(final Postcard postcard, final InterceptorCallback callback) {
        // Each path calls exactly one of onInterrupt or onContinue, because ARouter holds the
        // navigation until one of them is called.
        if (postcard.getExtra() == 999 && !LoginManager.getInstance().checkLoggedIn()) {
            // checkLoggedIn has opened the login screen; this navigation ends here.
            callback.onInterrupt(new IllegalStateException("login required: " + postcard.getPath()));
            return;
        }
        callback.onContinue(postcard);
    }
    @Override
    public void init(Context context) {

    }
}
