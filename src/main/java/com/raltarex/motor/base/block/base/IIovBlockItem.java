/*
 * Block item whose index is -1 unless an implementation overrides it.
 */
package com.raltarex.motor.base.block.base;

import com.tencent.cloud.iov.recycler.item.IBlockItem;

public interface IIovBlockItem extends IBlockItem {
    default int getIovIndex(){
        return -1;
    }
}
