/*
 * Drives the Mine screen: it follows login state through LoginManager from attach until destroy
 * and hands contact loading and user refresh to child presenters bound to the same view. Each
 * child is made on first use and then reused, so repeated calls send a new request without
 * creating a new presenter.
 */
package com.raltarex.motor.mine.presenter;

import com.raltarex.motor.base.listener.LoginStatusListener;
import com.raltarex.motor.base.presenter.ComCurrentUserPresenter;
import com.raltarex.motor.base.presenter.ComIovPresenter;
import com.raltarex.motor.base.utils.LoginManager;
import com.raltarex.motor.mine.view.MineView;

public class MinePresenter extends ComIovPresenter<MineView> implements LoginStatusListener {

    public EmergencyContactListPresenter contactListPresenter;
    public ComCurrentUserPresenter userPresenter;

    @Override
    public void onLogin() {
        if (view != null) {
            // Shows the user who just logged in.
            loadCurrentUser();
        }
    }

    @Override
    public void onLogout() {
        if (view != null) {
            // Clears the account display of the user who left.
            view.showAccountInfo(null);
        }
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        LoginManager.getInstance().addListener(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy keeps LoginManager from holding on to this
        // presenter after it is destroyed.
        LoginManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    public void loadEmergencyContacts() {
        if (contactListPresenter == null) {
            contactListPresenter = new EmergencyContactListPresenter<>();
            contactListPresenter.attachView(view);
        }
        // Always page 1, so each call reloads the list from the start.
        contactListPresenter.loadContacts(1);
    }

    public void loadCurrentUser() {
        if (userPresenter == null) {
            userPresenter = new ComCurrentUserPresenter<>();
            userPresenter.attachView(view);
        }
        userPresenter.refreshCurrentUser();
    }
}
