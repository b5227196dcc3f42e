/*
 * Read-only contract for a response that carries a numeric code, an untyped data payload and a
 * message.
 */
package com.raltarex.motor.lib.kernel.model;

public interface IBaseResponse {

    int getCode();

    Object getData();

    String getMsg();
}
