/*
 * Empty type with a single public no-argument constructor and no state.
 */
package com.raltarex.motor.base.event;

public class LogOutApplyEvent {
    public LogOutApplyEvent() {
    }
}
