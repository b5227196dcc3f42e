package com.raltarex.motor.lib.paging.listener;

import com.raltarex.motor.lib.paging.status.NetworkStatus;

/**
 * 当前列表的Status状态回调<br>
 * The callback of current's list status<br>
 */
public interface OnStatusListener {
    /**
     * Receives every status change of the list, such as running, success or failure.
     */
    void onStatusChanged(NetworkStatus networkStatus);
}
