/*
 * Adds an emergency contact in three chained steps: the phone is enciphered, then the name, then
 * the bean is posted to the repository. Each step runs from the callback of the step before, so
 * the submit only starts once both fields hold their enciphered values. The caller's bean is
 * changed in place, so after the call it holds the enciphered phone and name rather than the
 * plaintext.
 */
package com.raltarex.motor.mine.presenter;

import android.app.Activity;

import com.raltarex.motor.base.presenter.PasswordBasePresenter;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.mine.bean.EmergencyContactBean;
import com.raltarex.motor.mine.repo.MineRepository;
import com.raltarex.motor.mine.view.EmergencyContactAddView;

/**
 * @Description: Emergency contact add presenter
 */
public class EmergencyContactAddPresenter extends PasswordBasePresenter<EmergencyContactAddView> {

    /**
     * Add emergency contact, first encrypt phone and name, then call add interface
     *
     * @param contactBean Emergency contact data to be added (plaintext)
     */
    public void addEmergencyContact(EmergencyContactBean contactBean) {
        encipher(contactBean.getPhone(), encryptedPhone -> applyPhone(contactBean, encryptedPhone));
    }

    public final void applyPhone(EmergencyContactBean contactBean, String encryptedPhone) {
        // Overwrites the plaintext phone; the same bean object then carries on to the name step.
        contactBean.setPhone(encryptedPhone);
        encipher(contactBean.getName(), encryptedName -> applyName(contactBean, encryptedName));
    }

    public final void applyName(EmergencyContactBean contactBean, String encryptedName) {
        contactBean.setName(encryptedName);
        submitContact(contactBean);
    }

    public final void submitContact(EmergencyContactBean contactBean) {
        MineRepository.getInstance().addEmergencyContact(contactBean)
                .doFinally(this::hideLoading)
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseResponse>() {

                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        if (isSuccess(response)) {
                            // RESULT_OK tells the screen that opened this one that a contact was
                            // added, and finish closes this screen.
                            view.getActivity().setResult(Activity.RESULT_OK);
                            view.finish();
                        } else {
                            showResponseError(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error, as opposed to an unsuccessful response, shows the
                        // weak-signal message instead of a response error.
                        super.onError(e);
                        showWeakSignalMessage();
                    }
                });
    }
}
