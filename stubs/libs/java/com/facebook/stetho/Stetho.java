/*
 * Stand-in for Facebook's Stetho (com.facebook.stetho:stetho), which no registry here serves.
 * Stetho opens the app to Chrome's developer tools, a host program that is not rebuilt here; this
 * stand-in has only the member the app calls and opens nothing.
 */
package com.facebook.stetho;

import android.content.Context;

public final class Stetho {

    private Stetho() {
    }

    public static void initializeWithDefaults(Context context) {
    }
}
