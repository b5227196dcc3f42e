/*
 * Declares an empty public class with no fields or methods.
 */
package com.raltarex.motor.motorcycle.bluetooth.v2;

public class DLBleCons {
}
