/*
 * Holds a static init hook that takes a Context; its body is empty.
 */
package com.raltarex.motor.dweb;

import android.content.Context;

public class WebViewSdk {

    public static void init(Context context){
    }
}
