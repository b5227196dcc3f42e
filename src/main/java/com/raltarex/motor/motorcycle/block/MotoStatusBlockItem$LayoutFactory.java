/*
 * Builds a new MotoStatusLayout on every call for MotoStatusBlockItem; the class argument is never
 * read.
 */
package com.raltarex.motor.motorcycle.block;

import com.raltarex.motor.motorcycle.layout.MotoStatusLayout;

public final class MotoStatusBlockItem$LayoutFactory {
  public static MotoStatusLayout create(Class<MotoStatusBlockItem> cls) {
    return new MotoStatusLayout();
  }
}
