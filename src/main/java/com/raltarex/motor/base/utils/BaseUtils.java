/*
 * Abstract type with no members, holding no state or behavior.
 */
package com.raltarex.motor.base.utils;

public abstract class BaseUtils {
}
