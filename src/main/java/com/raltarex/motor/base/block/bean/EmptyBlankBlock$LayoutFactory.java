/*
 * Factory that returns a new EmptyBlockLayout on each call and ignores the class argument.
 */
package com.raltarex.motor.base.block.bean;

import com.raltarex.motor.base.block.layout.EmptyBlockLayout;

public final class EmptyBlankBlock$LayoutFactory {
    public static EmptyBlockLayout create(Class clazz) {
        return new EmptyBlockLayout();
    }

}
