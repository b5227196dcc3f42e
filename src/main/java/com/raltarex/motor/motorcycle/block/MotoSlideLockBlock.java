/*
 * Block with a settable power flag and a constant index reported through getIovIndex.
 */
package com.raltarex.motor.motorcycle.block;

public class MotoSlideLockBlock extends MotoHomeBaseBlock {

    /**
     * False until setPower is called.
     */
    private boolean isPower;

    public boolean isPower() {
        return isPower;
    }

    public void setPower(boolean power) {
        isPower = power;
    }

    public MotoSlideLockBlock(){

    }

    public MotoSlideLockBlock(String title){
        super(title);
    }

    @Override
    public int getIovIndex() {
        return 98;
    }
}
