package com.raltarex.motor.base.callback;

/**
 * The item arrives as Object, so the Data type parameter is not applied to it.
 */
public interface OnDeleteListener<Data> {

    void onItemDelete(Object data, int position);
}
