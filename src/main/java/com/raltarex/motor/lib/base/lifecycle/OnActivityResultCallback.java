/*
 * Single-method callback receiving the same three values an activity gets when a request for a
 * result finishes.
 */
package com.raltarex.motor.lib.base.lifecycle;

import android.content.Intent;

/**
 * Told the result of an activity started for a result.
 */
public interface OnActivityResultCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
