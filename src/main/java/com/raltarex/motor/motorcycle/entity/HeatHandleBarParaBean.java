/*
 * Adds a handle string to ReserveBaseParaBean and defaults it to "ALL" in the no-argument
 * constructor.
 */
package com.raltarex.motor.motorcycle.entity;

/**
 * 功能描述： 加热把手保存 参数
 *
 */
public class HeatHandleBarParaBean extends ReserveBaseParaBean {
    private String handle; //加热位 默认 ALL
    public HeatHandleBarParaBean() {
        handle = "ALL";
    }

    public String getHandle() {
        return handle;
    }

    /**
     * Stores any string, including null, in place of the default.
     */
    public void setHandle(String handle) {
        this.handle = handle;
    }
}
