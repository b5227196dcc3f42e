/*
 * Immutable event whose two public final flags are set once in the constructor and read directly.
 */
package com.raltarex.motor.motorcycle.event;

/**
 * The state a V2 vehicle reports over Bluetooth: the seat box lock and the power.
 */
public class VehicleStateUpdateEvent {
    public final boolean seatLocked;
    public final boolean powerOn;

    public VehicleStateUpdateEvent(boolean seatLocked, boolean powerOn) {
        this.seatLocked = seatLocked;
        this.powerOn = powerOn;
    }
}
