/*
 * Empty marker subclass of BasePath with no fields or methods.
 */
package com.raltarex.motor.path;

public class MinePath extends BasePath{
}
