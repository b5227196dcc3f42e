/*
 * Keeps one toast in the static sCurrent and replaces it on each call, always on the main thread.
 */
package com.raltarex.motor.lib.uikit.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows short messages with android.widget.Toast. A new message replaces the one on screen
 * instead of queueing behind it, and calls from any thread are posted to the main thread.
 */
public final class StateToast {

    /**
     * Built on the main looper, so runnables posted from any thread run on the UI thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Read and written only inside replace, which always runs on the main thread, so no locking is
     * needed.
     */
    private static Toast sCurrent;

    private StateToast() {
    }

    /**
     * Shows a short toast; null context or empty text shows nothing.
     */
    public static void show(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * Shows an error message; it stays up for the long duration so it can be read.
     */
    public static void showError(Context context, String text) {
        showToast(context, text, Toast.LENGTH_LONG);
    }

    private static void showToast(Context context, final CharSequence text, final int duration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // The application context is used when there is one, so the static toast does not refer to
        // the caller's activity.
        final Context appContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        // Calls already on the main thread show the toast at once; all other calls are posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            replace(appContext, text, duration);
        } else {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    replace(appContext, text, duration);
                }
            });
        }
    }

    private static void replace(Context context, CharSequence text, int duration) {
        if (sCurrent != null) {
            // Cancelling first makes the new message appear at once instead of waiting for the
            // previous one to time out.
            sCurrent.cancel();
        }
        sCurrent = Toast.makeText(context, text, duration);
        sCurrent.show();
    }
}
