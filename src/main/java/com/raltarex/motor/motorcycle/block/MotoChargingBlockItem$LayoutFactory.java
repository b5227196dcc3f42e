/*
 * Returns a new MotoChargingLayout on every call, whatever class is passed in.
 */
package com.raltarex.motor.motorcycle.block;

import com.raltarex.motor.motorcycle.layout.MotoChargingLayout;

public final class MotoChargingBlockItem$LayoutFactory {
  public static MotoChargingLayout create(Class context) {
    return new MotoChargingLayout();
  }
}
