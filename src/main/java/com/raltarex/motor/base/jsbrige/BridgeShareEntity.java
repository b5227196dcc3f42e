/*
 * A type with no fields or methods, so its instances carry no data.
 */
package com.raltarex.motor.base.jsbrige;

public class BridgeShareEntity {
}
