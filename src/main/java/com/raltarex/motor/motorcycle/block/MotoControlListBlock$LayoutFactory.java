/*
 * Returns a new MotoControlLayout on every call, whatever class is passed in.
 */
package com.raltarex.motor.motorcycle.block;

import com.raltarex.motor.motorcycle.layout.MotoControlLayout;

public final class MotoControlListBlock$LayoutFactory {
  public static MotoControlLayout create(Class context) {
    return new MotoControlLayout();
  }
}
