package com.raltarex.motor.base.group.push.presenter;

import com.raltarex.motor.base.presenter.ComIovPresenter;
import com.raltarex.motor.lib.base.presenter.IBaseIovView;

/**
 * 推送实现
 */
public abstract class PushPresenter<V extends IBaseIovView> extends ComIovPresenter<V> {
    /**
     * 开始推送设置
     */
    public abstract void startPush();

    /**
     * 注销推送
     */
    public abstract void stopPush();
}
