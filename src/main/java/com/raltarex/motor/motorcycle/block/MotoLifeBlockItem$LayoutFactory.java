/*
 * Returns a new MotoLifeLayout on every call, whatever class is passed in.
 */
package com.raltarex.motor.motorcycle.block;

import com.raltarex.motor.motorcycle.layout.MotoLifeLayout;

public final class MotoLifeBlockItem$LayoutFactory {
  public static MotoLifeLayout create(Class context) {
    return new MotoLifeLayout();
  }
}
