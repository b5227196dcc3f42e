/*
 * Declares an empty class with no fields or methods.
 */
package com.raltarex.motor.base.utils;

public class DateUtil {
}
