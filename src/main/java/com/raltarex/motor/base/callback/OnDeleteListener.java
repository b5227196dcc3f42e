package com.raltarex.motor.base.callback;

/**
 * Told which item the user deleted.
 */
public interface OnDeleteListener<Data> {

    void onItemDelete(Data data, int position);
}
