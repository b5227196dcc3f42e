/*
 * Declares a class with no fields or methods.
 */
package com.raltarex.motor.base.constant;

public class PermissionRequestCode {
}
