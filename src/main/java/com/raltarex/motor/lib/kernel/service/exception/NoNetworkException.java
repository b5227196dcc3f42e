package com.raltarex.motor.lib.kernel.service.exception;

/**
 * The class NoNetworkException report exceptional condition in
 * match net work state.
 */
public class NoNetworkException extends ServerException {
}
