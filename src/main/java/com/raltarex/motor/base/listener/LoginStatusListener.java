package com.raltarex.motor.base.listener;

/**
 * desc:用户登录，退出状态监听
 */
public interface LoginStatusListener {
    /**
     * desc: 用户登录
     */
    default void onLogin(){}

    /**
     * desc: 用户退出
     */
    default void onLogout(){}
}
