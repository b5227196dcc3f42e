/*
 * Fieldless type; instances differ only by identity, never by content.
 */
package com.raltarex.motor.base.event;

public class LoginSuccessEvent {
    public LoginSuccessEvent() {
    }
}
