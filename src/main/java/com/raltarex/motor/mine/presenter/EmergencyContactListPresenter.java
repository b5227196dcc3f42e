/*
 * Loads emergency contacts a page at a time and deletes one by id, reporting back to the view.
 * Loading always ends in showContacts: with the page list on success, or with null on an
 * unsuccessful response or an error, so the view must treat null as a failed load. Deletion
 * reports only success, by list position, and shows an error otherwise.
 */
package com.raltarex.motor.mine.presenter;

import com.raltarex.motor.base.model.BasePageResponse;
import com.raltarex.motor.base.presenter.ComIovPresenter;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.mine.bean.EmergencyContactBean;
import com.raltarex.motor.mine.repo.MineRepository;
import com.raltarex.motor.mine.view.IEmergencyContactListView;

/**
 * @Description: Emergency contact list presenter (pagination query + delete)
 */
public class EmergencyContactListPresenter<V extends IEmergencyContactListView> extends ComIovPresenter<V> {

    /**
     * Delete emergency contact
     *
     * @param id       Contact ID
     * @param position List position
     */
    public void deleteContact(String id, int position) {
        // The server gets only the id; position is kept for the callback so the view can drop that
        // row, and it is not checked here against the list.
        MineRepository.getInstance().deleteEmergencyContact(buildStringMap("id", id))
                .compose(getSecondaryTransformer())
                .doFinally(this::hideLoading)
                .subscribe(new SimpleObserver<BaseResponse>() {

                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        if (isSuccess(response)) {
                            view.onContactDeleted(position);
                        } else {
                            showResponseError(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showWeakSignalMessage();
                    }
                });
    }

    /**
     * Load a page of contacts, 20 per page
     *
     * @param pageNum Page number
     */
    public void loadContacts(int pageNum) {
        // Page size is fixed at 20, so pageNum 2 asks for the second block of 20 contacts. Unlike
        // deleteContact, this chain has no hideLoading.
        MineRepository.getInstance().getEmergencyContacts(buildPageParams(pageNum, 20))
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BasePageResponse<EmergencyContactBean>>() {

                    @Override
                    public void onNext(BasePageResponse response) {
                        super.onNext(response);
                        if (isSuccess(response)) {
                            view.showContacts(response.getDataList());
                        } else {
                            // null, not an empty list, is how the view learns the load failed.
                            view.showContacts(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showContacts(null);
                    }
                });
    }
}
