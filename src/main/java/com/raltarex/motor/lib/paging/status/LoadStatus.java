/*
 * The three phases a page load reports through NetworkStatus.
 */
package com.raltarex.motor.lib.paging.status;

public enum LoadStatus {

    RUNNING,
    SUCCESS,
    FAILED

}
