/*
 * Callback pair that reports an integer status code as either an error or a success.
 */
package com.raltarex.motor.lib.kernel.listener;

public interface HttpStatusCodeListener {
    void onStatusError(int statusCode);

    void onStatusSuccess(int statusCode);
}
