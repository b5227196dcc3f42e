/*
 * The states a StateLayout can switch between; CONTENT is the default.
 */
package com.raltarex.motor.lib.paging.state;

public enum StateEnum {
    EMPTY, LOADING, ERROR, CONTENT;
}
