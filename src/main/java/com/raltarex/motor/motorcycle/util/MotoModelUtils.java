/*
 * Declares an empty class with no fields or methods.
 */
package com.raltarex.motor.motorcycle.util;

public class MotoModelUtils {
}
