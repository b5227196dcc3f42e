/*
 * Stand-in for LoadSir (com.kingja.loadsir:loadsir), which no registry here serves. register()
 * wraps an Activity's content or a View in a container whose LoadService can show state pages
 * (Callback subclasses) in place of that content, or the content again.
 */
package com.kingja.loadsir.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kingja.loadsir.callback.Callback;

public final class LoadSir {

    private static final LoadSir DEFAULT = new LoadSir();

    private LoadSir() {
    }

    public static LoadSir getDefault() {
        return DEFAULT;
    }

    /**
     * target is an Activity (its content view is wrapped; if it has none yet, the container is
     * placed in the empty content frame) or a View (wrapped in place, keeping its position and
     * layout params in its parent, if any). A tap on a shown state page goes to onReloadListener,
     * which may be null.
     */
    public LoadService register(Object target, Callback.OnReloadListener onReloadListener) {
        if (target instanceof Activity) {
            Activity activity = (Activity) target;
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (content.getChildCount() > 0) {
                return new LoadService(activity, content.getChildAt(0), onReloadListener);
            }
            LoadService service = new LoadService(activity, null, onReloadListener);
            content.addView(service.getLoadLayout(), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return service;
        }
        if (target instanceof View) {
            View view = (View) target;
            return new LoadService(view.getContext(), view, onReloadListener);
        }
        throw new IllegalArgumentException("LoadSir target must be an Activity or a View: " + target);
    }
}
