/*
 * Home-page life block carrying only the vehicle id; with an id it is created as not full.
 */
package com.raltarex.motor.motorcycle.block;

import com.raltarex.motor.base.block.base.IIovSingleBlockItem;

public class MotoLifeBlockItem extends MotoHomeBaseBlock implements IIovSingleBlockItem {

    public MotoLifeBlockItem(String vid) {
        super(vid, false);
    }
    public MotoLifeBlockItem() {
    }
}
