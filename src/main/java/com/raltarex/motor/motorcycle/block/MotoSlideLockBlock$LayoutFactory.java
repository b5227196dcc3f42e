/*
 * Builds a new MotoSlideLockLayout on every call for MotoSlideLockBlock; the class argument is
 * never read.
 */
package com.raltarex.motor.motorcycle.block;

import com.raltarex.motor.motorcycle.layout.MotoSlideLockLayout;

public final class MotoSlideLockBlock$LayoutFactory {
  public static MotoSlideLockLayout create(Class<MotoSlideLockBlock> cls) {
    return new MotoSlideLockLayout();
  }
}
