/*
 * Each constant pairs a negative local code with a message, so these codes stay apart from HTTP
 * status codes, which are positive.
 */
package com.raltarex.motor.lib.kernel.constant;

/**
 * Codes and messages for failures that happen on the phone, before any server reply.
 */
public enum LocalStatusEnum {
    UNKNOWN_HOST_ERROR(-1001, "The server cannot be found"),
    SSL_HANDSHAKE_ERROR(-1002, "The secure connection failed"),
    CONNECT_ERROR(-1003, "The connection failed"),
    CONNECT_TIMEOUT_ERROR(-1004, "The connection timed out"),
    JSON_PARSE_ERROR(-1005, "The reply could not be read"),
    SERVER_INTERNAL_ERROR(-1006, "Server error"),
    NETWORK_ERROR(-1007, "No network"),
    /**
     * UNKNOWN_ERROR takes -1000, just above the specific codes -1001 to -1007 listed before it.
     */
    UNKNOWN_ERROR(-1000, "Unknown error");

    private final int code;
    private final String message;

    LocalStatusEnum(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }
}
