/*
 * Single-method callback that reports an int status annotated with STATUS_TYPE.
 */
package com.raltarex.motor.motorcycle.dialog.listener;

/**
 * 功能描述： 开关 监听类
 *
 */
public interface BindControlsListener {
    void onStatusChanged(@STATUS_TYPE int TYPE);
}
