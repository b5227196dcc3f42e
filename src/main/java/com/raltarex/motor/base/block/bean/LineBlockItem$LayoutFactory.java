/*
 * Factory that returns a new LineBlockLayout on each call and ignores the class argument.
 */
package com.raltarex.motor.base.block.bean;

import com.raltarex.motor.base.block.layout.LineBlockLayout;

public final class LineBlockItem$LayoutFactory {
    public static LineBlockLayout create(Class clazz) {
        return new LineBlockLayout();
    }

}
