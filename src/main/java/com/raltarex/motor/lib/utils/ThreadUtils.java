/*
 * Runs work on AsyncTask's shared thread pool or on the main thread through one lazily created
 * main-looper Handler.
 */
package com.raltarex.motor.lib.utils;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

public final class ThreadUtils {

    public static volatile Handler mainHandler;

    public static void runOnThreadPool(Runnable runnable) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        runOnMainThreadDelayed(runnable, 0);
    }

    public static void runOnMainThreadDelayed(final Runnable runnable, long delayMillis) {
        // Runs inline only on the main thread with zero delay; otherwise it is posted, so a
        // zero-delay call from a background thread runs after already queued main-thread messages.
        if (isMainThread() && delayMillis == 0) {
            runnable.run();
        } else {
            // The posted object is a wrapper, so removeCallbacks with the caller's runnable cannot
            // cancel it.
            getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    runnable.run();
                }
            }, delayMillis);
        }
    }

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (ThreadUtils.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    public static boolean isMainThread() {
        // Threads without a Looper get null here and are reported as not main.
        return Looper.myLooper() == Looper.getMainLooper();
    }

}
