/*
 * Each constant carries a fixed English message that EmptyViewLayout shows as is.
 */
package com.raltarex.motor.base.weight.emptyview;

/**
 * What an EmptyViewLayout is showing, with the message it displays for it.
 */
public enum EmptyType {
    /** The request succeeded but there is nothing to show. */
    NO_DATA("No data available"),
    /** The request failed because of the network; tapping the page retries (LoadSir). */
    NET_ERROR("Network error, tap to retry");

    /**
     * Package-private; read directly by EmptyViewLayout.setEmptyType.
     */
    final String message;

    EmptyType(String message) {
        this.message = message;
    }
}
