/*
 * Maps request codes to callbacks: one is registered per code with addResultCallback, and dispatch
 * later looks up the callback for a returning code.
 */
package com.raltarex.motor.lib.base.lifecycle;

/**
 * Hands an activity result to the callback registered for its request code.
 */
public interface IActivityResultDispatcher {

    void addResultCallback(int requestCode, OnActivityResultCallback callback);

    OnActivityResultCallback dispatch(int requestCode);
}
