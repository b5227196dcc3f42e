/*
 * IOException subtype that reports server-side failures. ExceptionUtils maps it to
 * SERVER_INTERNAL_ERROR, and NoNetworkException extends it.
 */
package com.raltarex.motor.lib.kernel.service.exception;

import java.io.IOException;

public class ServerException extends IOException {
    public ServerException() {
        super();
    }

    public ServerException(String message) {
        super(message);
    }

    public ServerException(Throwable cause) {
        super();
    }

    public ServerException(String message, Throwable cause) {
        super();
    }
}
