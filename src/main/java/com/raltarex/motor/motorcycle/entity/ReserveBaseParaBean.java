/*
 * Mutable heater setting with a getter and setter per field. A fresh bean reads as off, level 0
 * and runtime 0. Nothing here ties the level or runtime to on.
 */
package com.raltarex.motor.motorcycle.entity;

import java.io.Serializable;

/**
 * A heater's setting: on or off, its level and how long it runs (minutes).
 */
public class ReserveBaseParaBean implements Serializable {
    private boolean on;
    private int level;
    private int runtime;

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        this.on = on;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getRuntime() {
        return runtime;
    }

    public void setRuntime(int runtime) {
        this.runtime = runtime;
    }
}
