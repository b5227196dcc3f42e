/*
 * Serializable base for home-page blocks, holding a vehicle id and a full flag. The flag is true
 * unless the two-argument constructor or setFull clears it. Subclasses such as the charging and
 * message blocks override isFull and ignore the flag.
 */
package com.raltarex.motor.motorcycle.block;

import com.raltarex.motor.base.block.base.IIovBlockItem;

import java.io.Serializable;

public class MotoHomeBaseBlock implements Serializable, IIovBlockItem {
    private String vid;
    /**
     * Defaults to true, so the one-argument and no-argument constructors both leave a block full.
     */
    private boolean isFull = true;

    public MotoHomeBaseBlock(String vid) {
        this.vid = vid;
    }

    public String getVid() {
        return vid;
    }

    public boolean isFull() {
        return this.isFull;
    }
    public void setFull(boolean full) {
        isFull = full;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
    public MotoHomeBaseBlock(String vid, boolean isFull) {
        this.vid = vid;
        this.isFull = isFull;
    }

    public MotoHomeBaseBlock() {
    }
}
