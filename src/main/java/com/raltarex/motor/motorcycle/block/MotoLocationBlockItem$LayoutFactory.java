/*
 * Returns a new MotoLocationLayout on every call, whatever class is passed in.
 */
package com.raltarex.motor.motorcycle.block;

import com.raltarex.motor.motorcycle.layout.MotoLocationLayout;

public final class MotoLocationBlockItem$LayoutFactory {
  public static MotoLocationLayout create(Class context) {
    return new MotoLocationLayout();
  }
}
