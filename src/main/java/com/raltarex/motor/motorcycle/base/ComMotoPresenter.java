package com.raltarex.motor.motorcycle.base;

import com.raltarex.motor.base.presenter.ComIovPresenter;
import com.raltarex.motor.lib.base.presenter.IBaseIovView;

/**
 * 摩托车相关的Presenter基类
 */
public class ComMotoPresenter<V extends IBaseIovView> extends ComIovPresenter<V> {
}
