/*
 * Saves a new electronic fence or updates an existing one through MotoRepository. Both calls share
 * one observer, whose isAdd flag only picks the success message. On success the screen returns
 * RESULT_OK and finishes; on failure it stays open and shows the server error or a weak-signal
 * message.
 */
package com.raltarex.motor.motorcycle.presenter;

import android.app.Activity;

import com.raltarex.motor.base.presenter.ComIovPresenter;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.entity.ElectronicFenceBean;
import com.raltarex.motor.motorcycle.repo.MotoRepository;
import com.raltarex.motor.motorcycle.view.ElectronicFenceAddView;

public class ElectronicFenceAddPresenter extends ComIovPresenter<ElectronicFenceAddView> {

    public void addFence(ElectronicFenceBean electronicFenceBean) {
        // hideLoading in doFinally clears the loading indicator on every outcome; updateFence does
        // the same.
        MotoRepository.getInstance().saveElectronicFence(electronicFenceBean)
                .doFinally(this::hideLoading)
                .compose(getSecondaryTransformer())
                .subscribe(new mFenceObserver(true));
    }

    public void updateFence(ElectronicFenceBean electronicFenceBean) {
        MotoRepository.getInstance().updateElectronicFence(electronicFenceBean)
                .doFinally(this::hideLoading)
                .compose(getSecondaryTransformer())
                .subscribe(new mFenceObserver(false));
    }

    /**
     * An inner, non-static class so it can reach the presenter's view and its helper methods.
     */
    public class mFenceObserver extends SimpleObserver<BaseResponse> {
        public boolean isAdd;

        public mFenceObserver(boolean isAdd) {
            this.isAdd = isAdd;
        }

        @Override
        public void onNext(BaseResponse response) {
            super.onNext(response);
            if (isSuccess(response)) {
                // addSuccessTxt is shown after a save, modifySuccessTxt after an update.
                showMessage(ResourcesUtils.getString2(isAdd ? R.string.addSuccessTxt : R.string.modifySuccessTxt));
                // RESULT_OK is set before finishing so the calling screen can tell a saved fence
                // from a cancelled edit.
                view.getActivity().setResult(Activity.RESULT_OK);
                view.finish();
            } else {
                // A non-success response keeps the form open with the server's error, so the user
                // can retry.
                showResponseError(response);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Transport failures show the weak-signal message, for both add and update.
            showWeakSignalMessage();
        }
    }
}
