/*
 * Callbacks through which the contact presenter passes the loaded contacts and a finished delete
 * back to the screen or tab.
 */
package com.raltarex.motor.mine.view;

import com.raltarex.motor.lib.base.presenter.IBaseIovView;
import com.raltarex.motor.mine.bean.EmergencyContactBean;

import java.util.List;

/**
 * A view that shows the user's emergency contacts.
 */
public interface IEmergencyContactListView extends IBaseIovView {

    void showContacts(List<EmergencyContactBean> contacts);

    /**
     * position is the same index that was handed to the presenter when the delete started.
     */
    void onContactDeleted(int position);
}
