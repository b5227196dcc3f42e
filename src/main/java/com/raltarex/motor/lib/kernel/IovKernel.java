/*
 * Static relay from the network layer to one app-wide listener: each HTTP code or body code is
 * classified as success or error and forwarded, and with no listener set the code is dropped.
 */
package com.raltarex.motor.lib.kernel;

import com.raltarex.motor.lib.kernel.listener.HttpStatusCodeListener;

/**
 * Hands the status codes that the HTTP client sees to the listener the app installed.
 */
public class IovKernel {
    public static HttpStatusCodeListener httpStatusCodeListener;

    public static void setHttpStatusCodeListener(HttpStatusCodeListener listener) {
        httpStatusCodeListener = listener;
    }

    /**
     * The HTTP status: 2xx is a success, anything else an error.
     */
    public static void onHttpCode(int code) {
        // For example 204 goes to onStatusSuccess, while 304 and 401 go to onStatusError.
        dispatch(code, code >= 200 && code < 300);
    }

    /**
     * The "code" of a response body: 0 and 200 are a success, anything else an error.
     */
    public static void onResponseCode(int code) {
        dispatch(code, code == 0 || code == 200);
    }

    public static void dispatch(int code, boolean success) {
        // Reading the field once into a local means a setHttpStatusCodeListener(null) between the
        // check and the call cannot cause a null dereference.
        HttpStatusCodeListener listener = httpStatusCodeListener;
        if (listener == null) {
            return;
        }
        if (success) {
            listener.onStatusSuccess(code);
        } else {
            listener.onStatusError(code);
        }
    }
}
