/*
 * Marker type with no fields; only its class carries meaning.
 */
package com.raltarex.motor.base.event;

/**
 *忘记密码成功
 */
public class ForgetSuccessEvent {
    public ForgetSuccessEvent() {
    }
}
