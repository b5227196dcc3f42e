/*
 * Wraps a puzzle callback as a Runnable. The verification string must be set first, because run
 * reads that field and passes it to onVerified.
 */
package com.raltarex.motor.account.listener;

/**
 *  拼图验证成功回调
 */
public abstract class BlockPuzzleRunnable implements Runnable {

    /**
     * 验证成功返回的ID
     */
    public String verification;

    public void setVerification(String verification) {
        this.verification = verification;
    }

    @Override
    public void run() {
        onVerified(verification);
    }

    abstract public void onVerified(String verification);
}
