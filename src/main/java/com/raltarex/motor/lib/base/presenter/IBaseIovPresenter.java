/*
 * Generic on the view type, so each presenter works against its own view interface, which it
 * receives through attachView.
 */
package com.raltarex.motor.lib.base.presenter;

/**
 * A presenter, attached to its view until it is destroyed.
 */
public interface IBaseIovPresenter<V extends IBaseIovView> {

    void attachView(V view);

    void reloadData();

    void onDestroy();
}
