/*
 * Declares one map operation that adds a position by latitude and longitude.
 */
package com.raltarex.motor.base.group.map.channel;

public interface MotorcyclePosMapInterface {
    void addMotorcyclePos(double latitude, double longitude);
}
