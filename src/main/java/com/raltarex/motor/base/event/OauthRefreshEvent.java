/*
 * Stateless type built through its no-argument constructor; it holds no data.
 */
package com.raltarex.motor.base.event;

public class OauthRefreshEvent {

    public OauthRefreshEvent() {
    }
}
