/*
 * Host stand-in (Robolectric): the phone's reachability check (utilcode's NetworkUtils.isAvailable
 * pings a public DNS server's fixed address and resolves a public name), which this machine can't
 * make and no run may call. Here the phone's network is the one Robolectric gives it, and the
 * backend it talks to is the stand-in server on this machine: available means connected.
 */
package com.raltarex.motor.host;

import com.blankj.utilcode.util.NetworkUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NetworkUtils.class)
public class ShadowNetworkUtils {

    @Implementation
    public static boolean isAvailable() {
        return NetworkUtils.isConnected();
    }
}
