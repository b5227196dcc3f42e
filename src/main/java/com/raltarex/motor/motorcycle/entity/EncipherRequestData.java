/*
 * Immutable wrapper of one enciphered string, set once in the constructor, with no getter.
 */
package com.raltarex.motor.motorcycle.entity;

import java.io.Serializable;

/**
 * A control command's body: the enciphered JSON of the ControlRequest.
 */
public class EncipherRequestData implements Serializable {
    private final String data;

    public EncipherRequestData(String data) {
        this.data = data;
    }
}
