/*
 * Returns a new MotoDrivingRecordLayout on every call, whatever class is passed in.
 */
package com.raltarex.motor.motorcycle.block;

import com.raltarex.motor.motorcycle.layout.MotoDrivingRecordLayout;

public final class MotoDrivingRecordBlockItem$LayoutFactory {
  public static MotoDrivingRecordLayout create(Class context) {
    return new MotoDrivingRecordLayout();
  }
}
