/*
 * Returns a new MotoMessageLayout on every call, whatever class is passed in.
 */
package com.raltarex.motor.motorcycle.block;

import com.raltarex.motor.motorcycle.layout.MotoMessageLayout;

public final class MotoMessageBlock$LayoutFactory {
  public static MotoMessageLayout create(Class context) {
    return new MotoMessageLayout();
  }
}
