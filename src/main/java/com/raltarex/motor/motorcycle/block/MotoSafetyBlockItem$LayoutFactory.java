/*
 * Builds a new MotoSafetyLayout on every call for MotoSafetyBlockItem; the class argument is never
 * read.
 */
package com.raltarex.motor.motorcycle.block;

import com.raltarex.motor.motorcycle.layout.MotoSafetyLayout;

public final class MotoSafetyBlockItem$LayoutFactory {
  public static MotoSafetyLayout create(Class<MotoSafetyBlockItem> cls) {
    return new MotoSafetyLayout();
  }
}
