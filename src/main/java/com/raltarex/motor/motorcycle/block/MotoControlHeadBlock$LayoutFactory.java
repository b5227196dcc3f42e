/*
 * Returns a new MotoControlHeadLayout on every call, whatever class argument is given.
 */
package com.raltarex.motor.motorcycle.block;

import com.raltarex.motor.motorcycle.layout.MotoControlHeadLayout;

public final class MotoControlHeadBlock$LayoutFactory {
  public static MotoControlHeadLayout create(Class context) {
    return new MotoControlHeadLayout();
  }
}
