/*
 * Declares an empty event class with no fields, so an instance carries only its type.
 */
package com.raltarex.motor.motorcycle.event;

public class BleStatusChangeEvent {
}
