/*
 * Empty base class that the other path classes extend.
 */
package com.raltarex.motor.path;

public class BasePath {
}
