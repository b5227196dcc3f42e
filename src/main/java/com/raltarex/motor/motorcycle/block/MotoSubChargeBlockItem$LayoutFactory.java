/*
 * Builds a new MotoSubChargeLayout on every call for MotoSubChargeBlockItem; the class argument is
 * never read.
 */
package com.raltarex.motor.motorcycle.block;

import com.raltarex.motor.motorcycle.layout.MotoSubChargeLayout;

public final class MotoSubChargeBlockItem$LayoutFactory {
  public static MotoSubChargeLayout create(Class<MotoSubChargeBlockItem> cls) {
    return new MotoSubChargeLayout();
  }
}
