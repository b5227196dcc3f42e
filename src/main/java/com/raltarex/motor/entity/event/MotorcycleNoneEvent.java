/*
 * Empty marker class with no fields; only its type carries meaning.
 */
package com.raltarex.motor.entity.event;

public class MotorcycleNoneEvent {
}
