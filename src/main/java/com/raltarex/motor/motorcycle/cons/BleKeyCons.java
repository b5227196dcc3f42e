/*
 * Declares an empty class with no fields or methods at all.
 */
package com.raltarex.motor.motorcycle.cons;

public class BleKeyCons {
}
