/*
 * Stand-in for LoadSir's Callback (com.kingja.loadsir:loadsir), which no registry here serves.
 * A callback is one state page (net failure, empty, ...) that a LoadService can show in place of
 * the content it wraps: a subclass names its layout and may adjust the inflated view.
 */
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Callback {

    /** Receives a tap on a shown state page; LoadService passes it the tapped page's view. */
    public interface OnReloadListener {
        void onReload(View v);
    }

    /** The layout resource of this state page. */
    protected abstract int onCreateView();

    /** Called once, right after the page's layout has been inflated. */
    protected void onViewCreate(Context context, View view) {
    }

    /** Inflates this page's layout for the given container (not attached) and runs onViewCreate. */
    public final View inflate(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(onCreateView(), parent, false);
        onViewCreate(context, view);
        return view;
    }
}
