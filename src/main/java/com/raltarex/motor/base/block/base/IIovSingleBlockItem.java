/*
 * Block item keyed by its runtime class's simple name by default.
 */
package com.raltarex.motor.base.block.base;

public interface IIovSingleBlockItem extends IIovBlockItem {
    default String getSingleKey(){
        return  getClass().getSimpleName();
    }
}
