/*
 * Lets presenters drive a screen without knowing whether it is an activity or a fragment: both
 * hosts are exposed, lifecycle binding comes through RxLifecycle's provider, and work can be
 * posted to the UI thread.
 */
package com.raltarex.motor.lib.base.presenter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;

import com.trello.rxlifecycle4.LifecycleProvider;

/**
 * What a presenter may ask of any view: its host, its lifecycle, loading, toasts and the UI thread.
 * A view observes its host's lifecycle.
 */
public interface IBaseIovView extends DefaultLifecycleObserver {

    /**
     * A view backed by one kind of host may have nothing to give for the other getter.
     */
    AppCompatActivity getActivity();

    Fragment getFragment();

    LifecycleProvider getLifecycle();

    void showLoadingView();

    void showLoadingView(boolean flag);

    void showLoadingView(boolean flag, CharSequence msg);

    void hideLoadingView();

    void showToast(CharSequence msg);

    void showToast(int resId);

    /**
     * Lets a presenter finishing work on a background thread touch the UI.
     */
    void runOnUiThread(Runnable runnable);

    void finish();
}
