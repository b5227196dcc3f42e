/*
 * App-wide fallbacks that StateLayout uses when its own layout id is -1 or its retry set is empty;
 * dialogClass is built by reflection.
 */
package com.raltarex.motor.lib.paging.state;

import android.app.Dialog;

import java.util.Set;

/**
 * 加载布局全局设置<br>
 * Loading layout global configuration <br>
 */
public class StateConfig {

    public static int emptyLayoutId = -1;

    public static int errorLayoutId = -1;

    public static int loadingLayoutId = -1;

    public static Set<Integer> retryIds;

    public static Class<? extends Dialog> dialogClass;

}
