/*
 * Serializable holder for the one key string the server returns, set and read through its
 * accessors; null until set.
 */
package com.raltarex.motor.base.entity;

import java.io.Serializable;

/**
 * The server's RSA public key (Base64 X.509), with which the app enciphers passwords.
 */
public class PublicKeyResponse implements Serializable {
    private String publicKey;

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }
}
