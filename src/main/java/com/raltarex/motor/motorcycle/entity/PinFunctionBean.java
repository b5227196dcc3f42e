/*
 * The name has no setter. The status defaults to false and is the only value the app can change.
 */
package com.raltarex.motor.motorcycle.entity;

/**
 * A function the PIN can guard, and whether it does.
 */
public class PinFunctionBean {
    private String name;
    private boolean status;

    public String getName() {
        return name;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
