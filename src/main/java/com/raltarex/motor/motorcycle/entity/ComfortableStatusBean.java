/*
 * Generic serializable pair of a label, either an int icon or a String name, with a payload of
 * type T. Each two-argument constructor sets only one label and leaves the other at 0 or null.
 */
package com.raltarex.motor.motorcycle.entity;

import java.io.Serializable;

/**
 * 功能描述： 舒适配置带状态
 *
 */
public class ComfortableStatusBean <T> implements Serializable{
    private int icon;
    /**
     * Java serialization of this bean succeeds only if the T instance stored here is itself
     * serializable.
     */
    private T data;
    private String name;

    public T getData() {
        return data;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ComfortableStatusBean() {
    }

    public ComfortableStatusBean(String name, T data) {
        this.name = name;
        this.data = data;
    }

    public ComfortableStatusBean(int icon, T data) {
        this.icon = icon;
        this.data = data;
    }
}
