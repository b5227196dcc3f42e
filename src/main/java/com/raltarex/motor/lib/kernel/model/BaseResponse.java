/*
 * Plain holder of a reply envelope; the no-argument constructor and setters allow reflective
 * filling, while the two-argument form builds a reply directly.
 */
package com.raltarex.motor.lib.kernel.model;

import java.io.Serializable;

/**
 * A server reply: code, message and payload.
 */
public class BaseResponse<T> implements IBaseResponse, Serializable {
    private int code;
    private String msg;
    private T data;

    public BaseResponse() {
    }

    /**
     * Leaves data null, so a reply built this way carries only a code and a message.
     */
    public BaseResponse(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public T getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(T data) {
        this.data = data;
    }
}
