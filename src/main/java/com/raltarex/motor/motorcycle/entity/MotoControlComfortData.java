/*
 * The key is fixed at construction while the level changes. The level starts at 0, so a new tile
 * reads as off until setLevel is called.
 */
package com.raltarex.motor.motorcycle.entity;

/**
 * A heater tile of the comfort block: which heater (its key) and its level (0 = off).
 */
public class MotoControlComfortData {
    private final String key;
    private int level;

    public MotoControlComfortData(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
