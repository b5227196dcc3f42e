/*
 * Holds one public ReferenceQueue, created together with each instance.
 */
package com.raltarex.motor.motorcycle.util;

import java.lang.ref.ReferenceQueue;

public class HeadMotoWebHelper {
    public final ReferenceQueue referenceQueue = new ReferenceQueue();
}
