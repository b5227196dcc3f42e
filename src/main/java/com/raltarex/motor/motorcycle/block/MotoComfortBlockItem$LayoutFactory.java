/*
 * Returns a new MotoComfortLayout on every call, whatever class is passed in.
 */
package com.raltarex.motor.motorcycle.block;

import com.raltarex.motor.motorcycle.layout.MotoComfortLayout;

public final class MotoComfortBlockItem$LayoutFactory {
  public static MotoComfortLayout create(Class context) {
    return new MotoComfortLayout();
  }
}
