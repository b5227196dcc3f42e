package com.raltarex.motor.dweb.jsbrige;

import android.content.Intent;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * Base for native features callable from the page. Instances are made by reflection, so subclasses
 * need a public no-arg constructor.
 */
public abstract class JSPlugin {
    public WebView webView;

    /**
     * Final so the WebView is always set before subclass setup in onInitialize runs.
     */
    public final void privateInitialize(WebView webView) {
        this.webView = webView;
        onInitialize();
    }

    /**
     * Called after plugin construction and fields have been initialized.
     */
    public void onInitialize() {
    }

    /**
     * Executes the request.
     *
     * This method can decide to either handle the request immediately, or to
     * run it on a separate thread. To do the latter, create a new thread (or use
     * the plugin ThreadPool), do the work, and then call one of the
     * CallbackContext.success() / error() methods from the new thread.
     *
     * @param action          The action to execute.
     * @param args            The exec() arguments.
     * @param callbackContext The callback context used when calling back into JavaScript.
     * @return Whether the action was valid.
     */
    public abstract boolean execute(String action, JSONObject args, final JSCallbackContext callbackContext) throws Exception;

    /**
     * Called when the activity is stopped.
     */
    public void onStop() {
    }

    /**
     * Called when the activity is finishing.
     */
    public void onDestroy() {
    }

    /**
     * Called when the activity receives a result.
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {

    }

    /**
     * Called when the activity receives the result of a permission request.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
    }
}
