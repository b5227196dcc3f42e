package com.raltarex.motor.lib.base.adapter;

/**
 * set data
 */
public interface ISetData<Data> {
}
